/*
 * Holds session state in static fields reachable from anywhere: login flag, current user, token,
 * offline mode, network availability and extra parameters. The download-list and play-record
 * getters fetch fresh values from DownloadManager and PlayManager on each call and keep them in
 * private fields. createDirs creates the base storage folders named in AppPaths.
 */
package com.dorvovik.android.base.app;

import android.content.Context;
import android.widget.Toast;

import com.dorvovik.android.base.download.DownloadManager;
import com.dorvovik.android.base.play.PlayManager;
import com.dorvovik.android.bean.down.DownloadInfo;
import com.dorvovik.android.bean.play.PlayRecordObject;
import com.dorvovik.android.bean.user.UserObject;
import com.dorvovik.android.common.util.Logger;

import java.io.File;
import java.util.List;
import java.util.Map;

@SuppressWarnings({ "rawtypes" })
public class UserSession {

	/**
	 * 是否是离线模式
	 */
	public static boolean offline = false;

	/**
	 * 是否已登录
	 */
	public static boolean loggedIn;

	/**
	 * 当前登录用户
	 */
	public static UserObject currentUser;

	/**
	 * 授权令牌
	 */
	public static String token;

	// Set by MyApplication at startup.
	public static boolean networkAvailable;

	/**
	 * 扩展参数
	 */
	public static Map<String, String> extraParams;

	/**
	 * 用户下载信息
	 */
	private static List<DownloadInfo> downloadList;

	/**
	 * 播放记录
	 */
	private static PlayRecordObject playRecord;

	// Shows a prompt when no user is set, but still returns null, so callers must check the
	// result.
	public static UserObject getCurrentUserOrToast(Context context) {
		if (null == currentUser) {
			Toast.makeText(context, "请登录。", 1000).show();
		}
		return currentUser;
	}

	/**
	 * 是否已登录过
	 */
	public static boolean isLoggedIn() {
		return loggedIn;
	}

	/**
	 * 清除会话
	 */
	public static void clearSession() {
		// Resets the user, flag and token together. offline and extraParams keep their values.
		currentUser = null;
		loggedIn = false;
		token = "";
	}

	public static void resetCaches() {
	}

	public static void resetPlayer() {
	}

	public static void createDirs() {
		// Only these four are created. Nested folders such as RECORD_DIR are not created here.
		String[] paths = { AppPaths.APP_DIR, AppPaths.SOUND_DOWNLOAD_DIR, AppPaths.FILES_DIR, AppPaths.USER_DIR };
		int length = paths.length;
		File dir = null;
		for (int i = 0; i < length; i++) {
			dir = new File(paths[i]);
			if (!dir.exists() && !dir.isDirectory()) {
				Logger.logInfoTag("tag_mkdirs", "创建文件目录：" + paths[i]);
				// mkdirs also creates missing parents, e.g. ROOT_DIR/down for SOUND_DOWNLOAD_DIR.
				dir.mkdirs();
			}
		}
	}

	/**
	 * 用户ID
	 */
	public static long getUserId() {
		// Throws NullPointerException when no user is set.
		return currentUser.getUser().getId();
	}

	public static boolean checkLoggedIn() {
		return loggedIn;
	}

	public static void setLoggedIn(boolean loggedIn) {
		UserSession.loggedIn = loggedIn;
	}

	public static UserObject getCurrentUser() {
		return currentUser;
	}

	public static void setCurrentUser(UserObject currentUser) {
		UserSession.currentUser = currentUser;
		// Any call marks the session logged in, including a call with null.
		setLoggedIn(true);
	}

	public static String getToken() {
		return token;
	}

	public static void setToken(String token) {
		UserSession.token = token;
	}

	public static List<DownloadInfo> getDownloadList() {
		// Refreshed from DownloadManager on every call.
		downloadList = DownloadManager.getInstance().getDownloads();
		return downloadList;
	}

	public static PlayRecordObject getPlayRecord() {
		playRecord = PlayManager.playRecordObject;
		return playRecord;
	}

	public static Map getExtraParams() {
		return extraParams;
	}

	public static void setExtraParams(Map extraParams) {
		UserSession.extraParams = extraParams;
	}

	public static boolean isOffline() {
		return offline;
	}

	public static void setOffline(boolean offline) {
		UserSession.offline = offline;
	}

}
