// Stand-in for PhotoCropper (org.hybridsquad.android.library): picks an image from the gallery and keeps a copy at the params' Uri.
package org.hybridsquad.android.library;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropHelper {
    /** The request code the gallery intent is started with. */
    private static final int REQUEST_CROP = 127;

    public static Intent buildCropFromGalleryIntent(CropParams params) {
        return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
    }

    /**
     * For the gallery result: copies the picked image (content or file Uri) to the params' file
     * and hands that file's Uri to onPhotoCropped once it decodes as an image. A result other
     * than RESULT_OK is a cancel; no pick, a failed copy or data that is no image are failures.
     */
    public static void handleResult(CropHandler handler, int requestCode, int resultCode, Intent data) {
        if (handler == null || requestCode != REQUEST_CROP) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            handler.onCropCancel();
            return;
        }
        CropParams params = handler.getCropParams();
        if (params == null || data == null || data.getData() == null) {
            handler.onCropFailed("No image was picked");
            return;
        }
        File target = new File(params.uri.getPath());
        try {
            target.getParentFile().mkdirs();
            InputStream in = open(handler.getContext(), data.getData());
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1;) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
                out.close();
            }
        } catch (IOException e) {
            handler.onCropFailed("Cannot copy the image: " + e.getMessage());
            return;
        }
        if (decodeUriAsBitmap(handler.getContext(), params.uri) == null) {
            target.delete();
            handler.onCropFailed("The picked file is not an image");
            return;
        }
        handler.onPhotoCropped(params.uri);
    }

    /** The image at the Uri, or null when it cannot be read or decoded. */
    public static Bitmap decodeUriAsBitmap(Context context, Uri uri) {
        try {
            InputStream in = open(context, uri);
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    /** Deletes the file behind a file Uri; true if it was deleted. */
    public static boolean clearCachedCropFile(Uri uri) {
        return uri != null && new File(uri.getPath()).delete();
    }

    private static InputStream open(Context context, Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return new BufferedInputStream(new FileInputStream(uri.getPath()));
        }
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("No data at " + uri);
        }
        return in;
    }
}
