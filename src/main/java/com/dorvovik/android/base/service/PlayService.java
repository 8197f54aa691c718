/*
 * Plays a playlist taken from UserSession through a static MediaPlayer, moving to the next entry
 * when each one completes and wrapping from the last entry to the first. onStartCommand loads the
 * list and start index, and prepareAndPlay resolves the entry's path and prepares it
 * asynchronously. togglePlayback, pause, resume, stop, playNext, playPrevious and playAt drive
 * playState through 0 idle, 1 playing and 2 paused. Each index change goes through setPosition,
 * which mirrors it into PlayManager. A handler polls once a second and refreshes the notification
 * when the record or state changes. Starting or resuming first pauses PlayItemService if it is
 * playing.
 */
package com.dorvovik.android.base.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.dorvovik.android.base.NotificationPlay;
import com.dorvovik.android.base.app.AppPaths;
import com.dorvovik.android.base.app.UserSession;
import com.dorvovik.android.base.play.PlayManager;
import com.dorvovik.android.bean.play.PlayRecordInfo;
import com.dorvovik.android.bean.play.PlayRecordObject;
import com.dorvovik.android.common.util.Logger;

import java.io.File;

public class PlayService extends Service {

	//playState: 0-无播放 1-播放中 2-暂停中
	public static MediaPlayer mediaPlayer;
	private static PlayRecordObject playList;
	/**
	 * Cached copy of the entry at currentIndex, refreshed by getCurrentRecordInfo.
	 */
	private static PlayRecordInfo currentRecord;
	/**
	 * togglePlayback treats -1 as 0.
	 */
	private static int currentIndex;
	
	public static int playState = 0, bufferPercent;
	/**
	 * True from prepareAsync until onPrepared; stop uses it to abandon a pending preparation.
	 */
	public static boolean preparing = false;
	
	private NotificationPlay notification;
	
	/**
	 * Last values shown in the notification; the poll compares against them so it does not redraw
	 * on every tick.
	 */
	private int lastPlayState;
	
	public PlayService() {
		super();
		
		// Created here but registered only in onCreate, once a Context exists.
		notification = new NotificationPlay();
	}

	@Override 
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	private long lastRecordId = 0;
	
	@Override
	public void onCreate() {
		super.onCreate();
		// Always replaces any existing static player with a new one.
		mediaPlayer = new MediaPlayer();
		notification.register(this);
		// Starts a poll that runs once a second for the life of the service.
		messageHandler.sendEmptyMessageDelayed(1, 1000);
	}
	
