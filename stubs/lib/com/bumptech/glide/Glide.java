// Stand-in for Glide (com.bumptech.glide): the entry point Glide.with.
package com.bumptech.glide;

import android.content.Context;

public class Glide {
    public static l with(Context context) {
        return l.c(context);
    }
}
