/*
 * Wraps jump3r's LAME port as a streaming MP3 encoder for 16-bit PCM. The Builder collects rates,
 * bitrate and ID3 text, and the constructor wires jump3r's modules and configures one
 * LameGlobalFlags. Callers then run encode for each block, then flush, then close. The flags
 * object carries the encoder's state across all three calls.
 */
package com.dorvovik.tools.lame;

import de.sciss.jump3r.mp3.BitStream;
import de.sciss.jump3r.mp3.GainAnalysis;
import de.sciss.jump3r.mp3.ID3Tag;
import de.sciss.jump3r.mp3.Lame;
import de.sciss.jump3r.mp3.LameGlobalFlags;
import de.sciss.jump3r.mp3.Presets;
import de.sciss.jump3r.mp3.Quantize;
import de.sciss.jump3r.mp3.QuantizePVT;
import de.sciss.jump3r.mp3.Reservoir;
import de.sciss.jump3r.mp3.Takehiro;
import de.sciss.jump3r.mp3.VBRTag;
import de.sciss.jump3r.mp3.Version;
import de.sciss.jump3r.mpg.Common;
import de.sciss.jump3r.mpg.Interface;
import de.sciss.jump3r.mpg.MPGLib;

/**
 * LAME MP3 编码器。编码交给 jump3r（LAME 的纯 Java 移植），ID3v1 标签由 LAME 在 flush 时写在末尾。
 */
public class Encoder {

	private Lame lame = new Lame();

	private LameGlobalFlags flags;

	private Encoder(Builder builder) {
		// The module wiring of jump3r's own lowlevel.LameEncoder, without the file-input parts.
		GainAnalysis gainAnalysis = new GainAnalysis();
		BitStream bitStream = new BitStream();
		Presets presets = new Presets();
		QuantizePVT quantizePVT = new QuantizePVT();
		Quantize quantize = new Quantize();
		VBRTag vbrTag = new VBRTag();
		Version version = new Version();
		ID3Tag id3Tag = new ID3Tag();
		Reservoir reservoir = new Reservoir();
		Takehiro takehiro = new Takehiro();
		MPGLib mpgLib = new MPGLib();
		Interface mpgInterface = new Interface();
		Common common = new Common();
		// Each module gets its collaborators before lame_init runs; quantizePVT takes
		// lame.enc.psy, an object that lame has already created.
		lame.setModules(gainAnalysis, bitStream, presets, quantizePVT, quantize, vbrTag, version, id3Tag, mpgLib);
		bitStream.setModules(gainAnalysis, mpgLib, version, vbrTag);
		id3Tag.setModules(bitStream, version);
		presets.setModules(lame);
		quantize.setModules(bitStream, reservoir, quantizePVT, takehiro);
		quantizePVT.setModules(takehiro, reservoir, lame.enc.psy);
		reservoir.setModules(bitStream);
		takehiro.setModules(quantizePVT);
		vbrTag.setModules(lame, bitStream, version);
		mpgLib.setModules(mpgInterface, common);
		mpgInterface.setModules(vbrTag, common);

		// lame_init returns defaults; the fields set here come before lame_init_params, which
		// checks them and derives the encoder settings from them.
		flags = lame.lame_init();
		flags.in_samplerate = builder.inSampleRate;
		flags.num_channels = builder.outChannels;
		flags.out_samplerate = builder.outSampleRate;
		flags.brate = builder.outBitrate;
		id3Tag.id3tag_init(flags);
		id3Tag.id3tag_set_album(flags, builder.album);
		id3Tag.id3tag_set_artist(flags, builder.artist);
		id3Tag.id3tag_set_title(flags, builder.title);
		id3Tag.id3tag_set_year(flags, builder.year);
		lame.lame_init_params(flags);
	}

	/**
	 * 编码 samples 个采样（单声道时只用 left），返回写入 mp3buf 的字节数，0 表示还在缓冲，负数表示出错
	 */
	public int encode(short[] left, short[] right, int samples, byte[] mp3buf) {
		// Fresh int buffers of length samples are allocated on each call.
		int[] l = new int[samples];
		int[] r = new int[samples];
		for (int i = 0; i < samples; i++) {
			// lame_encode_buffer_int takes full-scale 32-bit samples, so each 16-bit value moves
			// to the top half; e.g. 0x1234 becomes 0x12340000 and -1 becomes 0xFFFF0000, keeping
			// its sign.
			l[i] = left[i] << 16;
			r[i] = right[i] << 16;
		}
		// All of mp3buf may be written; a buffer too small for the frames that are ready gives a
		// negative result.
		return lame.lame_encode_buffer_int(flags, l, r, samples, mp3buf, 0, mp3buf.length);
	}

	/**
	 * 输出缓冲中剩余的数据（和 ID3v1 标签），返回写入的字节数
	 */
	public int flush(byte[] mp3buf) {
		return lame.lame_encode_flush(flags, mp3buf, 0, mp3buf.length);
	}

	public void close() {
		// encode and flush both use these flags, so they come before this call.
		lame.lame_close(flags);
	}

	public static class Builder {

		private int inSampleRate;

		private int outChannels;

		private int outSampleRate;

		private int outBitrate;

		private String album;

		private String artist;

		private String title;

		private String year;

		/**
		 * @param outBitrate kbps
		 */
		public Builder(int inSampleRate, int outChannels, int outSampleRate, int outBitrate) {
			// These values reach LAME's flags only when create builds the Encoder.
			this.inSampleRate = inSampleRate;
			this.outChannels = outChannels;
			this.outSampleRate = outSampleRate;
			this.outBitrate = outBitrate;
		}

		public Builder id3tagAlbum(String album) {
			this.album = album;
			return this;
		}

		public Builder id3tagArtist(String artist) {
			this.artist = artist;
			return this;
		}

		public Builder id3tagTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder id3tagYear(String year) {
			this.year = year;
			return this;
		}

		public Encoder create() {
			return new Encoder(this);
		}
	}
}
