package com.dorvovik.android.common.util;

import android.util.Patterns;

/**
 * 网址判断
 */
public class UrlUtil {

    /**
     * 是否是一个合法的网址，例如 "http://www.example.com/a.html"
     */
    public static boolean isUrl(String url) {
        return Patterns.WEB_URL.matcher(url).matches();
    }
}
