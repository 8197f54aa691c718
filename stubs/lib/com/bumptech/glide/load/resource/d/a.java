// Stand-in for Glide (com.bumptech.glide): a decoded image, either a bitmap or a GIF.
package com.bumptech.glide.load.resource.d;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.l;

public class a {
    private final l<Bitmap> bitmap;
    private final l<com.bumptech.glide.load.resource.gif.b> gif;

    public a(l<Bitmap> bitmap, l<com.bumptech.glide.load.resource.gif.b> gif) {
        this.bitmap = bitmap;
        this.gif = gif;
    }

    /** The bitmap to show: the bitmap, or the GIF's first frame. */
    public Bitmap bitmap() {
        return bitmap != null ? bitmap.b() : gif.b().b();
    }
}
