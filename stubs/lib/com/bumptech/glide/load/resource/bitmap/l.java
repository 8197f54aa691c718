// Stand-in for Glide (com.bumptech.glide): a buffered stream (mark and reset) over a pooled buffer.
package com.bumptech.glide.load.resource.bitmap;

import java.io.BufferedInputStream;
import java.io.InputStream;

public class l extends BufferedInputStream {
    public l(InputStream in, byte[] buffer) {
        super(in, 1);
        this.buf = buffer;
    }
}
