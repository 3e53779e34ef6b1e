/*
 * Multipart request entity that reports upload progress by routing its body through a
 * CountingOutputStream.
 */
package com.lanravex.android.droidpl2.net;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;

public class ProgressEntity extends MultipartEntity {

    private final ProgressListener listener;

    public ProgressEntity(final HttpMultipartMode multipartEntity, final String charSet, final Charset charset, ProgressListener listener) {
        // The second argument fills MultipartEntity's boundary parameter.
        super(multipartEntity, charSet, charset);

        this.listener = listener;
    }

    @Override
    public void writeTo(final OutputStream outstream) throws IOException {
        // Each writeTo call gets a new counter, so writing the body again reports totals starting
        // from zero.
        super.writeTo(new CountingOutputStream(outstream, listener));
    }

}
