package com.lanravex.android.droidpl2.mdm;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.lanravex.android.droidpl2.IdResources;
import com.lanravex.android.droidpl2.LayoutIds;
import com.lanravex.android.droidpl2.util.CameraHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Remote camera screen: opens the front camera if there is one, shows its preview, takes one
 * picture a second later and returns its file path as "path".
 */
public class CameraActivity extends Activity implements SurfaceHolder.Callback, Camera.PictureCallback {

	static final String TAG = CameraActivity.class.getSimpleName();

	Camera camera;
	Handler handler = new CameraHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.mdm_camera);
		((SurfaceView) findViewById(IdResources.surfaceView)).getHolder().addCallback(this);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		camera = CameraHelper.openCamera();
		if (camera == null) {
			finish();
			return;
		}
		try {
			camera.setPreviewDisplay(holder);
		} catch (IOException e) {
			Log.e(TAG, null, e);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		if (camera == null) {
			return;
		}
		Camera.Parameters parameters = camera.getParameters();
		Camera.Size size = CameraHelper.pickPreviewSize(camera, parameters, width);
		if (size != null) {
			parameters.setPreviewSize(size.width, size.height);
			camera.setParameters(parameters);
		}
		camera.startPreview();
		handler.sendEmptyMessageDelayed(0, 1000);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	/** Takes the picture once the preview has run. */
	void handleMessage(Message msg) {
		if (camera != null) {
			camera.takePicture(null, null, this);
		}
	}

	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		File file = new File(getFilesDir(), "camera_" + System.currentTimeMillis() + ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(file);
			out.write(data);
			out.close();
			setResult(RESULT_OK, new Intent().putExtra("path", file.getPath()));
		} catch (IOException e) {
			Log.e(TAG, null, e);
		}
		finish();
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
