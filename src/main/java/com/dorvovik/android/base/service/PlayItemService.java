/*
 * Plays one audio item from the file server through a single static MediaPlayer, keeping all state
 * in static fields so other code can call play, togglePlayback, pause, resume and release without
 * binding. playState goes to 1 once preparation finishes, 2 on pause, 3 on completion, and back to
 * 0 on release or failed setup. Before starting or resuming, it pauses PlayService if that one is
 * playing, and PlayService does the same in reverse.
 */
package com.dorvovik.android.base.service;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.IBinder;

import com.dorvovik.android.base.app.AppPaths;

public class PlayItemService extends Service {
	
	
	public static MediaPlayer mediaPlayer;
	/**
	 * 0 idle or released, 1 playing, 2 paused, 3 finished; togglePlayback branches on these
	 * values.
	 */
	public static int playState = 0;
	/**
	 * Taken from the start intent's "id" extra (0 when absent) and reset to 0 by release.
	 */
	public static long recordId;
	/**
	 * Full URL of the current item, kept so togglePlayback can replay it.
	 */
	public static String path;
	public static boolean preparing = false;
	public static int bufferPercent = 0;
	
	@Override
	public IBinder onBind(Intent intent) {
		// Start-only service: clients cannot bind to it.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The static player may already exist if play ran before the service was created.
		if (mediaPlayer == null){
			mediaPlayer = new MediaPlayer();
		}
	}

	@Override 
	public int onStartCommand(Intent intent, int flags, int startId) {
		String extra = intent.getStringExtra("path");
		// Intents without a non-empty "path" extra leave current playback untouched.
		if (extra != null && extra.length() > 0){
			path = AppPaths.FILE_SERVER_URL + extra;
			recordId = intent.getLongExtra("id", 0);
			
			play(path);
		}
		return super.onStartCommand(intent, flags, startId);
	}
	
	/**
	 * 播放语音 
	 * @param filePath
	 */
	public static void play(String filePath){
		// Set before anything else so readers see a switch in progress. Only onPrepared or a setup
		// exception clears it; the exception also leaves the reset player idle (state 0).
		preparing = true;
		pausePlayService();
		
		// release sets the player to null, so the next play builds a fresh one.
		if (mediaPlayer == null){
			mediaPlayer = new MediaPlayer();
		}
		// 切换语音时重置数据..
		try {
			
			// reset returns the player to idle so it accepts a new data source, dropping any
			// current or pending playback.
			mediaPlayer.reset();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setDataSource(filePath);
			// Returns at once; playback actually starts in the onPrepared callback below.
			mediaPlayer.prepareAsync();
			
			mediaPlayer.setOnPreparedListener(new OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					// Guards against release having cleared the player before preparation
					// finished.
					if (mediaPlayer != null) {
						mediaPlayer.start();
						playState = 1;
						preparing = false;
					}
				}
			});
		
		} catch (Exception e) {
			preparing = false;
			playState = 0;
			e.printStackTrace();
		}
		
		// These listeners sit outside the try, so they are installed even when setup fails.
		mediaPlayer.setOnBufferingUpdateListener(new OnBufferingUpdateListener() {
			@Override
			public void onBufferingUpdate(MediaPlayer mp, int percent) {
				bufferPercent = percent; 
			}
		});
		mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
			
			@Override
			public void onCompletion(MediaPlayer mp) {
				// State 3 lets togglePlayback replay the same path from the start.
				playState = 3;
			}
		});
	}
 
	public static void togglePlayback() {
		if (path.length() > 0){
			// For example, after completion (3) a toggle restarts the item, while while playing
			// (1) it pauses.
			if(playState == 0 || playState == 3) {
				try {
					play(path);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if(playState == 1) {
				pause();
			} else if(playState == 2) {
				resume();
			}
		}
	}
	
	public static void pause(){
		// Calls made while not playing are no-ops.
		if (playState == 1){
			mediaPlayer.pause();
			playState = 2;
		}
	}
	
	public static void resume(){
		if (playState == 2){
			pausePlayService();
			mediaPlayer.start();
			playState = 1;
		}
	}
	
	public static void release() {
		// Calls made while idle do nothing, so the player is not released twice.
		if (playState != 0){
			playState = 0;
			recordId = 0;
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
	
	public static void pausePlayService(){
		if (PlayService.playState == 1){
			PlayService.pause(); 
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		release();
	}
}
