// Stand-in for Glide (com.bumptech.glide): a decoder from a source to a resource.
package com.bumptech.glide.load;

import com.bumptech.glide.load.engine.l;

import java.io.IOException;

public interface e<T, Z> {
    /** Decodes the source, or gives null when it cannot. */
    l<Z> a(T source, int width, int height) throws IOException;

    /** The decoder's id. */
    String a();
}
