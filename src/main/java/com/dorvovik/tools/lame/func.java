package com.dorvovik.tools.lame;

public class func {

	/**
	 * 16 位小端 PCM 字节转为采样值，例如 {0x34, 0x12} 得到 {0x1234}
	 */
	public static short[] byteArray2ShortArray(byte[] data) {
		short[] samples = new short[data.length / 2];
		for (int i = 0; i < samples.length; i++) {
			samples[i] = (short) ((data[2 * i] & 0xff) | (data[2 * i + 1] << 8));
		}
		return samples;
	}
}
