/*
 * Converts a WAV or raw PCM file into an MP3 with the LAME encoder on a background thread, and
 * reports the outcome to an optional Handler as text in Message.obj. startEncoding builds a fresh
 * encoder through initEncoder and sets running. It then starts a thread that reads the input in
 * chunks, encodes and writes each chunk, flushes the frames still held by the encoder and closes
 * it.
 */
package com.dorvovik.android.base.audio;

import android.os.Handler;
import android.os.Message;

import com.dorvovik.android.base.app.AppPaths;
import com.dorvovik.android.common.util.Logger;
import com.dorvovik.android.common.util.TimeFormatter;
import com.dorvovik.tools.lame.func;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.InvalidParameterException;

/**
 * 将Wav文件转换为Mp3文件（使用lame编码库）
 **/
public class Mp3Encoder {
	
	private int sampleRate = 8000; /* in Hz */
	private String inputPath;
	private String outputPath;
	
	private byte[] header = new byte[44];
	private boolean running = false;
	private Handler handler;
	private Message message = new Message();
	
	/**
	 * Static, so all instances share it and each initEncoder call replaces it; only the encoder it
	 * creates is kept per instance.
	 */
	private static com.dorvovik.tools.lame.Encoder.Builder builder;
	private com.dorvovik.tools.lame.Encoder encoder;
	private boolean initPending = false;
	
	static {
		System.loadLibrary("mp3lame");
	}

	/**
	 * @param outputPath_ mp3的输出路径
	 * @param inputPath_ Wav的输入
	 */
	public Mp3Encoder(String outputPath_, String inputPath_) {
		if (sampleRate <= 0) {
			throw new InvalidParameterException("Invalid sample rate specified.");
		}
		this.inputPath = inputPath_;
		this.outputPath = outputPath_;
		File file = new File(AppPaths.RECORD_DIR);
		if (!file.exists() && !file.isDirectory()) {
			Logger.logInfoTag("tag_mkdirs", "创建文件目录：" + AppPaths.RECORD_DIR);
			file.mkdirs();
		}
	}
	
	/**
	 * 使用LAME构建一个Encoder对象，待转换使用
	 * */
	public void initEncoder(String title, String artist) {
		// Must run before each encoding, since the worker thread closes the encoder in its finally
		// block; the ID3 year comes from TimeFormatter at the time of the call.
		String year = TimeFormatter.getYear();
		builder = new com.dorvovik.tools.lame.Encoder.Builder(
				sampleRate, 1, sampleRate, 32);
		builder.id3tagAlbum("demoradio");
		builder.id3tagArtist(artist);
		builder.id3tagTitle(title);
		builder.id3tagYear(year);
		encoder = builder.create();	
	}

