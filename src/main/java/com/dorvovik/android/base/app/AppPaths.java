/*
 * Builds the app's fixed storage locations and server base addresses from one shared directory
 * name, as static strings that other classes read directly. The storage paths are resolved once,
 * from the external storage root, when the class is first loaded.
 */
package com.dorvovik.android.base.app;

import android.os.Environment;

public class AppPaths {

	public static final String DIR_NAME = "dorvovik";

	/**
	 * Not final, so the base address for requests such as the version check can be reassigned
	 * while the app runs.
	 */
	public static String SERVER_URL = "http://app.radio.example";
	public static String FILE_SERVER_URL = "http://file.radio.example";

	public static final String APP_SP_NAME = DIR_NAME + "_app_sp";
	public static final String USER_SP_NAME = DIR_NAME + "_user_sp";
	/**
	 * A relative path, unlike the paths below, which are absolute under ROOT_DIR.
	 */
	public static final String IMAGE_CACHE_SUBDIR = DIR_NAME + "/files/cache/image";

	public static final String ROOT_DIR = Environment.getExternalStorageDirectory() + "/" + DIR_NAME;
	public static final String FILES_DIR = ROOT_DIR + "/files";

	public static final String SOUND_DOWNLOAD_DIR = ROOT_DIR + "/down/sound";
	/**
	 * Resolves to the same path as SOUND_DOWNLOAD_DIR.
	 */
	public static final String SOUND_DOWNLOAD_DIR_COPY = ROOT_DIR + "/down/sound";

	public static final String IMAGE_DOWNLOAD_DIR = ROOT_DIR + "/down/images";

	public static final String POSTER_DOWNLOAD_DIR = ROOT_DIR + "/down/poster";

	public static final String RECORD_DIR = ROOT_DIR + "/files/record";

	public static final String LYRIC_DIR = ROOT_DIR + "/files/lyric";

	public static final String RECORD_CACHE_DIR = ROOT_DIR + "/files/cache/record";

	public static final String APP_DIR = ROOT_DIR + "/app";

	public static final String APP_IMAGES_DIR = ROOT_DIR + "/app/images";

	public static final String APP_SOUNDS_DIR = ROOT_DIR + "/app/sounds";

	public static final String APP_CACHE_DIR = ROOT_DIR + "/app/cache";

	public static final String USER_DIR = ROOT_DIR + "/user";

	public static final String USER_IMAGES_DIR = ROOT_DIR + "/user/images";

	public static final String ERROR_LOG_PATH = APP_CACHE_DIR + "error.log";
}
