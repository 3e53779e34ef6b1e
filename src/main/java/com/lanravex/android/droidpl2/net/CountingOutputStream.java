/*
 * Output stream wrapper that forwards every write and reports the running byte total to a
 * ProgressListener after each call.
 */
package com.lanravex.android.droidpl2.net;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CountingOutputStream extends FilterOutputStream {

    private final ProgressListener listener;
    private long bytesWritten;

    public CountingOutputStream(final OutputStream out, ProgressListener listener) {
        super(out);
        this.listener = listener;
        this.bytesWritten = 0L;
    }

    @Override
    public void write(final int b) throws IOException {

        out.write(b);

        this.bytesWritten++;

        listener.onProgress(bytesWritten);
    }

    /**
     * Overriding the array form stops FilterOutputStream from writing byte by byte. Example:
     * writes of 100 then 50 bytes report 100, then 150.
     */
    @Override
    public void write(final byte[] b, final int off, final int len) throws IOException {

        out.write(b, off, len);

        this.bytesWritten += (long) len;

        listener.onProgress(bytesWritten);
    }

}
