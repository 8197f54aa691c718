/*
 * Downloads are held in three places that have to change together: rows in the download table,
 * DownloadInfo objects in the static DownloadHolder.downloads list, and files in the download
 * directory. The singleton reads every row into that list once, when getInstance first creates it.
 * download removes any earlier entry for the same sound, inserts a row, adds the info and only
 * then starts an asynchronous HTTP request whose callbacks write state and progress back to the
 * row, refresh the notification and post 200 or 404 to the caller's handler. removeDownload
 * deletes the row, the list entry and the file together.
 */
package com.dorvovik.android.base.download;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;

import com.dorvovik.android.base.NotificationHelper;
import com.dorvovik.android.base.app.AppPaths;
import com.dorvovik.android.base.app.MyApplication;
import com.dorvovik.android.base.http.ProgressCallback;
import com.dorvovik.android.bean.down.DownloadInfo;
import com.dorvovik.android.bean.sound.entity.Record;
import com.dorvovik.android.bean.sound.entity.Special;
import com.dorvovik.android.bean.user.entity.User;
import com.dorvovik.android.common.util.Logger;
import com.dorvovik.android.db.DatabaseConfig;
import com.dorvovik.android.db.down.DownloadDataDBHelper;
import com.dorvovik.android.db.down.DownloadHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 下载管理：下载记录保存在down_sound表（DownloadDataDBHelper），内存列表由DownloadHolder持有，
 * 声音文件通过xUtils下载到AppPaths.SOUND_DOWNLOAD_DIR，进度通过NotificationHelper通知
 */
public class DownloadManager {

    /**
     * Created on the first getInstance call and kept for later calls.
     */
    private static DownloadManager instance;
    private DownloadDataDBHelper dbHelper;

    private DownloadManager() {
        dbHelper = new DownloadDataDBHelper(MyApplication.getInstance());
        // Appends to the static list; it runs only from the constructor, so rows are loaded once
        // per instance.
        loadDownloads();
    }

    public static DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    //读取数据库中的下载记录
    private void loadDownloads() {
        // The selected column order fixes the cursor indices 0 to 10 used below; changing the
        // column list needs matching index changes.
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery("select id, soundid, soundname, soundcontent, userid, username, albumid, albumname, localsoundpath, currentprogress, state from "
                + DatabaseConfig.TABLE_DOWN_SOUND, null);
        while (cursor.moveToNext()) {
            DownloadInfo info = new DownloadInfo();
            info.setId(cursor.getLong(0));
            info.setSoundId(cursor.getLong(1));
            info.setSoundName(cursor.getString(2));
            info.setSoundContent(cursor.getString(3));
            info.setUserId(cursor.getLong(4));
            info.setUserName(cursor.getString(5));
            info.setAlbumId(cursor.getLong(6));
            info.setAlbumName(cursor.getString(7));
            info.setLocalSoundPath(cursor.getString(8));
            info.setProgress(cursor.getInt(9));
            // Codes that DownloadState does not know are read back as STOPPED.
            info.setState(DownloadState.fromCode(cursor.getInt(10)));
            DownloadHolder.downloads.add(info);
        }
        cursor.close();
    }

    /**
     * 下载列表，返回副本，遍历时可以删除
     */
    public List<DownloadInfo> getDownloads() {
        return new ArrayList<DownloadInfo>(DownloadHolder.downloads);
    }

