/*
 * Contract for controlling and tearing down a playback, which also exposes its listener object.
 */
package tts;

import com.baidu.tts.aop.tts.f_2;

public interface TtsPlayer {
    /**
     * 开始播放
     */
    void start();

    void pause();

    void stop();

    void resume();

    f_2 getListener();
    void destroy();
}
