/*
 * Holds a static, process-wide list of download entries that any caller can read or change
 * directly, plus a static context getter.
 */
package com.dorvovik.android.db.down;

import android.content.Context;

import com.dorvovik.android.bean.down.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载用持有着
 * 
 */
public final class DownloadHolder  {

	public static List<DownloadInfo> downloads = new ArrayList<DownloadInfo>();
	private static Context context;
	
	public static Context getContext() {
		return context;
	}
}
