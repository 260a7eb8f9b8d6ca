// A stand-in for the Baidu TTS SDK's listener.TtsListener (not served; compile-level only, as the first commit's
// decompiled TTS internals call it: no engine, authorisation or model server is rebuilt).
package listener;

import com.baidu.tts.param.ConnectionConfigurer;

public interface TtsListener {
    void onMessage(ConnectionConfigurer message);
}
