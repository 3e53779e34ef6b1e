/*
 * Background thread that posts one crash report as a UTF-8 URL-encoded form to the owner's report
 * URL, passed through ServerAddress.resolve. It reads version, device and locale fields straight
 * from its CrashReporter owner and sends the stack trace it was given at construction.
 */
package com.lanravex.android.droidpl2.app;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import com.lanravex.android.droidpl2.net.ServerAddress;

class ReportSender extends Thread {
    final CrashReporter owner;
    private final String stackTrace;

    ReportSender(CrashReporter owner, String stackTrace) {
        this.owner = owner;
        this.stackTrace = stackTrace;
    }

    @Override
    public void run() {
        DefaultHttpClient defaultHttpClient = new DefaultHttpClient();

        // Built inside run, so the network call happens on this thread rather than the crashing
        // one.
        HttpPost httpPost = new HttpPost(ServerAddress.resolve(owner.reportUrl));

        // A null owner field, such as versionName after a failed package lookup, is still added as
        // a pair.
        List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();

        nameValuePairList.add(new BasicNameValuePair("appVersionCode", String
                .valueOf(owner.versionCode)));
        nameValuePairList
                .add(new BasicNameValuePair("appVersionName", owner.versionName));
        nameValuePairList.add(new BasicNameValuePair("stackTrace", stackTrace));
        nameValuePairList.add(new BasicNameValuePair("model", owner.model));
        nameValuePairList.add(new BasicNameValuePair("osVersion", owner.osVersion));
        nameValuePairList.add(new BasicNameValuePair("marketProvider",
                owner.marketProvider));
        nameValuePairList.add(new BasicNameValuePair("locale", owner.locale));

        try {

            UrlEncodedFormEntity urlEncodedFormEntity = new UrlEncodedFormEntity(
                    nameValuePairList, HTTP.UTF_8);

            httpPost.setEntity(urlEncodedFormEntity);

            // Only IOException is caught and printed; other runtime failures end this thread
            // uncaught, and the response is never read.
            defaultHttpClient.execute(httpPost);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
