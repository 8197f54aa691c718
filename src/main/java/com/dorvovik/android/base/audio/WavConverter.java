/*
 * Prepends a 44-byte WAV header to a raw PCM file in two passes. The first pass reads the whole
 * input only to count its bytes, and createHeader builds a header for that size. The header is
 * written before the second pass copies the PCM bytes unchanged.
 */
package com.dorvovik.android.base.audio;

import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * PCM文件转WAV文件
 * */
public class WavConverter {
	
	public static void convert(String pcmFilePath, String wavFilePath)
			throws Exception {
		FileInputStream fileInputStream = new FileInputStream(pcmFilePath);
		FileOutputStream fileOutputStream = new FileOutputStream(wavFilePath);
		byte[] buf = new byte[1024 * 4];
		
		int size = fileInputStream.read(buf);
		
		int dataSize = 0;
		while (size != -1) {
			dataSize += size;
			size = fileInputStream.read(buf);
		}
		fileInputStream.close();

		WavHeader header = createHeader(dataSize);
		byte[] h = header.toBytes();
		assert h.length == 44; // WAV标准，头部应该是44字节

		// write header
		fileOutputStream.write(h, 0, h.length);

		fileInputStream = new FileInputStream(pcmFilePath);
		size = fileInputStream.read(buf);
		while (size != -1) {
			fileOutputStream.write(buf, 0, size);
			size = fileInputStream.read(buf);
		}

		fileInputStream.close();
		fileOutputStream.close();
		System.out.println("Convert OK!");
	}

	public static WavHeader createHeader(int pcmAudioByteCnt) {
		WavHeader header = new WavHeader();

		header.chunkSize = pcmAudioByteCnt + (44 - 8); // 文件头44字节减去RIFF标识和此字段本身的8字节
		header.fmtChunkSize = 16; // 16 for PCM. this is the size of rest of the
									// Subchunk which follows this number.
		header.bitsPerSample = 16;
		// Format fields are fixed rather than read from the input, so the PCM is described as
		// 16-bit mono at 8000 Hz whatever it holds.
		header.numChannels = 1;
		header.audioFormat = 1; // 1=指PCM,其值不为1则表明有某种压缩
		header.sampleRate = 8000;
		// For mono 16-bit at 8000 Hz, blockAlign is 1*16/8 = 2 bytes and byteRate is 2*8000 =
		// 16000 bytes per second; 16000 PCM bytes give chunkSize 16036.
		header.blockAlign = (short) (header.numChannels * header.bitsPerSample / 8);
		header.byteRate = header.blockAlign * header.sampleRate;
		header.dataSize = pcmAudioByteCnt;

		return header;
	}
}
