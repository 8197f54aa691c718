/*
 * Records 16-bit mono microphone audio at 8000 Hz into a raw file, passing each chunk through a
 * shared echo canceller first. The owner starts the thread, then calls setRecording(true). run()
 * calls initRecorder, waits on lock until recording is set, then loops recordToStream until
 * running is cleared. After that it closes the file, stops the recorder and canceller, and posts
 * RECORD_SUCCESS to the handler unless onRecordError ran, in which case RECORD_ERROR was sent
 * instead.
 */
package com.dorvovik.android.module.park.audio;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.os.Process;

import com.dorvovik.android.base.app.AppPaths;
import com.dorvovik.android.common.util.Logger;
import com.dorvovik.tools.speex.EchoCancellation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class AudioRecorder implements Runnable {
	
	private static final String TEMP_FILE_NAME = "record_temp.raw"; // 临时文件
	/**
	 * Bytes per read: 320 bytes is 160 samples, which is 20 ms at 8000 Hz (16000 bytes per
	 * second).
	 */
	public static int chunkSize = 320;
	
	private volatile boolean recording;
	private volatile boolean running;
	// Set by onRecordError, so run() does not report success after an error.
	private volatile boolean failed;
	private final Object lock = new Object();
 
	private int sampleRate = 8000;
	private int channelConfig = AudioFormat.CHANNEL_CONFIGURATION_MONO;
	private int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
	private int minBufferSize;
	private int trackBufferSize;
	private AudioRecord audioRecord;
	
	private String filePath = null;
	private FileOutputStream outputStream = null;
	private Handler handler;
	private Context context;
	/**
	 * Used only for the single success report.
	 */
	private Message message = new Message();
	
	/**
	 * Static, so every recorder shares one canceller; initRecorder restarts its thread rather than
	 * creating another.
	 */
	public static EchoCancellation echoCanceller;
	
	public AudioRecorder(Context context,  String path) {
		this.context = context;
		this.filePath = path;
	}
 
	public void run() {
		initRecorder();
 
		// 等待开始录音
		synchronized (lock) {
			// The loop guards against spurious wakeups. If recording was already set before this
			// thread got here, it never waits, nor after initRecorder reported an error.
			while (!recording && running) {
				try {
					lock.wait();
				} catch (InterruptedException e) {
					throw new IllegalStateException("Wait() interrupted!", e);
				}
			}
		}
 
 
		while (running) {
			recordToStream(outputStream);
			
		}
		try {
			if (outputStream != null) {
				outputStream.close();
			}
			// The recorder is stopped before its release in the finally block, which runs even if
			// close or stop throws.
			audioRecord.stop();
			echoCanceller.stopThread();
			if(handler != null && !failed) {
				message.obj = "RECORD_SUCCESS";
				handler.sendMessage(message);
				System.out.println("录音结束");
			}
			 
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			audioRecord.release();
		}
	}
 
	private void initRecorder() {
		// Applies to the thread running run(), since initRecorder is called from there.
		Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
		minBufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig,
				audioFormat);
		//设置录音缓冲区大小
		audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
				sampleRate, channelConfig, audioFormat, minBufferSize);
		//设置播放缓冲区大小
		trackBufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, audioFormat);
		try {
			audioRecord.startRecording();
		} catch (Exception e) {
			e.printStackTrace();
			onRecordError();
		}
		try {
			//创建文件夹
			File file = new File(AppPaths.RECORD_CACHE_DIR);;
			if (!file.exists() && !file.isDirectory()) {
				Logger.logInfoTag("tag_mkdirs", "创建文件目录：" + AppPaths.RECORD_CACHE_DIR);
				file.mkdirs();
			}
			//创建文件
			outputStream = new FileOutputStream(filePath);
		} catch (Exception e) {
			e.printStackTrace();
			onRecordError();
		}
		if(echoCanceller == null) {
			echoCanceller = new EchoCancellation();
			echoCanceller.startThread();
		}else{
			echoCanceller.stopThread();
			echoCanceller.startThread();
		}
	}
	
	/**
	 * Writes chunks while recording is set. Once recording is cleared with running still set,
	 * run() keeps calling this method, which returns at once.
	 */
	private void recordToStream(FileOutputStream outputStream) {
		byte[] chunk = new byte[chunkSize];
		byte[] tempChunk = new byte[chunkSize];
		short[] data = new short[chunkSize/2];
		if (outputStream != null) {
			while (recording) {
				// Only ERROR_INVALID_OPERATION ends the session; onRecordError clears recording,
				// so this loop exits on its next check.
				if (audioRecord.read(chunk, 0, chunkSize) == AudioRecord.ERROR_INVALID_OPERATION) {
					onRecordError();
				} else {
					try {
						if(echoCanceller != null){
							echoCanceller.putData(true, chunk, chunk.length);
							if(echoCanceller.isGetData()) {
								tempChunk = echoCanceller.getbyteData();
							}
						}
						// tempChunk holds the last output the canceller returned; until it first
						// has data, it is the freshly allocated array of chunkSize zero bytes.
						outputStream.write(tempChunk);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
 
	/**
	 * Amplifies a section of 16 bit audio samples, clamping values that would overflow
	 */
	void amplifySamples(short[] data, int offset, int length) {
		for (int index = 0; index < length; index++) {
			if (data[index + offset] > 16350) {
				data[index + offset] = 32700;
			} else if (data[index + offset] < -16350) {
				data[index + offset] = -32700;
			} else {
				data[index + offset] = (short) (data[index + offset] << 1);
			}
		}
	}
 
	/**
	 * Clearing running also clears recording, so both loops in run() exit. Each error is sent as
	 * a message of its own; the shared message is kept for the success report.
	 */
	private void onRecordError() {
		Logger.logInfoTag("tag_record", "error");
		failed = true;
		setRunning(false);
		if(handler != null) {
			handler.sendMessage(handler.obtainMessage(0, "RECORD_ERROR"));
		}
	}
 
	public void setRecording(boolean isRecording) {
		synchronized (lock) {
			this.recording = isRecording;
			if (this.recording) {
				// Wakes the run() thread waiting on lock; clearing recording needs no wake-up
				// because the record loop polls it.
				lock.notify();
			}
		}
	}
 
	public boolean isRecording() {
		return recording;
	}
 
	public void setRunning(boolean isRunning) {
		// Recording is cleared before running, so the inner loop stops before the outer loop
		// checks running.
		if (!isRunning && isRecording()) {
			setRecording(false);
		}
		this.running = isRunning;
	}
 
	public boolean isRunning() {
		return running;
	}
	
	public void setHandler(Handler handler) {
		this.handler = handler;
	}
}