	/**
	 * 开始对wav音频进行转码（子线程中）
	 */
	public void startEncoding(String title, String artist) {
		// A call made while an encoding thread is running, or about to run, is ignored.
		if (running) {
			return;
		}
		System.out.println("mp3Encoder:" + encoder);
		initPending = true;
		initEncoder(title, artist);
		// initEncoder runs on this same thread, so when builder.create returned an encoder the
		// loop exits on its first pass.
		while (initPending) {
			if (encoder != null) {
				initPending = false;
				System.out.println("mp3Encoder:" + encoder.toString());
			}
		}
		running = true;
		message.obj = null;

		new Thread() {// 不在主线程
			@Override
			public void run() {

				// At 8000 Hz this is 8000*2*1*5 = 80000 samples; only its length is used, to size
				// the arrays below.
				short[] buffer = new short[sampleRate*(16/8)*1*5];
				// Room for one encoded chunk: 7200 + 80000*2*1.25 = 207200 bytes.
				byte[] mp3buf = new byte[(int) (7200 + (buffer.length * 2 * 1.25))];
				// 160000 bytes per read, i.e. 80000 mono 16-bit samples, which is ten seconds at
				// 8000 Hz.
				byte[] readBuffer = new byte[buffer.length * 2];

				// 1：首先获取输入一个文件
				// 2：然后获取输出的一个文件
				FileInputStream inputStream = null;
				FileOutputStream outputStream = null;
				try {
					inputStream = new FileInputStream(inputPath);
					outputStream = new FileOutputStream(outputPath);
					// The suffix check is case-sensitive; any other input is encoded from its
					// first byte.
					if (inputPath.endsWith(".wav")) {
						// 跳过44字节的wav文件头
						inputStream.read(header);
					}
				} catch (FileNotFoundException e) {
					running = false;
					if(handler != null){
						message.obj = "读取原音频数据文件出错。"+e;
						handler.sendMessage(Message.obtain(message));
					}
					return;
				} catch (IOException e) {
					e.printStackTrace();
				}

				running = true;
				try {
					try {

						// 3:通过读取文件数据将原音频数据编码转换并写入输出文件中
						int enResult = 0;//转换结果字节数
						int readSize;
						// while循环，当文件读到结尾处返回-1
						while ((readSize = inputStream.read(readBuffer)) != -1) {
							// The full readBuffer is passed, so bytes after readSize may remain
							// from an earlier read; length below caps how many samples the encoder
							// takes.
							short[] byte2ShortArray = func
									.byteArray2ShortArray(readBuffer);
							// Two bytes per sample, so an odd trailing byte is dropped, and a
							// one-byte read gives 0 and is skipped.
							int length = readSize / 2;
							if (length < 0) {
								if(handler != null){
									message.obj = "读取原音频数据文件出错。";
									handler.sendMessage(Message.obtain(message));
								}
								break;
							} else if (length == 0) {
								continue;
							}
							// 3:获取原音频数据编码后的结果
							enResult = encoder.encode(byte2ShortArray,
									byte2ShortArray, length, mp3buf);
							if (enResult < 0) {
								if(handler != null){
									message.obj = "原音频数据文件格式转换出错。";
									handler.sendMessage(Message.obtain(message));
								}
								break;
							} else if (enResult == 0) {
								continue;// 并不是结束了输出文件的写入工作
							}
							// 4:将编码后的结果写入输出文件中
							try {
								outputStream.write(mp3buf, 0, enResult);
							} catch (IOException e) {
								if(handler != null){
									message.obj = "encResult：转换后音频文件写出错。";
									handler.sendMessage(Message.obtain(message));
								}
								break;
							}
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
					// 5:最后的编码转换（结束输出文件写入工作），将缓冲区的数据转换（最后的编码）输出到文件[直到写完音频结尾]
					int flushResult = encoder.flush(mp3buf);
					if (flushResult < 0) {
						if(handler != null){
							message.obj = "原音频数据文件格式编码出错。";
							handler.sendMessage(Message.obtain(message));
						}
					}
					if (flushResult > 0) {
						try {
							outputStream.write(mp3buf, 0, flushResult);
						} catch (IOException e) {
							if(handler != null){
								message.obj = "flushResult：转换后音频文件写出错。";
								handler.sendMessage(Message.obtain(message));
							}
						}
					}
					// 6:close Encoder and try to close OutputStream
					try {
						outputStream.close();
					} catch (IOException e) {
						if(handler != null){
							message.obj = "flushResult：转换后音频文件关闭出错。";
							handler.sendMessage(Message.obtain(message));
						}
					}
				} finally {
					encoder.close();
					running = false;
				}
				// Each report is sent as its own copy of message, whose obj is cleared at the start
				// and stays set once an error was reported, so success is reported only when none
				// was.
				if(handler != null && message.obj == null){
					message.obj = "TOMP3_SUCCESS";
					handler.sendMessage(Message.obtain(message));
					System.out.println("转MP3结束");
				}				
			}
		}.start();
	}

	public void stop() {
		running = false;
	}

	public boolean isRunning() {
		return running;
	}

	/**
	 * With no handler set, neither errors nor success are reported; every send checks for null
	 * first.
	 */
	public void setHandler(Handler handler) {
		this.handler = handler;
	}
}
