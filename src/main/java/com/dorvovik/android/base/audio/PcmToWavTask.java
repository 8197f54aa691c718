/*
 * Runnable that turns a raw PCM file into a WAV file through WavConverter.convert and posts a text
 * result to the handler: the error text on failure, a success text otherwise.
 */
package com.dorvovik.android.base.audio;

import android.os.Handler;
import android.os.Message;

import com.dorvovik.android.base.app.AppPaths;

/**
 * 将Raw文件转换为Wav文件(线程类)
 * */
public class PcmToWavTask implements Runnable {

	private static final String RAW_FILE_NAME = "record_temp.raw";
	private Handler handler;
	private Message message = new Message();
	private String rawPath = null;
	private String wavPath = null;

	public PcmToWavTask(String pcmToWavFile) {
		// A null or empty argument selects the fixed cache paths; any other value leaves both
		// paths null until setRawPath and setWavPath are called.
		if (pcmToWavFile == null || pcmToWavFile.length() == 0) {
			rawPath = AppPaths.RECORD_CACHE_DIR + "/" + RAW_FILE_NAME;
			wavPath = AppPaths.RECORD_CACHE_DIR + "/" + "record_temp" + ".wav";
		}
	}

	@Override
	public void run() {
		try {
			WavConverter.convert(rawPath, wavPath);
		} catch (Exception e1) {
			e1.printStackTrace();
			message.obj = "转换WAV文件出错。" + e1;
			handler.sendMessage(message);
			return;
		}
		// Sent only when convert did not throw. setHandler must be called before run.
		message.obj = "PcmToWavThread:" + "SUCCESS";
		handler.sendMessage(message);
	}

	public String getRawPath() {
		return rawPath;
	}

	public void setRawPath(String rawPath) {
		this.rawPath = rawPath;
	}

	public String getWavPath() {
		return wavPath;
	}

	public void setWavPath(String wavPath) {
		this.wavPath = wavPath;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}
}
