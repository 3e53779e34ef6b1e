package com.lanravex.android.droidpl2.net;

import b.a.a.a.a.h;

import java.io.OutputStream;
import java.nio.charset.Charset;

public class ProgressEntity extends h {

    private final ProgressListener listener;

    public ProgressEntity(final b.a.a.a.a.e multipartEntity, final String charSet, final Charset charset, ProgressListener listener) {
        super(multipartEntity, charSet, charset);

        this.listener = listener;
    }

    /**
     * Every byte the superclass writes passes through the counting stream and is reported to the
     * listener.
     */
    @Override
    public void writeTo(final OutputStream outstream) {
        super.writeTo(new CountingOutputStream(outstream, listener));
    }

}
