// Stand-in for Glide (com.bumptech.glide): an image request; shows the placeholder at once, loads the
// URL (http(s)) or file path off the main thread, decodes it through load.resource.d.c and sets the
// bitmap on the main thread. The Picasso stand-in loads through it too.
package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.load.e;
import com.bumptech.glide.load.engine.l;
import com.bumptech.glide.load.model.f;
import com.bumptech.glide.load.resource.d.c;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class ImageRequest {

    private static final ExecutorService POOL = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "image-loader");
            t.setDaemon(true);
            return t;
        }
    });
    private static final com.bumptech.glide.load.engine.a.c BITMAP_POOL = new com.bumptech.glide.load.engine.a.c();
    private static final c DECODER = new c(new BitmapDecoder(), new GifDecoder(), BITMAP_POOL);
    /** The last URL asked for each view (main thread only), so a recycled row shows its own image. */
    private static final Map<ImageView, String> LATEST = new WeakHashMap<ImageView, String>();

    private final String url;
    private int placeholder;

    public ImageRequest(String url) {
        this.url = url;
    }

    /** A display option that this stand-in does not apply. */
    public ImageRequest d() {
        return this;
    }

    /** A display option that this stand-in does not apply. */
    public ImageRequest f() {
        return this;
    }

    /** The placeholder drawable, shown until the image is set. */
    public ImageRequest d(int placeholderId) {
        this.placeholder = placeholderId;
        return this;
    }

    public void into(ImageView view) {
        a(view);
    }

    public void a(final ImageView view) {
        if (placeholder != 0) {
            view.setImageResource(placeholder);
        }
        LATEST.put(view, url);
        if (url == null) {
            return;
        }
        POOL.execute(new Runnable() {
            public void run() {
                final Bitmap bitmap = load(url);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public void run() {
                        if (bitmap != null && url.equals(LATEST.get(view))) {
                            view.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    /** Reads and decodes the image, or gives null when it cannot. */
    static Bitmap load(String url) {
        try {
            InputStream in;
            if (url.startsWith("http://") || url.startsWith("https://")) {
                HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                c.setConnectTimeout(15000);
                c.setReadTimeout(30000);
                if (c.getResponseCode() >= 300) {
                    return null;
                }
                in = c.getInputStream();
            } else {
                in = new FileInputStream(url.startsWith("file://") ? url.substring(7) : url);
            }
            try {
                l<com.bumptech.glide.load.resource.d.a> image = DECODER.a(new f(in, null), 0, 0);
                return image == null ? null : image.b().bitmap();
            } finally {
                in.close();
            }
        } catch (IOException ex) {
            return null;
        }
    }

    private static class BitmapDecoder implements e<f, Bitmap> {
        @Override
        public l<Bitmap> a(f source, int width, int height) {
            Bitmap bitmap = BitmapFactory.decodeStream(source.a());
            return bitmap == null ? null : new com.bumptech.glide.load.resource.bitmap.d(bitmap, BITMAP_POOL);
        }

        @Override
        public String a() {
            return "bitmap";
        }
    }

    /** Decodes a GIF's first frame. */
    private static class GifDecoder implements e<InputStream, com.bumptech.glide.load.resource.gif.b> {
        @Override
        public l<com.bumptech.glide.load.resource.gif.b> a(InputStream source, int width, int height) {
            Bitmap frame = BitmapFactory.decodeStream(source);
            if (frame == null) {
                return null;
            }
            final com.bumptech.glide.load.resource.gif.b gif = new com.bumptech.glide.load.resource.gif.b(frame, 1);
            return new l<com.bumptech.glide.load.resource.gif.b>() {
                public com.bumptech.glide.load.resource.gif.b b() {
                    return gif;
                }
            };
        }

        @Override
        public String a() {
            return "gif";
        }
    }
}
