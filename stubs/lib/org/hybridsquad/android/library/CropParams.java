// Stand-in for PhotoCropper (org.hybridsquad.android.library): where a picked image is kept.
package org.hybridsquad.android.library;

import android.net.Uri;
import android.os.Environment;

import java.io.File;

public class CropParams {
    /** A new file:// Uri in the given folder of external storage. */
    public Uri uri;

    public CropParams(String folder) {
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        uri = Uri.fromFile(new File(dir, "crop_" + System.currentTimeMillis() + ".jpg"));
    }
}
