package com.zenlanex.videoconvert.record;

/**
 * Receives a PCM byte buffer, its size and an error code.
 */
public interface AudioDataCallback {

    public void onPcmData(byte[] pcmBuf, int size, int errorCode);

}
