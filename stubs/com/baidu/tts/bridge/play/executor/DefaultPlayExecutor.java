// A stand-in for the Baidu TTS SDK's DefaultPlayExecutor: plays nothing (not served; compile-level only, as the first commit's
// decompiled TTS internals call it: no engine, authorisation or model server is rebuilt).
package com.baidu.tts.bridge.play.executor;

import android.os.Bundle;

public class DefaultPlayExecutor implements PlayExecutor {
    @Override
    public void setPlayerParams(Bundle params) {
    }
}
