// Stand-in for Glide (com.bumptech.glide): the resource holding a bitmap.
package com.bumptech.glide.load.resource.bitmap;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.a.c;
import com.bumptech.glide.load.engine.l;

public class d implements l<Bitmap> {
    private final Bitmap bitmap;

    public d(Bitmap bitmap, c pool) {
        this.bitmap = bitmap;
    }

    @Override
    public Bitmap b() {
        return bitmap;
    }
}
