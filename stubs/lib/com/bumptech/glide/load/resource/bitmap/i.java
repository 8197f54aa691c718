// Stand-in for Glide (com.bumptech.glide): tells the image type from the stream's first bytes.
package com.bumptech.glide.load.resource.bitmap;

import java.io.IOException;
import java.io.InputStream;

public class i {
    public enum a {
        GIF, OTHER
    }

    private final InputStream stream;

    public i(InputStream stream) {
        this.stream = stream;
    }

    /** Reads the first three bytes: "GIF" starts a GIF. */
    public a b() throws IOException {
        boolean gif = stream.read() == 'G' && stream.read() == 'I' && stream.read() == 'F';
        return gif ? a.GIF : a.OTHER;
    }
}
