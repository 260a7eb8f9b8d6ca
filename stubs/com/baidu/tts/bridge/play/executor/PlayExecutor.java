// A stand-in for the Baidu TTS SDK's PlayExecutor (not served; compile-level only, as the first commit's
// decompiled TTS internals call it: no engine, authorisation or model server is rebuilt).
package com.baidu.tts.bridge.play.executor;

import android.os.Bundle;

public interface PlayExecutor {
    void setPlayerParams(Bundle params);
}
