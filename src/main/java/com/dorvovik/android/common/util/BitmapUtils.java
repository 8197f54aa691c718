/*
 * Loads a Bitmap either from a local file path or over HTTP from a URL string; both report
 * failures by printing the stack trace and returning null.
 */
package com.dorvovik.android.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class BitmapUtils {
	
	public static Bitmap loadBitmapFromFile(String absolutePath) {
		Bitmap bitmap = null;
		try {
			// A missing file is caught and yields null; BitmapFactory also returns null when the
			// bytes are not a decodable image.
			bitmap = BitmapFactory.decodeStream(new FileInputStream(absolutePath));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	
	public static Bitmap loadBitmapFromUrl(String absolutePath) {
		URL url = null;  
        Bitmap bmp = null; 
        Log.d("TAG", absolutePath);
        try {  
            url = new URL(absolutePath);  
        } catch (MalformedURLException e) {  
            e.printStackTrace();  
        }  
        // A malformed URL leaves url null, so the method stops here without opening a connection.
        if (url == null) {
            return null;
        }
        try {  
            HttpURLConnection conn = (HttpURLConnection)url.openConnection();  
            // A timeout of 0 lets connect wait with no time limit.
            conn.setConnectTimeout(0);  
            conn.setDoInput(true);  
            conn.connect();  
            InputStream is = conn.getInputStream();  
            bmp = BitmapFactory.decodeStream(is);  
            is.close();  
        } catch (IOException e) {  
            e.printStackTrace();  
        }  
		return bmp;
	}
}
