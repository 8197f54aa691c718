// Stand-in for Glide (com.bumptech.glide): a GIF image; this stand-in keeps its first frame only.
package com.bumptech.glide.load.resource.gif;

import android.graphics.Bitmap;

public class b {
    private final Bitmap firstFrame;
    private final int frameCount;

    public b(Bitmap firstFrame, int frameCount) {
        this.firstFrame = firstFrame;
        this.frameCount = frameCount;
    }

    /** The number of frames kept. */
    public int f() {
        return frameCount;
    }

    /** The first frame. */
    public Bitmap b() {
        return firstFrame;
    }
}
