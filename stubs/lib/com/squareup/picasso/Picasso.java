// Stand-in for Picasso (com.squareup.picasso): loads an image into a view through the Glide
// stand-in's request (placeholder at once, loading off the main thread, bitmap set on it).
package com.squareup.picasso;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.ImageRequest;

public class Picasso {

    public static Picasso a(Context context) {
        return new Picasso();
    }

    public Request a(String path) {
        return new Request(path);
    }

    public static class Request {
        private final ImageRequest request;

        Request(String path) {
            request = new ImageRequest(path);
        }

        /** The placeholder drawable. */
        public Request a(int placeholderId) {
            request.d(placeholderId);
            return this;
        }

        public void a(ImageView view) {
            request.a(view);
        }
    }
}
