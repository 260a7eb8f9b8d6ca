/*
 * Writes the 44-byte RIFF/WAVE header for a PCM file from its public fields, in file order and
 * little-endian. The caller must fill in the sizes and format numbers first; buildHeader only
 * serializes them. fmtSize should be 16, the byte count of the six format fields written after it.
 */
package com.zenlanex.videoconvert.record;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class WavHeader {

    public final char[] riffId = {'R', 'I', 'F', 'F'};
    public int riffSize;
    public char[] waveId = {'W', 'A', 'V', 'E'};
    public char[] fmtId = {'f', 'm', 't', ' '};
    public int fmtSize;
    public short audioFormat;
    public short channelCount;
    public int sampleRate;
    public int byteRate;
    public short blockAlign;
    public short bitsPerSample;
    public char[] dataId = {'d', 'a', 't', 'a'};
    public int dataSize;

    /**
     * stream.write(int) keeps only the low 8 bits of each char, so the tags must be ASCII.
     */
    private void writeChars(ByteArrayOutputStream stream, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            stream.write(chars[i]);
        }
    }

    /**
     * Each shift pair moves one byte to the bottom and the cast keeps it, lowest byte first. For
     * example, 44100 (0x0000AC44) is written as 44 AC 00 00.
     */
    private void writeInt(ByteArrayOutputStream stream, int n) throws IOException {
        byte[] buf = new byte[4];
        buf[3] = (byte) (n >> 24);
        buf[2] = (byte) (n << 8 >> 24);
        buf[1] = (byte) (n << 16 >> 24);
        buf[0] = (byte) (n << 24 >> 24);
        stream.write(buf);
    }

    /**
     * A short argument is widened with its sign, but only bits 0 to 15 are written, e.g. 16
     * becomes 10 00.
     */
    private void writeShort(ByteArrayOutputStream stream, int n) throws IOException {
        byte[] buf = new byte[2];
        buf[1] = (byte) (n << 16 >> 24);
        buf[0] = (byte) (n << 24 >> 24);
        stream.write(buf);
    }

    /**
     * Sizes: 4+4+4+4+4+2+2+4+4+2+2+4+4 = 44 bytes, so the PCM data must follow at offset 44.
     */
    public byte[] buildHeader() throws IOException {
        ByteArrayOutputStream headerStream = new ByteArrayOutputStream();
        writeChars(headerStream, riffId);
        writeInt(headerStream, riffSize);
        writeChars(headerStream, waveId);
        writeChars(headerStream, fmtId);
        writeInt(headerStream, fmtSize);
        writeShort(headerStream, audioFormat);
        writeShort(headerStream, channelCount);
        writeInt(headerStream, sampleRate);
        writeInt(headerStream, byteRate);
        writeShort(headerStream, blockAlign);
        writeShort(headerStream, bitsPerSample);
        writeChars(headerStream, dataId);
        writeInt(headerStream, dataSize);
        headerStream.flush();
        byte[] result = headerStream.toByteArray();
        headerStream.close();
        return result;
    }

}