    /**
     * 下载声音，同一声音的旧记录先删除；完成时handler收到200，失败收到404，obj为DownloadInfo
     */
    public void download(Record record, Special special, User user, boolean autoResume, boolean autoRename, final Handler handler) throws DbException {
        // Loops over a copy because removeDownload changes DownloadHolder.downloads; changing the
        // live list while iterating it would throw ConcurrentModificationException.
        for (DownloadInfo old : getDownloads()) {
            if (old.getSoundId() == record.getId()) {
                removeDownload(old);
            }
        }
        String url = AppPaths.FILE_SERVER_URL + record.getPath();
        // Example: record id 7 with path "/a/b/song.mp3" is saved as "7_song.mp3"; the id prefix
        // keeps files of different records that share a name apart.
        String savePath = AppPaths.SOUND_DOWNLOAD_DIR + "/" + record.getId() + "_" + url.substring(url.lastIndexOf("/") + 1);
        final DownloadInfo info = new DownloadInfo();
        info.setUrl(url);
        info.setLocalSoundPath(savePath);
        info.setAutoResume(autoResume);
        info.setAutoRename(autoRename);
        info.setRecord(record);
        info.setSoundId(record.getId());
        info.setSoundName(record.getName());
        info.setSoundContent(record.getContent());
        info.setSpecial(special);
        // Without an album, albumId and albumName keep the DownloadInfo defaults; user, unlike
        // special, must not be null because its getters are called.
        if (special != null) {
            info.setAlbumId(special.getId());
            info.setAlbumName(special.getName());
        }
        info.setUser(user);
        info.setUserId(user.getId());
        info.setUserName(user.getNickname());

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // The row is written before the request starts, with the info's initial progress and
        // state, so it exists for the callbacks to update.
        db.execSQL("insert into " + DatabaseConfig.TABLE_DOWN_SOUND
                + " (soundid, soundname, soundcontent, userid, username, albumid, albumname, localsoundpath, currentprogress, state) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                new Object[] { info.getSoundId(), info.getSoundName(), info.getSoundContent(), info.getUserId(), info.getUserName(),
                        info.getAlbumId(), info.getAlbumName(), info.getLocalSoundPath(), info.getProgress(), info.getState().getCode() });
        // last_insert_rowid reports the row inserted just above on this connection; that id is
        // what updateDownload and removeDownload later match on.
        Cursor cursor = db.rawQuery("select last_insert_rowid()", null);
        cursor.moveToFirst();
        info.setId(cursor.getLong(0));
        cursor.close();
        DownloadHolder.downloads.add(info);
        Logger.logInfoTag("tag_download", url + " -> " + savePath);

        // Creates the download directory so the save path can be written to.
        new File(AppPaths.SOUND_DOWNLOAD_DIR).mkdirs();
        RequestParams request = new RequestParams(url);
        request.setAutoResume(autoResume);
        request.setSaveFilePath(savePath);
        x.http().post(request, new ProgressCallback<File>() {
            @Override
            public void onStarted() {
                info.setState(DownloadState.STARTED);
                updateDownload(info);
                NotificationHelper.showDownloadNotification();
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // Progress is a percentage, e.g. total 2000 and current 500 give 25; the multiply
                // runs in long, and an unknown or zero total leaves progress unchanged. It stays
                // in memory until the next callback persists it.
                if (total > 0) {
                    info.setFileLength(total);
                    info.setProgress((int) (current * 100 / total));
                }
            }

            @Override
            public void onSuccess(File result) {
                // Success forces progress to 100 before writing, whatever the last onLoading
                // reported.
                info.setProgress(100);
                info.setState(DownloadState.FINISHED);
                updateDownload(info);
                NotificationHelper.showDownloadNotification();
                sendMessage(handler, 200, info);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Logger.logInfoTag("tag_download", ex + "");
                info.setState(DownloadState.ERROR);
                updateDownload(info);
                NotificationHelper.showDownloadNotification();
                // 404 is the message code for any failure, whatever the actual cause.
                sendMessage(handler, 404, info);
            }
        });
    }

    /**
     * 删除下载记录和已下载的文件
     */
    public void removeDownload(DownloadInfo info) throws DbException {
        // Deletes by row id, so the info must carry the id assigned when it was inserted or
        // loaded.
        dbHelper.getWritableDatabase().execSQL("delete from " + DatabaseConfig.TABLE_DOWN_SOUND + " where id = ?",
                new Object[] { info.getId() });
        // List.remove drops the first element equal to info by DownloadInfo's equals.
        DownloadHolder.downloads.remove(info);
        // File.delete just returns false when the file is missing, so removing an unfinished
        // download does not throw here.
        new File(info.getLocalSoundPath()).delete();
    }

    private void updateDownload(DownloadInfo info) {
        // Only progress and state are written back; the other columns keep their inserted values.
        dbHelper.getWritableDatabase().execSQL("update " + DatabaseConfig.TABLE_DOWN_SOUND + " set currentprogress = ?, state = ? where id = ?",
                new Object[] { info.getProgress(), info.getState().getCode(), info.getId() });
    }

    /**
     * A null handler is allowed and simply gets no message; Message.obtain takes the message from
     * the shared pool.
     */
    private static void sendMessage(Handler handler, int what, DownloadInfo info) {
        if (handler != null) {
            Message message = Message.obtain();
            message.what = what;
            message.obj = info;
            handler.sendMessage(message);
        }
    }
}
