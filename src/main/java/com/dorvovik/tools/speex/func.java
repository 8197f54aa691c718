package com.dorvovik.tools.speex;

public class func {

	/**
	 * 同 lame.func：16 位小端 PCM 字节转为采样值
	 */
	public static short[] byteArray2ShortArray(byte[] data) {
		return com.dorvovik.tools.lame.func.byteArray2ShortArray(data);
	}
}
