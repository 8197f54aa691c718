// Stand-in for Glide (com.bumptech.glide): the resource holding a decoded image.
package com.bumptech.glide.load.resource.d;

import com.bumptech.glide.load.engine.l;

public class b implements l<a> {
    private final a image;

    public b(a image) {
        this.image = image;
    }

    @Override
    public a b() {
        return image;
    }
}
