/*
 * Records 8000 Hz mono 16-bit microphone audio on a worker thread, optionally mixes each 320-byte
 * frame with a raw resource stream scaled by the volume setting, passes the frame through an echo
 * canceller and appends the result to the output file. The worker's run sets up AudioRecord,
 * AudioTrack and the output stream, then blocks on lock until setCapturing(true), and afterwards
 * alternates loadMixResource and mixAndWrite until running is cleared. Changing the resource while
 * capturing pauses the frame loop so the worker can open the new stream and resume. A second
 * thread reads the last written frame through pcmData, turns it into a level in volumeLevels and
 * asks the activity to redraw the waveform. Errors stop the worker and, when a handler is set,
 * send it a message.
 */
package com.dorvovik.android.module.record.audio;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.util.Log;

import com.dorvovik.android.base.app.AppPaths;
import com.dorvovik.android.common.util.Logger;
import com.dorvovik.android.common.view.SimpleWaveform;
import com.dorvovik.android.module.record.RecordAddActivity;
import com.dorvovik.tools.speex.EchoCancellation;
import com.dorvovik.tools.speex.func;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;

/**
 * 录音帮助类（实现了Runnable接口，因此可以在单独的线程上使用）
 * 
 * 
 */
public class AudioRecorder implements Runnable {

	/** 返回缓冲区大小--包的大小 */
	public static int FRAME_SIZE = 160 * 2;

	// Final 变量：只能赋值一次，因此被用于创建一个共享变量锁
	private final Object lock = new Object();

	// 录音类
	private AudioRecord audioRecord;
	// 录音缓冲区大小
	private int minRecordBufferSize;
	// 播放类
	private AudioTrack audioTrack;
	// 播放最小缓冲区大小
	private int minTrackBufferSize;

	// 录音参数
	private int sampleRate;
	private int channelConfig;
	private int audioFormat;

	// 录音名及路径
	private String outputPath;

	// 读取流
	private FileOutputStream outputStream;
	/**
	 * Opened from resourceId by loadMixResource; while it is null, recorded frames go to the file
	 * without mixing.
	 */
	private InputStream resourceStream;
	// 上一次资源
	private int lastResourceId;

	// 工作标记
	private volatile boolean running;
	/**
	 * capturing gates both the worker's first wait and the frame loop in mixAndWrite, while
	 * running gates the outer loop in run and the monitor thread; both are read across threads,
	 * hence volatile.
	 */
	private volatile boolean capturing;
	private volatile boolean mixEnabled;
	// 消息Handler
	private Handler handler;

	private Context context;
	// wav头信息
	private byte[] header = new byte[44];
	// 回声消除
	private EchoCancellation echoCanceller;

	/**
	 * Template only: reportError sends a copy of it each time, so the same Message object is never
	 * queued twice.
	 */
	private Message message;

	private RecordAddActivity activity;

	private boolean pendingFlag;
	// 资源Id
	private int resourceId;

	private SimpleWaveform waveform;
	private float volumeScale;
	/**
	 * Set by setResourceId when it paused capturing; loadMixResource resumes capturing once and
	 * clears it.
	 */
	private boolean pendingResourceChange;

	/**
	 * Last frame written to the file, handed from the worker thread to the monitor thread.
	 */
	private short[] pcmData;

	/**
	 * Supplied by the caller and shared with the activity; the monitor thread adds each new level
	 * at the front.
	 */
	private LinkedList<Integer> volumeLevels;
	private String tempName;
	private String tempPath;

