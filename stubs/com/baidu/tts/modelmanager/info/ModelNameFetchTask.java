// A stand-in for the Baidu TTS SDK's ModelNameFetchTask: finds no models (not served; compile-level only, as the first commit's
// decompiled TTS internals call it: no engine, authorisation or model server is rebuilt).
package com.baidu.tts.modelmanager.info;

import java.util.Set;
import java.util.concurrent.Callable;

import model.LocalModelInfos;

public class ModelNameFetchTask implements Callable<LocalModelInfos> {

    public ModelNameFetchTask(Set<String> names) {
    }

    @Override
    public LocalModelInfos call() {
        return new LocalModelInfos();
    }
}
