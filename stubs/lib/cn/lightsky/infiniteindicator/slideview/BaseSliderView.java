// Stand-in for InfiniteIndicator (cn.lightsky.infiniteindicator): one slider page, an image loaded from a URL, with a click listener and a bundle.
package cn.lightsky.infiniteindicator.slideview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public abstract class BaseSliderView {
    public enum ScaleType {
        CenterCrop(ImageView.ScaleType.CENTER_CROP);

        final ImageView.ScaleType imageScaleType;

        ScaleType(ImageView.ScaleType imageScaleType) {
            this.imageScaleType = imageScaleType;
        }
    }

    public interface OnSliderClickListener {
        void onSliderClick(BaseSliderView slider);
    }

    private final Context context;
    private final Bundle bundle = new Bundle();
    private String url;
    private int emptyResId;
    private ScaleType scaleType = ScaleType.CenterCrop;
    private OnSliderClickListener listener;
    private View view;

    protected BaseSliderView(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public BaseSliderView image(String url) {
        this.url = url;
        return this;
    }

    /** Shown while the image loads, and kept when there is no image or it fails to load. */
    public BaseSliderView showImageResForEmpty(int resId) {
        emptyResId = resId;
        return this;
    }

    public BaseSliderView setScaleType(ScaleType type) {
        scaleType = type;
        return this;
    }

    public BaseSliderView setOnSliderClickListener(OnSliderClickListener l) {
        listener = l;
        return this;
    }

    public Bundle getBundle() {
        return bundle;
    }

    /** The page's view, made on first use and kept. */
    public View getView() {
        if (view == null) {
            view = createView();
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onSliderClick(BaseSliderView.this);
                    }
                }
            });
        }
        return view;
    }

    protected abstract View createView();

    /** Shows the empty image, then the one at the URL once a background thread has decoded it. */
    protected void bindImage(final ImageView target) {
        target.setScaleType(scaleType.imageScaleType);
        if (emptyResId != 0) {
            target.setImageResource(emptyResId);
        }
        if (url == null || url.length() == 0) {
            return;
        }
        final String source = url;
        // A new thread decodes the whole file at full size each time a view is made, with no cache
        // and no separate error image; the library hands loading to an image-loading library and
        // can show a distinct image on failure.
        Thread loader = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream in = new URL(source).openStream();
                    final Bitmap bitmap;
                    try {
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        in.close();
                    }
                    if (bitmap != null) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                target.setImageBitmap(bitmap);
                            }
                        });
                    }
                } catch (IOException e) {
                    Log.w("BaseSliderView", "cannot load " + source, e);
                }
            }
        });
        loader.setDaemon(true);
        loader.start();
    }
}
