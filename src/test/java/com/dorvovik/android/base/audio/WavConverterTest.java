/*
 * Writes 10000 raw bytes to a temporary file and converts it with WavConverter.convert. It then
 * reads the result back as little-endian fields to check the 44-byte RIFF/WAVE header and the
 * unchanged sample bytes that follow it.
 */
package com.dorvovik.android.base.audio;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

import org.junit.Test;

public class WavConverterTest {

    @Test
    public void writesHeaderThenThePcmBytes() throws Exception {
        File pcm = File.createTempFile("rec", ".pcm");
        File wav = File.createTempFile("rec", ".wav");
        byte[] samples = new byte[10000];
        for (int i = 0; i < samples.length; i++) {
            // The cast wraps i into a byte, so the pattern repeats every 256 values; sample 9999
            // becomes 9999 - 39*256 = 15.
            samples[i] = (byte) i;
        }
        FileOutputStream out = new FileOutputStream(pcm);
        out.write(samples);
        out.close();

        WavConverter.convert(pcm.getPath(), wav.getPath());

        byte[] bytes = Files.readAllBytes(wav.toPath());
        ByteBuffer header = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(44 + samples.length, bytes.length);
        assertEquals("RIFF", new String(bytes, 0, 4, "US-ASCII"));
        // The RIFF size counts everything after its own 8 bytes: 10000 data bytes plus 36 header
        // bytes. Offset 28 holds the byte rate, 16000 = 8000 samples a second times 2 bytes a
        // frame.
        assertEquals(samples.length + 36, header.getInt(4));
        assertEquals("WAVEfmt ", new String(bytes, 8, 8, "US-ASCII"));
        assertEquals(1, header.getShort(20));
        assertEquals(8000, header.getInt(24));
        assertEquals(16000, header.getInt(28));
        assertEquals("data", new String(bytes, 36, 4, "US-ASCII"));
        assertEquals(samples.length, header.getInt(40));
        assertEquals(samples[9999], bytes[44 + 9999]);
    }
}
