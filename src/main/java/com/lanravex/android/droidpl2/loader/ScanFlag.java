/*
 * Per-package holder that loadIcon sets when the icon was fetched fresh or its cached copy failed
 * to decode.
 */
package com.lanravex.android.droidpl2.loader;

class ScanFlag {
    final AppScanner scanner;
    boolean iconChanged;

    ScanFlag(AppScanner scanner) {
        this.scanner = scanner;
    }
}
