/*
 * Uncaught exception handler that renders the stack trace as text and logs it. It then starts a
 * ReportSender thread to post the trace with the stored version and device details. Finally it
 * hands the exception on to the handler that was the default when this reporter was created.
 */
package com.lanravex.android.droidpl2.app;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class CrashReporter implements Thread.UncaughtExceptionHandler {
  private static final String TAG = CrashReporter.class.getSimpleName();

  /**
   * Captured at construction, so each instance chains to the handler installed before it.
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
    new ReportSender(this, stackTrace).start();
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

    defaultHandler.uncaughtException(thread, exception);
  }
}
