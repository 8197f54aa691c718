/*
 * Writes tagged log lines, each prefixed with the caller's file name and line number, either to
 * logcat at error level or appended to a text file in external storage.
 */
package com.dorvovik.android.common.util;

import android.os.Environment;
import android.util.Log;

import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileLogger {

    private static final String TAG = "BaiduTaxiDriver";
    private static final boolean ENABLED = true;
    
    public static void logError(String tag, String message) {
        if (!ENABLED) {
            return;
        }
        // Index 0 of a fresh Throwable's trace is this method, so index 1 is the code that called
        // logError.
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        String logMessage = formatLogMessage(tag, message, caller);
        Log.e(TAG, logMessage);
    }
    
    public static void writeLogFile(String tag, String message) {
        if (!ENABLED) {
            return;
        }
        String path = Environment.getExternalStorageDirectory().toString();
        String logPath = path + "/" + "BaiduNaviLog" + ".txt";

        String date = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault()).format(new Date());
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        String logMessage = formatLogMessage(tag, message, caller);
        String log = date + " " + logMessage;
        String logLine = log + "\r\n";

        try {
            // The true flag opens the file in append mode, so it grows across calls; each line is
            // the date, a space, the formatted message and CRLF.
            FileWriter fileWriter = new FileWriter(logPath, true);
            fileWriter.write(logLine);
            fileWriter.flush();
            fileWriter.close();
        } catch (IOException e) {
            logError("", e.toString());
        }
    }
    
    private static String formatLogMessage(String tag, String message, StackTraceElement caller) {
        String logMessage = "[" + tag + "]-" + caller.getFileName() + "(" + caller.getLineNumber() + "): ";
        logMessage += message;
        return logMessage;
    }

}
