package com.zenlanex.videoconvert.text.retrofit.http.bean;

import cn.vellavex.ttlib.http.base.BaseModel;

/**
 * The app server's answer envelope (code, msg, data) as the speech-to-text requests read it.
 */
public class BaseEntity<T> extends BaseModel<T> {

    /** False when the server answers that the user is not signed in (401). */
    public boolean isLogin() {
        return code != 401;
    }
}
