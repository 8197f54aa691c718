/*
 * When installed as a thread's uncaught exception handler, appends each uncaught throwable's stack
 * trace to the error log file, then passes the same thread and throwable on to the handler that
 * was the default when this object was constructed.
 */
package com.dorvovik.android.base;

import android.content.Context;

import com.dorvovik.android.base.app.AppPaths;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * 全局异常处理：把未捕获异常的堆栈写入AppPaths.ERROR_LOG_PATH，再交给原来的默认处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	/**
	 * Read in the constructor, so create this object before installing it as the default;
	 * otherwise it captures whatever is installed at that moment.
	 */
	private Thread.UncaughtExceptionHandler defaultHandler;

	public CrashHandler(Context context) {
		this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		try {
			File file = new File(AppPaths.ERROR_LOG_PATH);
			// Creates the log directory if needed; the FileWriter opens in append mode, so earlier
			// crash traces are kept.
			file.getParentFile().mkdirs();
			PrintWriter writer = new PrintWriter(new FileWriter(file, true));
			ex.printStackTrace(writer);
			writer.close();
		} catch (IOException e) {
			// A write failure is only printed, and delegation below still runs.
			e.printStackTrace();
		}
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
