// Stand-in for Glide (com.bumptech.glide): an image source (a stream or a file descriptor).
package com.bumptech.glide.load.model;

import android.os.ParcelFileDescriptor;

import java.io.InputStream;

public class f {
    private final InputStream stream;
    private final ParcelFileDescriptor descriptor;

    public f(InputStream stream, ParcelFileDescriptor descriptor) {
        this.stream = stream;
        this.descriptor = descriptor;
    }

    public InputStream a() {
        return stream;
    }

    public ParcelFileDescriptor b() {
        return descriptor;
    }
}
