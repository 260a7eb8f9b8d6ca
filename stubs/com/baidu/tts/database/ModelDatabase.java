// A stand-in for the Baidu TTS SDK's ModelDatabase: holds no models (not served; compile-level only, as the first commit's
// decompiled TTS internals call it: no engine, authorisation or model server is rebuilt).
package com.baidu.tts.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import model.ModelRequest;

public class ModelDatabase {

    public List<Map<String, String>> queryByRequest(ModelRequest request) {
        return new ArrayList<>();
    }

    public List<Map<String, String>> queryByNames(Set<String> names) {
        return new ArrayList<>();
    }
}