	public AudioRecorder(RecordAddActivity activity, String path,
			int resourceId, SimpleWaveform waveform,
			LinkedList<Integer> volumeLevels) {
		// 初始化录音播放参数
		this.sampleRate = 8000;
		this.channelConfig = AudioFormat.CHANNEL_CONFIGURATION_MONO;
		this.audioFormat = AudioFormat.ENCODING_PCM_16BIT;

		this.outputStream = null;
		this.resourceStream = null;
		// wav 头文件信息
		this.header = new byte[44];

		// Same factor that setVolume(50) produces.
		this.volumeScale = 1.0f;
		this.message = new Message();

		this.activity = activity;
		// Used by loadMixResource to open raw resources.
		this.context = this.activity.getBaseContext();
		this.resourceId = resourceId;
		this.waveform = waveform;
		this.volumeLevels = volumeLevels;

		this.outputPath = path;
	}

	@Override
	public void run() {
		// 设置正在进行 (before initAudio, so that an error it reports stops the worker)
		setRunning(true);
		// If initAudio reports an error, running is already false, so the wait and the main loop
		// below are skipped and the cleanup block runs at once.
		initAudio();
		// 音量条监听线程
		startVolumeMonitor();
		// 获取锁
		synchronized (lock) {
			// Re-checks the condition after every wake-up; setCapturing(true) notifies on the same
			// lock.
			while (!capturing && running) {
				try {
					lock.wait(); // 等待接收 capturing = true，并锁定
				} catch (InterruptedException e) {
					throw new IllegalStateException("Wait() interrupted!", e);
				}
			}
		}
		// Each pass first settles which mix stream to use, then records frames until capturing is
		// cleared, so a resource change made during capture takes effect on the next pass.
		while (running) {
			loadMixResource();
			if (null != outputStream) {
				mixAndWrite(resourceStream, outputStream);
			}
		}
		try {
			if (null != outputStream) {
				outputStream.close();
			}
			if (null != resourceStream) {
				resourceStream.close();
			}
			audioRecord.stop();
			audioTrack.stop();
			echoCanceller.stopThread();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Release sits in finally so the native recorder and track are freed even if closing a
			// stream or stopping throws.
			audioRecord.release();
			audioTrack.release();
		}
	}

	private void initAudio() {
		// Applies to the calling thread, which is the worker executing run.
		Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
		// 录音创建
		minRecordBufferSize = AudioRecord.getMinBufferSize(sampleRate,
				channelConfig, audioFormat);
		// Uses the smallest buffer the platform reports for these parameters.
		audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate,
				channelConfig, audioFormat, minRecordBufferSize);