	private Handler messageHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1){
				
				// 播放的语音或状态变化时刷新通知栏
				if (NotificationPlay.dismissed == false && playState != 0){
					
					long recordId = getCurrentRecordInfo().getRecord().getId();
					if (lastRecordId != recordId || lastPlayState != playState){
						notification.showNotification();
						lastRecordId = recordId;
						lastPlayState = playState;
					}
				}
				
				// Rescheduled on every tick, so the poll runs until onDestroy removes it.
				messageHandler.sendEmptyMessageDelayed(1, 1000);
			}
		};
	}; 

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		
		try
		{
			Logger.logInfoTag("tag", "" + UserSession.getPlayRecord());
			// An absent or empty list leaves the intent ignored.
			if (UserSession.getPlayRecord() != null && UserSession.getPlayRecord().getRecordInfoList().size() > 0) {
				playList = UserSession.getPlayRecord();
				// Start index from the "playPosition" extra, defaulting to the first entry.
				currentIndex = intent.getIntExtra("playPosition", 0);
				
				if(mediaPlayer != null)
				{
					prepareAndPlay();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return super.onStartCommand(intent, flags, startId);
	}
	
	private static void prepareAndPlay() throws Exception {
		
		Logger.logInfoTag("tag_playService", "准备播放!");
		currentRecord = getCurrentRecordInfo();
		
		pausePlayItemService();
		
		String path = getCurrentPath();
		
		if (path != null && path.length() >= 0) {
			// Stays 0 during preparation, with preparing set instead, until onPrepared sets 1.
			playState = 0;
			mediaPlayer.reset();
			preparing = true;
			mediaPlayer.setDataSource(path);
			mediaPlayer.prepareAsync();
			
			mediaPlayer.setOnPreparedListener(new OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					if (mediaPlayer != null) {
						mediaPlayer.start();
						playState = 1;
						preparing = false;
						Logger.logInfoTag("tag_playService", "开始播放!");
					}
				}
			});
			
			mediaPlayer.setOnBufferingUpdateListener(new OnBufferingUpdateListener() {
				@Override
				public void onBufferingUpdate(MediaPlayer mp, int percent) {
					bufferPercent = percent; 
				}
			});
			
			mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					// playNext stops, advances with wrap-around and toggles, so the list plays
					// continuously.
					playNext();
				}
			});
		}
	}
 
	public static void togglePlayback() {
		
		if (playState == 0 && playList != null) {
			// -1 maps to entry 0; any other index is kept.
			currentIndex = currentIndex == -1 ? 0 : currentIndex;
			setPosition(currentIndex);
			
			if(mediaPlayer != null)
			{
				try {
					prepareAndPlay();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else if (playState == 1) {
			pause();
		} else if (playState == 2) {
			resume();
		}
	}
	
	public static void pause(){
		if (playState == 1){
			mediaPlayer.pause();
			playState = 2;
		}
	}
	
	public static void resume(){
		if (playState == 2){
			pausePlayItemService();
			mediaPlayer.start();
			playState = 1;
		}
	}
	
	public static void stop() {
		// Stopping a playing or paused player sets the state to idle; an idle player that is still
		// preparing is reset so its pending start is dropped.
		if (playState != 0){
			mediaPlayer.stop();
			playState = 0;
		}else if(preparing){
			//准备中
			mediaPlayer.reset();
		}
	}
	
	public static void playPrevious(){
		stop();
		moveToPrevious();
		togglePlayback();
	}
	
	public static void playNext(){
		// stop sets playState to 0, so togglePlayback below takes the start branch for the new
		// index.
		stop();
		moveToNext();
		togglePlayback();
	}
	
	/**
	 * Reloads the list from UserSession and finds the current record by id. For example, if id 42
	 * has moved to index 3, currentIndex becomes 3 and a UI update is flagged. If the id is not
	 * found, the index is unchanged, and with duplicate ids the last match wins.
	 */
	public static void syncCurrentRecord(){
		playList = UserSession.getPlayRecord();
		long thisRecordId = currentRecord.getRecord().getId();
		for (int i = 0; i < playList.getRecordInfoList().size(); i++) {
			if (thisRecordId == playList.getRecordInfoList().get(i).getRecord().getId()){
				setPosition(i);
				currentRecord = playList.getRecordInfoList().get(i);
				playList.setNeedUpdateUi(true);
			}
		}
	}
	
	public static boolean isUiUpdatable() {
		// Also true whenever UserSession.networkAvailable is false.
		return (getCurrentRecordInfo() != null && playList.isUpdataComplete() && playList.isNeedUpdateUi()) || !UserSession.networkAvailable;
	}
	
	public static void playAt(int which) {
		// Ignores the current index and out-of-range values; with 5 entries, which=5 does nothing.
		if (currentIndex != which && which >= 0 && which < playList.getRecordInfoList().size()) {
			stop();
			
			setPosition(which);
			togglePlayback();
		}
	}
	
	public static int moveToNext() {
		
		// 判断是否是最后一首，如果是就跳转到第一个位置
		currentIndex = currentIndex < playList.getRecordInfoList().size() - 1 ? currentIndex + 1 : 0;
		setPosition(currentIndex);
		
		return currentIndex;
	}
	
	public static int moveToPrevious() {
		// Index 0 wraps to the last entry.
		currentIndex = currentIndex == 0 ? playList.getRecordInfoList().size()-1 : currentIndex - 1;
		setPosition(currentIndex);
		return currentIndex;
	}
	
	public static PlayRecordObject getCurrentSpecialInfo(){
		return playList; 
	}
	
	public static int getPlayPosition(){
		return currentIndex;
	}
	
	
	
	private static void setPosition(int position) {
		currentIndex = position;
		PlayManager.setCurrentPosition(currentIndex);
	}
	
	public static PlayRecordInfo getCurrentRecordInfo(){
		// Returns null when there is no list, the list is empty or the index is negative.
		if (playList != null && playList.getRecordInfoList().size() > 0 && currentIndex >= 0){
			currentRecord = playList.getRecordInfoList().get(currentIndex);
			return currentRecord;
		}
		return null;
	}
	
	public static long getCurrentRecordId(){
		// Returns 0 when there is no list or the index is negative.
		return (playList != null && currentIndex >= 0) ? getCurrentRecordInfo().getRecord().getId() : 0;
	}
	
	public static String getCurrentPath(){
		String p = AppPaths.FILE_SERVER_URL + getCurrentRecordInfo().getRecord().getPath();
		
		// Type 1 entries play their local file when it exists on disk; otherwise the server URL is
		// used.
		if(getCurrentRecordInfo().getType() == 1)  //如果是离线信息,则取本地语音
		{
			String localPath = getCurrentRecordInfo().getLocalRecordInfo().getFilepath();
			if(localPath != null && new File(localPath).exists())
			{
				return localPath;
			}
		}
		
		return p;
	}

	
	public static void pausePlayItemService(){
		if (PlayItemService.playState == 1){
			PlayItemService.pause(); 
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes the once-a-second poll so it stops with the service.
		messageHandler.removeMessages(1);
		stop();
		notification.cancel();
		playList = null;
		currentRecord = null;
	}
}
