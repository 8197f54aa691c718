// Stand-in for Glide (com.bumptech.glide): the request manager; starts an image request.
package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;

public class l {
    public static l a(Activity activity) {
        return new l();
    }

    public static l c(Context context) {
        return new l();
    }

    public ImageRequest a(String url) {
        return new ImageRequest(url);
    }

    public ImageRequest load(String url) {
        return new ImageRequest(url);
    }
}
