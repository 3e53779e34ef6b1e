package com.lanravex.android.droidpl2.app;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class CrashReporter implements Thread.UncaughtExceptionHandler {
  private static final String TAG = CrashReporter.class.getSimpleName();

  /**
   * Read at construction, before this object is installed as default, so it holds the previously
   * installed handler.
   */
  private Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

  int versionCode;
  String versionName;
  String model;
  String osVersion;
  String marketProvider;
  String locale;

  String reportUrl;

  public CrashReporter(int versionCode, String versionName, String model,
                       String osVersion, String marketProvider, String locale, String reportUrl) {
    this.versionCode = versionCode;
    this.versionName = versionName;
    this.model = model;
    this.osVersion = osVersion;
    this.marketProvider = marketProvider;
    this.locale = locale;

    this.reportUrl = reportUrl;
  }

  private void sendReport(String stackTrace) {
    // Runs on its own thread and is waited on for up to 10 seconds, so the post completes before
    // the chained handler below may end the process, and a stalled post cannot hold the crash.
    ReportSender sender = new ReportSender(this, stackTrace);
    sender.start();
    try {
      sender.join(10000);
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
  }

  @Override
  public void uncaughtException(Thread thread, Throwable exception) {
    StringWriter stringWriter = new StringWriter();
    PrintWriter printWriter = new PrintWriter(stringWriter);
    exception.printStackTrace(printWriter);

    String minidumpString = stringWriter.toString();

    printWriter.close();

    Log.e(TAG, "## Report Error:" + minidumpString);

    sendReport(minidumpString);

    // Passing the crash on keeps the usual platform crash handling after the report is sent.
    defaultHandler.uncaughtException(thread, exception);
  }
}