		// 播放缓冲量
		minTrackBufferSize = android.media.AudioTrack.getMinBufferSize(
				sampleRate, channelConfig, audioFormat);
		audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate,
				channelConfig, audioFormat, minTrackBufferSize,
				AudioTrack.MODE_STREAM);

		try {
			/* 存放文件文件夹不存在,则建立 */
			File file = new File(AppPaths.RECORD_CACHE_DIR);
			if (!file.exists()) {
				if (!file.isDirectory()) {
					Logger.logInfoTag("tag_mkdirs", "创建文件目录："
							+ AppPaths.RECORD_CACHE_DIR);
					file.mkdirs();
				}
			}
			// On failure reportError stops the worker, but the steps below still run.
			outputStream = new FileOutputStream(outputPath);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			reportError();
		}
		try {
			audioRecord.startRecording();
			// 播放开始
			audioTrack.play();
		} catch (Exception e) {
			reportError();
		}

		// The canceller is kept across runs of this object: a new one is started the first time,
		// an existing one is restarted.
		if (echoCanceller == null) {
			echoCanceller = new EchoCancellation();
			echoCanceller.startThread();
		} else {
			echoCanceller.stopThread();
			echoCanceller.startThread();
		}
	}

	/**
	 * Three cases: resourceId 0 clears the mix stream; an unchanged id keeps the current stream at
	 * its current position; a new id opens that raw resource. Afterwards a capture paused by
	 * setResourceId is resumed.
	 */
	private void loadMixResource() {
		// 设置了资源且与上一次不同时才重新加载
		if (resourceId == 0 || lastResourceId == resourceId) {
			if (resourceId == 0) {
				resourceStream = null;
				lastResourceId = 0;
			}
		} else {
			// 加载资源文件
			try {
				resourceStream = context.getResources().openRawResource(
						resourceId);
				// Consumes up to the first 44 bytes, the size of a WAV header, so later reads in
				// mixAndWrite start after it.
				resourceStream.read(header);
				lastResourceId = resourceId;
			} catch (Exception e) {
				Logger.logInfoTag("Exception", e.toString());
			}
		}
		// 换资源
		if (pendingResourceChange && !capturing) {
			setCapturing(true);
			pendingResourceChange = false;
		}
	}

	/**
	 * One frame is 320 bytes, which is 160 16-bit samples or 20 ms at 8000 Hz. Recorded and mix
	 * samples (little-endian 16-bit) are averaged pairwise: samples 1000 and 3000 give 2000.
	 */
	private void mixAndWrite(final InputStream mixInput, FileOutputStream output) {
		// 录制器读
		while (capturing) {
			byte[] pcrData = new byte[FRAME_SIZE];
			byte[] mixData = new byte[FRAME_SIZE];
			byte[] tempData = new byte[FRAME_SIZE];
			byte[] echoData = new byte[FRAME_SIZE];
			// 短为两个字节
			short[] shortData = new short[FRAME_SIZE / 2];
			// 记录数据读取
			int recordSize = audioRecord.read(pcrData, 0, FRAME_SIZE);
			if (recordSize != AudioRecord.ERROR_INVALID_OPERATION) {
				int loadSize = 0;
				if (null != mixInput) {
					try {
						loadSize = mixInput.read(mixData, 0, FRAME_SIZE);
					} catch (Exception ex) {
						ex.printStackTrace();
					} finally {
						// When the mix stream is exhausted (read returns -1) or throws, the
						// recorded frame is used unchanged.
						if (loadSize > 0) { // 至少读取了一个字节
							short[] mixSamples = func.byteArray2ShortArray(mixData);
							short[] pcrSamples = func.byteArray2ShortArray(pcrData);
							// Runs over the recorded samples; mixData is zero past loadSize, so
							// after a short mix read of 100 bytes, samples 50 onward average with
							// 0 and come out at half their recorded value.
							for (int i = 0; i < recordSize / 2; i++) {
								// 改变音量并混音: volumeScale comes from setVolume. A volume of 50
								// gives ×1.0 and 100 gives ×2.0; the sum is kept within 16 bits.
								int mixed = Math.round((mixSamples[i] * volumeScale + pcrSamples[i]) / 2);
								mixed = Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, mixed));
								// Stores low byte then high byte: -2 (0xFFFE) becomes 0xFE, 0xFF,
								// matching the little-endian input.
								tempData[2 * i] = (byte) mixed;
								tempData[2 * i + 1] = (byte) (mixed >> 8);
							}
						} else
							tempData = pcrData;
					}
				} else if (loadSize > 0) {
					for (int i = 0; i < recordSize; i++) {
						// 混音
						tempData[i] = (byte) Math.round((mixData[i] + pcrData[i]) / 2);
					}
				} else
					tempData = pcrData;
				try {
					if (null != echoCanceller) {
						// echoData starts as the zero-filled array allocated for this frame and is
						// replaced only when the canceller reports output, so until then the frame
						// is written as zeros.
						echoCanceller.putData(true, tempData, tempData.length);
						if (echoCanceller.isGetData()) {
							echoData = echoCanceller.getbyteData();
						}
					}

					output.write(echoData);
					// Published for the monitor thread, which computes the level from this frame.
					setPcmData(func.byteArray2ShortArray(echoData));
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				// setRunning(false) inside reportError also clears capturing, so this loop and the
				// outer loop in run both end.
				reportError();
			}
		}
	}

	/**
	 * Called from initAudio and mixAndWrite on failure; stops the worker first, then notifies the
	 * handler if one was set.
	 */
	private void reportError() {
		Logger.logInfoTag("tag_record", "error");
		// 关闭
		setRunning(false);
		if (this.handler != null) {
			message.obj = "RECORD_ERROR";
			// A copy of message each time: initAudio may report two errors.
			handler.sendMessage(Message.obtain(message));
		}
	}

	/** * 设置当前的录制状态 * * @param capturing */
	public void setCapturing(boolean capturing) {
		// Holding lock makes the flag change and the notify atomic with the worker's
		// check-then-wait in run, so the wake-up cannot be lost; only the worker waits on lock.
		synchronized (lock) {
			this.capturing = capturing;
			if (capturing) {
				lock.notify();
			}
		}
	}

	/**
	 * 录音bool
	 * 
	 * @return
	 */
	public boolean isCapturing() {
		return capturing;
	}

	/**
	 * 录音线程启停
	 * 
	 * @param isRunning
	 */
	public void setRunning(boolean isRunning) {
		// Clearing running also clears capturing, so mixAndWrite's frame loop ends and run
		// proceeds to cleanup.
		running = isRunning;
		if (!isRunning && isCapturing()) {
			setCapturing(false);
		}
	}

	public boolean isRunning() {
		return running;
	}

	// 设置资源Id
	public void setResourceId(int resourceId) {
		try {
			// While capturing, capture is paused so mixAndWrite returns, and loadMixResource opens
			// the new id and resumes; when not capturing, the id is just stored for the next load.
			if (capturing) {
				setCapturing(false);
				pendingResourceChange = true;
			}
			this.resourceId = resourceId;
		} catch (Exception e) {
			Logger.logDebug(e.toString());
		}
	}

	// 设置音量
	public void setVolume(int volume) {
		// Maps 0..100 to a factor of 0..2, e.g. 25 gives 0.5.
		volumeScale = 2.0f * volume / 100; // 设置音乐音量
	}

	// 是否启用混音
	public void setMixEnabled(boolean enable) {
		this.mixEnabled = enable;
	}

	// 发送Handler
	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	/** * PCM原始数据 * * @param pcmData */
	private void setPcmData(short[] pcmData) {
		this.pcmData = pcmData;
	}

	/** * 获取pcm原始数据 * * @return */
	private short[] getPcmData() {
		return this.pcmData;
	}

	/**
	 * 音频波监听
	 */
	private void startVolumeMonitor() {

		// Level monitor: runs until running is cleared and reads only the shared pcmData and
		// capturing state.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Initial one-second delay before the first level is taken.
					Thread.sleep(1000);
				} catch (Exception e) {
				}
				while (isRunning()) {
					double db = 0; // 分贝
					if (isCapturing()) {
						short[] pcmData = getPcmData();
						/* 采集缓冲数据到缓冲区 */
						long v = 0;
						// 将 buffer 内容取出，进行平方和运算
						for (int i = 0; i < pcmData.length; i++) {
							// Squares are computed in int (at most 32768² = 1073741824, which
							// fits) and summed in a long.
							v += pcmData[i] * pcmData[i];
						}
						// 平方和除以数据总长度，得到音量大小。
						double mean = v / (double) pcmData.length;
						// Mean power in dB: a mean square of 10000 gives 40 dB and a level of 10;
						// a full-scale frame gives about 90 dB and a level of 60; all-zero samples
						// give negative infinity and the minimum level 1.
						db = 10 * Math.log10(mean);
						Log.d("tag", "分贝值:" + db);
						int value;
						// 大概一秒10次
						if (db - 30 >= 0)
							value = (int) (db - 30);
						else
							value = 1;
						// Newest level first, then the activity redraws from the shared list.
						volumeLevels.addFirst(value);
						activity.updateWaveform();
						try {
							Thread.sleep(100);
						} catch (Exception e) {
						}
					}
				}
			}
		}

		).start();
	}
}
