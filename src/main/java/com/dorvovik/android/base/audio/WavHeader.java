/*
 * Holds the fields of a canonical PCM WAV header and serializes them in file order with toBytes.
 * Numbers are written little-endian and each four-letter id as one byte per char. The sizes add up
 * to 4+4+4+4+4+2+2+4+4+2+2+4+4 = 44 bytes.
 */
package com.dorvovik.android.base.audio;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * WAV文件头
 * */
public class WavHeader {
	public final char[] riffId = { 'R', 'I', 'F', 'F' }; // 必须是RIFF
	public int chunkSize; // 4个字节小端序，文件总长度减去RIFF和此本身所占的8字节
	public char waveId[] = { 'W', 'A', 'V', 'E' }; // 同上，必须是WAVE
	public char fmtId[] = { 'f', 'm', 't', ' ' }; // 同上，必须是fmt
	public int fmtChunkSize; //0x00000010 如果fmtChunkSize != 16,表明可能有扩展信息
	public short audioFormat; //0x0001 = PCM
	public short numChannels; //0x0001 = 单声道
	public int sampleRate; // 采样频率
	public int byteRate;// 采样频率 * 通道数 * 位深度/8
	public short blockAlign;// 每次取数据后移动的字节数
	public short bitsPerSample;//0x0010 位深度
	public char[] dataId = { 'd', 'a', 't', 'a' }; // see comments below
	public int dataSize; // = PCM数据大小
	// Audio data in PCM format is placed here.

	/**
	 * 将其转换成整个文件头字节数组
	 */
	public byte[] toBytes() throws IOException {
		ByteArrayOutputStream header = new ByteArrayOutputStream();

		writeChars(header, riffId);
		writeInt(header, chunkSize);
		writeChars(header, waveId);
		writeChars(header, fmtId);
		writeInt(header, fmtChunkSize);
		writeShort(header, audioFormat);
		writeShort(header, numChannels);
		writeInt(header, sampleRate);
		writeInt(header, byteRate);
		writeShort(header, blockAlign);
		writeShort(header, bitsPerSample);
		writeChars(header, dataId);
		writeInt(header, dataSize);

		header.flush();
		byte[] bs = header.toByteArray();
		header.close();
		return bs;
	}

	private void writeShort(ByteArrayOutputStream header, int s)
			throws IOException {
		byte[] b = new byte[2];
		// b[1] gets bits 8 to 15 and b[0] bits 0 to 7, so 16 is written as 0x10 0x00.
		b[1] = (byte) (s << 16 >> 24);
		b[0] = (byte) (s << 24 >> 24);
		header.write(b);
	}

	private void writeInt(ByteArrayOutputStream header, int i)
			throws IOException {
		byte[] b = new byte[4];

		// Little-endian: 16036 (0x3EA4) becomes A4 3E 00 00; each shift pair isolates one byte,
		// and the byte cast drops the sign-extended bits.
		b[3] = (byte) (i >> 24);
		b[2] = (byte) (i << 8 >> 24);
		b[1] = (byte) (i << 16 >> 24);
		b[0] = (byte) (i << 24 >> 24);

		header.write(b);
	}

	private void writeChars(ByteArrayOutputStream header, char[] id) {
		for (int i = 0; i < id.length; i++) {
			// Only the low 8 bits of each char are kept, which leaves the ASCII ids unchanged.
			header.write((byte) id[i]);
		}
	}
}
