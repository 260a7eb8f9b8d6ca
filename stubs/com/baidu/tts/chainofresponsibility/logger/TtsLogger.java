// A stand-in for the Baidu TTS SDK's TtsLogger: logs to logcat (not served; compile-level only, as the first commit's
// decompiled TTS internals call it: no engine, authorisation or model server is rebuilt).
package com.baidu.tts.chainofresponsibility.logger;

import android.util.Log;

public class TtsLogger {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
