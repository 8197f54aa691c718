/*
 * Builds the play queue, a PlayRecordObject plus an index held in static fields, and hands the
 * chosen index to PlayService. loadRecordInfo fetches one record. If that record belongs to a
 * special, loadSpecialRecords fetches the special's list and plays the record's index in it;
 * otherwise a one-item queue is played. playDownloaded builds a queue from finished downloads of
 * one special and plays it at once. It then calls loadLocalRecords, whose reply localMergeHandler
 * merges into the server list. The context is static and set by each entry method; playAt and the
 * toasts depend on it.
 */
package com.dorvovik.android.base.play;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dorvovik.android.base.download.DownloadState;
import com.dorvovik.android.base.app.AppPaths;
import com.dorvovik.android.base.app.MyApplication;
import com.dorvovik.android.base.app.UserSession;
import com.dorvovik.android.base.http.HttpTask;
import com.dorvovik.android.base.service.PlayService;
import com.dorvovik.android.bean.down.DownloadInfo;
import com.dorvovik.android.bean.down.LocalRecordInfo;
import com.dorvovik.android.bean.play.PlayRecordInfo;
import com.dorvovik.android.bean.play.PlayRecordObject;
import com.dorvovik.android.bean.sound.RecordInfo;
import com.dorvovik.android.bean.sound.entity.Special;
import com.dorvovik.android.bean.user.entity.User;
import com.dorvovik.android.common.util.JsonUtils;
import com.dorvovik.android.common.util.Logger;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PlayManager {

    /**
     * The queue that playAt indexes into. Each load path replaces it with a new object rather than
     * editing it in place.
     */
    public static PlayRecordObject playRecordObject;
    /**
     * Index into the queue's record list, set before playAt is called with it.
     */
    public static int currentPosition;
    /**
     * The record fetched by loadRecordInfo; specialRecordsHandler uses it to find the starting
     * index in the special's list. getCurrentRecord overwrites it from the queue.
     */
    private static PlayRecordInfo currentRecord;

    private static Context context;
    private static Gson gson = new Gson();
    /**
     * Sets the shared context to the application; the static entry methods later replace it with
     * their caller's context.
     */
    public PlayManager() {
        context = MyApplication.getInstance();
    }

    public static PlayRecordObject getPlayRecordObject() {
        return playRecordObject;
    }

    public static void setPlayRecordObject(PlayRecordObject playRecordObject) {
        PlayManager.playRecordObject = playRecordObject;
    }

    public static int getCurrentPosition() {
        return currentPosition;
    }

    public static void setCurrentPosition(int currentPosition) {
        PlayManager.currentPosition = currentPosition;
    }

    /**
     * The passed url is replaced: the path is built from recordId, so recordId 42 gives SERVER_URL
     * + "/record/42/info.json". The reply goes to recordInfoHandler, and loginUserid is sent only
     * when a user is logged in.
     */
    public static void loadRecordInfo(Context context, String url, long recordId) {
        PlayManager.context = context;
        url = AppPaths.SERVER_URL + "/record/" + recordId + "/info.json";
        HttpTask httpTask = new HttpTask(context, url, recordInfoHandler);
        if (UserSession.loggedIn) {
            httpTask.addParam("loginUserid", UserSession.getCurrentUserOrToast(context).getUser().getId());
        }
        httpTask.get();

    }

    /**
     * 加载专辑录音列表
     */
    public static void loadSpecialRecords(Context context, final long specialid) {
        PlayManager.context = context;
        String specialrecordsUrl = AppPaths.SERVER_URL + "/special/" + specialid + "/records.json";
        HttpTask httpTask = new HttpTask(context, specialrecordsUrl, specialRecordsHandler);
        if (UserSession.loggedIn) {
            httpTask.addParam("loginUserid", UserSession.getUserId());
        }
        httpTask.get();

    }

    public static void onSpecialUpdated(Context context, final long specialid) {
    }

    public static void onRecordUpdated(Context context, final PlayRecordInfo playrecordinfo) {
    }

    /**
     * The queue must be set and position must be a valid index in its list. The method does
     * nothing when the list is empty, or when isRecordPlaying finds that record already current in
     * PlayService; that check also resumes it if it is paused. Otherwise it passes the index to
     * PlayService as the "playPosition" extra.
     */
    public static void playAt(int position) {
        if (playRecordObject.getRecordInfoList().size() == 0
                || isRecordPlaying(playRecordObject.getRecordInfoList().get(position).getRecord().getId())) {
            return;
        }
        Intent playMusicIntent = new Intent(context, PlayService.class);
        // Limits the intent to this app's own package.
        playMusicIntent.setPackage(context.getPackageName());
        playMusicIntent.putExtra("playPosition", position);
        context.startService(playMusicIntent);
    }

    /**
     * 本地播放
     *
     * @param downloadedInfo
     */
    public static void playDownloaded(Context context, com.dorvovik.android.bean.down.DownloadInfo downloadedInfo) {
        PlayManager.context = context;
        List<DownloadInfo> downloadList = UserSession.getDownloadList();
        long recordId = downloadedInfo.getRecord().getId();
        long specid = downloadedInfo.getSpecial().getId();
        PlayRecordObject playRecordObjec = new PlayRecordObject();
        List<PlayRecordInfo> playRecordList = new ArrayList<PlayRecordInfo>();
        for (int i = 0; i < downloadList.size(); i++) {
            DownloadState downloadState = downloadList.get(i).getState();
            if (downloadState == DownloadState.FINISHED) {
                long localspecid = downloadList.get(i).getAlbumId();
                if (localspecid == specid) {
                    Logger.logInfoTag("tag_recordId", downloadList.get(i).getRecord().getId() + "");
                    PlayRecordInfo recordInfo = new PlayRecordInfo();
                    LocalRecordInfo localRecordInfo = new LocalRecordInfo();
                    localRecordInfo.setFilepath(downloadList.get(i).getLocalSoundPath());
                    localRecordInfo.setImgPath(downloadList.get(i).getLocalSoundImgPath());
                    localRecordInfo.setUserIcon(downloadList.get(i).getLocalUserImgPath());
                    recordInfo.setRecord(downloadList.get(i).getRecord());
                    // Type 1 marks an entry that plays from local files; localMergeHandler sets
                    // the same value on server rows it matches.
                    recordInfo.setType(1);
                    recordInfo.setLocalRecordInfo(localRecordInfo);
                    playRecordList.add(recordInfo);
                }
            }
        }
        playRecordObjec.setRecordInfoList(playRecordList);
        playRecordObjec.setSpecial(downloadedInfo.getSpecial());
        playRecordObjec.setUser(downloadedInfo.getUser());
        playRecordObject = playRecordObjec;
        List<PlayRecordInfo> playRecordInfoList = playRecordObject.getRecordInfoList();
        // No break, so with duplicate ids the last match wins. If the record is not in the list,
        // for example because its download is unfinished, playback starts at the top.
        currentPosition = 0;
        for (int i = 0; i < playRecordInfoList.size(); i++) {
            if (playRecordInfoList.get(i).getRecord().getId() == recordId) {
                currentPosition = i;
            }
        }
        // setUpdataComplete(true) is never called on this queue, while the server-built queues set
        // it. localMergeHandler relies on that flag to tell a local queue still waiting for its
        // merge.
        setPlayRecordObject(playRecordObjec);
        setCurrentPosition(currentPosition);
        PlayManager.playAt(currentPosition);
        // Playback starts from local files first. The server list is then fetched only to be
        // merged in, not to restart playback.
        loadLocalRecords(context, specid);
    }

    /**
     * Returns true only when recordId is PlayService's current record and its state is 1 or 2. A
     * paused record is resumed as a side effect, so playAt never restarts a record that is already
     * loaded. Any other state gives false.
     */
    public static boolean isRecordPlaying(long recordId) {
        Logger.logInfoTag("tag_recordId&playId", recordId + "==?" + PlayService.getCurrentRecordId());
        PlayRecordInfo record = PlayService.getCurrentRecordInfo();
        if (record != null && recordId == PlayService.getCurrentRecordId()) {
            // 1: playing, 2: paused
            if (PlayService.playState == 1) {
                return true;
            }
            if (PlayService.playState == 2) {
                PlayService.resume();
                return true;
            }
        }
        return false;
    }

    /**
     * Handles only what == 200. The body is parsed twice: once as a map to read "success" and
     * "msg", and once as RecordInfo.
     */
    private static Handler recordInfoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                case 200:
                    Map<String, Object> result = JsonUtils.fromJsonMap((String) msg.obj);
                    if (result != null && (Boolean) result.get("success")) {
                        try {
                            RecordInfo recordInfo = JsonUtils.fromJson((String) msg.obj, RecordInfo.class);
                            Special special = recordInfo.getSpecial();
                            PlayRecordInfo playRecordInfo = new PlayRecordInfo();
                            playRecordInfo.setRecord(recordInfo.getRecord());
                            currentRecord = playRecordInfo;
                            // A special with a positive id defers to the special's list. Stamping
                            // specialid on the record lets specialRecordsHandler recognise that
                            // list as the record's own. Otherwise a one-item queue, marked
                            // complete, plays from index 0.
                            if (special != null && special.getId() > 0) {
                                currentRecord.getRecord().setSpecialid(special.getId());
                                loadSpecialRecords(context, special.getId());


                            } else {
                                PlayRecordObject playRecordObject = new PlayRecordObject();
                                List<PlayRecordInfo> recordInfoList = new ArrayList<PlayRecordInfo>();
                                playRecordInfo.setRecord(recordInfo.getRecord());
                                playRecordInfo.setIscollect(recordInfo.getIsCollect());
                                playRecordInfo.setIslove(recordInfo.getIsLove());
                                recordInfoList.add(playRecordInfo);
                                playRecordObject.setRecordInfoList(recordInfoList);
                                playRecordObject.setUser(recordInfo.getUser().getUser());
                                playRecordObject.setUpdataComplete(true);
                                playRecordObject.setNeedUpdateUi(true);
                                setPlayRecordObject(playRecordObject);
                                setCurrentPosition(0);
                                playAt(0);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (result != null && result.get("msg") != null) {
                        Toast.makeText(context, result.get("msg").toString(), 1000).show();
                    }
                    break;
            }
        }
    };

    /**
     * Each part of the parsed map is turned back into JSON and then deserialised. The TypeToken
     * keeps the element type for the generic list.
     */
    private static Handler specialRecordsHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 200:
                    Map<String, Object> result = JsonUtils.fromJsonMap((String) msg.obj);
                    if (result != null && (Boolean) result.get("success")) {
                        try {
                            String rowsSting = JsonUtils.toJson(result.get("rows"));
                            String specialString = JsonUtils.toJson(result.get("special"));
                            String userString = JsonUtils.toJson(result.get("user"));
                            List<PlayRecordInfo> recordInfoList = gson.fromJson(rowsSting, new TypeToken<List<PlayRecordInfo>>() {
                            }.getType());
                            Special special = JsonUtils.fromJson(specialString, Special.class);
                            User user = JsonUtils.fromJson(userString, User.class);
                            PlayRecordObject playRecordObje = new PlayRecordObject();
                            playRecordObje.setRecordInfoList(recordInfoList);
                            playRecordObje.setSpecial(special);
                            playRecordObje.setUser(user);
                            playRecordObje.setUpdataComplete(true);
                            playRecordObje.setNeedUpdateUi(true);
                            playRecordObject = playRecordObje;
                            // The index defaults to 0 and is searched only when currentRecord's
                            // specialid equals this special. A list loaded for any other special
                            // starts from the top. With current record id 42 at row 3, playback
                            // starts at 3; unlike playDownloaded, the first match wins.
                            currentPosition = 0;
                            if (currentRecord != null && currentRecord.getRecord() != null && currentRecord.getRecord().getSpecialid() == special.getId()) {
                                for (int i = 0; i < playRecordObject.getRecordInfoList().size(); i++) {
                                    if (currentRecord != null && currentRecord.getRecord() != null && currentRecord.getRecord().getId() == playRecordObject.getRecordInfoList().get(i).getRecord().getId()) {
                                        currentPosition = i;
                                        break;
                                    }
                                }
                            }
                            setPlayRecordObject(playRecordObje);
                            setCurrentPosition(PlayManager.currentPosition);
                            playAt(currentPosition);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (result != null && result.get("msg") != null) {
                        Toast.makeText(context, result.get("msg").toString(), 1000).show();
                    }
                    break;
            }
        }

    };
    /**
     * 本地录音和缓存录音合并
     */
    private static Handler localMergeHandler = new Handler() {
        // Replaces the local queue with the server rows. Any row whose id matches a local entry
        // gets that entry's file path and type 1; other rows keep the server's data. Playback is
        // not restarted here. A reply for a queue that has since been replaced, by other playback
        // or by an earlier merge, is dropped.
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                case 200:
                    Map<String, Object> result = JsonUtils.fromJsonMap((String) msg.obj);
                    if (result != null && (Boolean) result.get("success")) {
                        try {
                            String rowsSting = JsonUtils.toJson(result.get("rows"));
                            String specialString = JsonUtils.toJson(result.get("special"));
                            String userString = JsonUtils.toJson(result.get("user"));
                            List<PlayRecordInfo> recordInfoList = gson.fromJson(rowsSting, new TypeToken<List<PlayRecordInfo>>() {
                            }.getType());
                            Special special = JsonUtils.fromJson(specialString, Special.class);
                            User user = JsonUtils.fromJson(userString, User.class);
                            // Break leaves the switch, so the stale reply changes nothing.
                            // getSpecial() must be non-null here; playDownloaded always sets it
                            // from the download.
                            if (playRecordObject.isUpdataComplete() || playRecordObject.getSpecial().getId() != special.getId()) {
                                break;
                            }
                            PlayRecordObject playRecordObje = new PlayRecordObject();
                            playRecordObje.setRecordInfoList(recordInfoList);
                            playRecordObje.setSpecial(special);
                            playRecordObje.setUser(user);
                            playRecordObje.setUpdataComplete(true);
                            // Each local entry is matched against every server row by record id.
                            // Only the file path is copied, not the image paths. With local ids
                            // {7, 9} and server ids {5, 7, 9}, rows 7 and 9 play locally and row 5
                            // stays remote.
                            for (int i = 0; i < playRecordObject.getRecordInfoList().size(); i++) {
                                long recordId = playRecordObject.getRecordInfoList().get(i).getRecord().getId();
                                for (int j = 0; j < playRecordObje.getRecordInfoList().size(); j++) {

                                    if (recordId == playRecordObje.getRecordInfoList().get(j).getRecord().getId()) {
                                        String path = playRecordObject.getRecordInfoList().get(i).getLocalRecordInfo().getFilepath();
                                        LocalRecordInfo localRecordInfo = new LocalRecordInfo();
                                        localRecordInfo.setFilepath(path);
                                        playRecordObje.getRecordInfoList().get(j).setLocalRecordInfo(localRecordInfo);
                                        playRecordObje.getRecordInfoList().get(j).setType(1);


                                    }
                                }
                            }

                            setPlayRecordObject(playRecordObje);
                            // Called after the swap because the server list can hold more rows, in
                            // a different order, than the local queue. currentPosition may then no
                            // longer point at the record that is playing.
                            PlayService.syncCurrentRecord();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (result != null && result.get("msg") != null) {
                        Toast.makeText(context, result.get("msg").toString(), 1000).show();
                    }
                    break;
            }
        }

    };

    /**
     * 加载专辑录音列表-本地专用
     */
    public static void loadLocalRecords(Context context, final long specialid) {
        PlayManager.context = context;
        String specialrecordsUrl = AppPaths.SERVER_URL + "/special/" + specialid + "/records.json";
        HttpTask httpTask = new HttpTask(context, specialrecordsUrl, localMergeHandler);
        if (UserSession.loggedIn) {
            httpTask.addParam("loginUserid", UserSession.getUserId());
        }
        httpTask.get();

    }
    /**
     * Reads the queue entry at currentPosition and caches it in currentRecord. It throws if the
     * queue is unset or the index is out of range.
     */
    public static PlayRecordInfo getCurrentRecord() {
        currentRecord = getPlayRecordObject().getRecordInfoList().get(currentPosition);
        return currentRecord;

    }
}
