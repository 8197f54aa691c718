// Plain stand-in for the native Speex echo canceller (no served package cancels echo): frames pass through unchanged.
package com.dorvovik.tools.speex;

/**
 * 回声消除：putData 放入一帧（20ms，320 字节），isGetData 为 true 时用 getbyteData 取出处理后的帧
 */
public class EchoCancellation {

	private byte[] frame;

	public void startThread() {
	}

	public void stopThread() {
	}

	/**
	 * @param recorded true 为麦克风录到的数据
	 */
	public synchronized void putData(boolean recorded, byte[] data, int length) {
		frame = new byte[length];
		System.arraycopy(data, 0, frame, 0, length);
	}

	public synchronized boolean isGetData() {
		return frame != null;
	}

	public synchronized byte[] getbyteData() {
		byte[] data = frame;
		frame = null;
		return data;
	}
}
