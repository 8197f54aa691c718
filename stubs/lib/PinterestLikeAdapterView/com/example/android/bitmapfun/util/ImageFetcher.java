// Stand-in for PinterestLikeAdapterView (com.example.android.bitmapfun.util.ImageFetcher): loads images from URLs into ImageViews off the main thread, with a memory cache.
package PinterestLikeAdapterView.com.example.android.bitmapfun.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Each image is downloaded on its own thread and decoded at the largest power-of-two subsample
 * that keeps both sides at least imageSize. An ImageView that was given another URL meanwhile
 * (a reused list row) keeps that one.
 */
public class ImageFetcher {
    private final Context context;
    private final int imageSize;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<ImageView, String> wanted = new WeakHashMap<ImageView, String>();
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
            (int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    private int loadingResId;
    private volatile boolean exitTasksEarly;

    public ImageFetcher(Context context, int imageSize) {
        this.context = context;
        this.imageSize = imageSize;
    }

    /** Shown while an image loads. */
    public void setLoadingImage(int resId) {
        loadingResId = resId;
    }

    /** While true, no download starts and those under way are not shown. */
    public void setExitTasksEarly(boolean exitEarly) {
        exitTasksEarly = exitEarly;
    }

    public void loadImage(Object data, final ImageView imageView) {
        final String url = String.valueOf(data);
        Bitmap cached = cache.get(url);
        if (cached != null) {
            wanted.remove(imageView);
            imageView.setImageBitmap(cached);
            return;
        }
        if (loadingResId != 0) {
            imageView.setImageDrawable(context.getResources().getDrawable(loadingResId));
        }
        if (exitTasksEarly) {
            wanted.remove(imageView);
            return;
        }
        wanted.put(imageView, url);
        // Each cache miss starts its own daemon thread, and results are kept only in this memory
        // cache, so a restart downloads every image again; the bitmapfun ImageFetcher also keeps a
        // disk cache and runs its loads as AsyncTask work.
        Thread loader = new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = download(url);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap == null || exitTasksEarly) {
                            return;
                        }
                        cache.put(url, bitmap);
                        if (url.equals(wanted.get(imageView))) {
                            wanted.remove(imageView);
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
        loader.setDaemon(true);
        loader.start();
    }

    private Bitmap download(String url) {
        try {
            InputStream in = new URL(url).openStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1;) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
            }
            byte[] bytes = out.toByteArray();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            int sample = 1;
            while (options.outWidth / (sample * 2) >= imageSize && options.outHeight / (sample * 2) >= imageSize) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        } catch (IOException e) {
            Log.w("ImageFetcher", "cannot load " + url, e);
            return null;
        }
    }
}
