package com.zenlanex.videoconvert.record;

/**
 * Receives the PCM bytes just read: buffer pcmBuf, of which length bytes from offset are new.
 */
public interface AudioDataCallback {

    public void onPcmData(byte[] pcmBuf, int offset, int length);

}
