// Stand-in for Glide (com.bumptech.glide): a decoded resource.
package com.bumptech.glide.load.engine;

public interface l<Z> {
    /** The resource. */
    Z b();
}
