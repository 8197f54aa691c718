/*
 * Plays a raw 16-bit mono 8000 Hz PCM file through an AudioTrack on a worker thread. The
 * constructor chooses the path, falling back to a temp file in the record cache directory, and
 * calls prepare, which opens the file and the track. run streams buffer-sized chunks until end of
 * file or until setPlaying(false), then stops and releases the track and closes the file; only end
 * of file sends a message to the handler.
 */
package com.dorvovik.android.module.record.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Message;

import com.dorvovik.android.base.app.AppPaths;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 录音文件播放类（实现了Runnable接口，因此可以在单独的线程上使用）
 * 
 * 
 */
public class RawFilePlayer implements Runnable {
	// 播放类型
	private int audioFormat;
	// 配置
	private int channelConfig;
	// 播放标志
	private volatile boolean playing;
	/**
	 * Receives a message only when playback reaches the end of the file.
	 */
	private Handler handler;
	private int sampleRate;
	// 缓冲区大小
	private int bufferSize;
	// 文件路径(可设置)
	private String filePath = null;
	// 临时文件名(静态属性)
	private static final String TEMP_FILE_NAME = "record_temp.raw";

	private FileInputStream inputStream;
	private byte[] buffer;
	private AudioTrack audioTrack;

	public RawFilePlayer(String filePath) {
		super();
		// 初始化录音播放参数
		this.sampleRate = 8000;
		this.channelConfig = AudioFormat.CHANNEL_CONFIGURATION_MONO;
		this.audioFormat = AudioFormat.ENCODING_PCM_16BIT;

		// A null or empty path falls back to the default temp file.
		if (filePath == null || filePath.length() == 0) {
			this.filePath = AppPaths.RECORD_CACHE_DIR + "/" + TEMP_FILE_NAME;
		} else {
			this.filePath = filePath;
		}

		// The file is opened at construction; if opening fails, playing stays false.
		prepare();
	}

	public void prepare() {
		try {
			// A missing file throws FileNotFoundException, an IOException, which the catch below
			// handles.
			inputStream = new FileInputStream(new File(filePath));
			// 获取最小大小
			bufferSize = AudioTrack.getMinBufferSize(sampleRate,
					channelConfig, audioFormat);
			audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate,
					channelConfig, audioFormat, bufferSize,
					AudioTrack.MODE_STREAM);
			/* 初始化data[]大小 */
			buffer = new byte[bufferSize];
			// 设置允许播放
			playing = true;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void run() {
		audioTrack.play();
		int read;
		while (playing) {
			try {
				read = inputStream.read(buffer, 0, bufferSize);
				if (read != -1) {
					// Only the bytes actually read are written, so a short final chunk doesn't
					// replay leftover bytes from the previous read.
					byte[] bytes = new byte[read];
					System.arraycopy(buffer, 0, bytes, 0, read);
					audioTrack.write(bytes, 0, bytes.length);
				} else {
					// At end of file the handler gets one message and the loop ends, so the
					// stop-and-close block below runs, as it does when playing is cleared from
					// outside through setPlaying(false).
					playing = false;
					if (handler != null) {
						Message message = new Message();
						message.obj = "播放结束。";
						handler.sendMessage(message);
					}
					break;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// 停止播放，并关闭文件流
		audioTrack.stop();
		audioTrack.release();
		// Cleared after release so the released track is no longer referenced.
		audioTrack = null;
		try {
			inputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * playing is volatile, so setting it false from another thread ends the loop after the current
	 * chunk, and run then stops and closes.
	 */
	public void setPlaying(boolean playing) {
		this.playing = playing;
	}

	public boolean isPlaying() {
		return this.playing;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}
}
