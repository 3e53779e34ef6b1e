package com.lanravex.android.droidpl2.net.json;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.lanravex.android.droidpl2.net.UploadTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.json.JSONObject;

/**
 * 응답 데이터를 JSON 객체로 수신하는 요청 수행 클래스
 */
public class JsonResponseTask extends UploadTask {
	/**
	 * 생성자
	 * @param context   컨택스트
	 * @param postResultHandler 요청 수행 결과를 처리할 Handler
	 * @param urlPath   요청할 URL 패스
	 * @param postParam 요청 파라미터
	 * @param timeout   타임아웃 시간
	 */
	public JsonResponseTask(Context context, Handler postResultHandler, String urlPath, List postParam, int timeout) {
		super(context, postResultHandler, urlPath, postParam, timeout);
	}

	/**
	 * 응답 데이터 수신시 호출됨.
	 * 전송 받은 Inputstream 데이터 전체를 문자열로 읽어 JSON 객체로 변경하고 결과를 전달함.
	 * 실패하면 오류 결과를 전달함.
	 * @param stream Inputstream
	 */
	@Override
	protected void onResponseStream(InputStream stream) {
		RequestResult requestResult = new RequestResult(this);

		ByteArrayOutputStream output = new ByteArrayOutputStream();

		try {
			// Reads the whole body in 4096-byte chunks before parsing. read() returns -1 only at
			// end of stream, so a partial read just loops again.
			byte[] buffer = new byte[4096];
			int bytesRead;
			while (true) {
				bytesRead = stream.read(buffer);
				if (bytesRead == -1) break;
				output.write(buffer, 0, bytesRead);
			}

			// Decodes with the platform default charset. An empty body or one that is not a JSON
			// object throws here and is reported as 661.
			JSONObject jObj = new JSONObject(new String(output.toByteArray()));
			requestResult.body = jObj;
			// On success, 660 is posted with the parsed object as body.
			postResult(660, requestResult);
		} catch (Exception ex) {
			Log.e(TAG, null, ex);
			ex.printStackTrace();
			// Any read or parse failure posts 661 with the body left unset.
			postResult(661, requestResult);
		} finally {
			// The stream is closed on every path. A failing close is ignored because the result
			// was already posted.
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException ex) {
				}
			}
		}
	}
}
