/*
 * Holds the shared database name, schema version and download table names that the download
 * database helper reads when it opens and creates the database.
 */
package com.dorvovik.android.db;

/**
 * 数据库基础配置
 *
 */
public class DatabaseConfig {

	public static final String DB_NAME = "dorvovik_db";
	public static final int VERSION = 1;
	public static final String TABLE_DOWN_ALBUM = "down_album";
	public static final String TABLE_DOWN_SOUND = "down_sound";
	public static final String TABLE_DOWN_MUSIC = "down_music";
}
