// A stand-in for the Baidu TTS SDK's player listener type (its real name is not known; tts.TtsPlayer returns it) (not served; compile-level only, as the first commit's
// decompiled TTS internals call it: no engine, authorisation or model server is rebuilt).
package com.baidu.tts.aop.tts;

public interface f_2 {
}
