// A stand-in for the Baidu TTS SDK's network.ConnectionConfigurer (not served; compile-level only, as the first commit's
// decompiled TTS internals call it: no engine, authorisation or model server is rebuilt).
package com.baidu.tts.network;

import java.net.HttpURLConnection;

public interface ConnectionConfigurer {
    void setConnection(HttpURLConnection connection);
}
