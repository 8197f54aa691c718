/*
 * Opens the download database by the shared name and version. On first creation it builds the
 * sound download table, with one row per downloaded sound holding its ids, names, local file
 * paths, progress and state.
 */
package com.dorvovik.android.db.down;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorvovik.android.db.DatabaseConfig;

/**
 * 下载数据库操作
 *
 */
public class DownloadDataDBHelper extends SQLiteOpenHelper {

	public DownloadDataDBHelper(Context context) {
		// SQLiteOpenHelper compares this version with the one stored in the database file. It
		// calls onCreate when no database exists yet and onUpgrade when the stored version is
		// lower.
		super(context, DatabaseConfig.DB_NAME, null, DatabaseConfig.VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase pDb) {
		StringBuffer sb = new StringBuffer("");
		sb.append("create table ");
		sb.append(DatabaseConfig.TABLE_DOWN_SOUND);
		sb.append(" (");
		sb.append("id integer primary key autoincrement not null,");
		sb.append("soundid integer,");
		sb.append("soundname varchar(50),");
		sb.append("soundcontent varchar(1000),");
		sb.append("userid integer,");
		sb.append("username varchar(50),");
		sb.append("albumid integer,");
		sb.append("albumname varchar(50),");
		sb.append("localsoundpath varchar(100),");
		sb.append("localsoundimgpath varchar(100),");
		sb.append("localuserimgpath varchar(100),");
		sb.append("localalbumimgpath varchar(100),");
		sb.append("currentprogress integer,");
		// Rows inserted without a state value start at 0.
		sb.append("state integer(1) default 0");
		sb.append(")");

		pDb.execSQL(sb.toString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase pDb, int nOldVer, int nNewVer) {
	}
}
