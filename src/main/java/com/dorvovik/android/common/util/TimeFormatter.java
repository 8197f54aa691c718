package com.dorvovik.android.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间显示格式
 */
public class TimeFormatter {

    /**
     * 提交、加入的日期，毫秒时间戳，例如 "2015-06-01"
     */
    public static String format(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }

    /**
     * 收藏、关注、通知的时间，毫秒时间戳，例如 "2015-06-01 08:30"
     */
    public static String formatTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }

    /**
     * 播放时长，毫秒，例如 65000 得到 "01:05"
     */
    public static String formatTime(int millis) {
        int seconds = millis / 1000;
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * 当前年份，例如 "2015"
     */
    public static String getYear() {
        return new SimpleDateFormat("yyyy", Locale.CHINA).format(new Date());
    }
}
