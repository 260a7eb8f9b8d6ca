/*
 * Event object carrying one Audio item and a boolean flag named isAddOrDelete; both fields can
 * still be replaced after construction through their setters.
 */
package com.zenlanex.videoconvert.event;

import com.zenlanex.videoconvert.model.Audio;

public class MediaMsg {

    private Audio audio;
    private boolean isAddOrDelete;

    public MediaMsg(Audio audio, boolean isAddOrDelete) {
        this.audio = audio;
        this.isAddOrDelete = isAddOrDelete;
    }

    public Audio getAudio() {
        return audio;
    }

    public boolean isAddOrDelete() {
        return isAddOrDelete;
    }

    public void setAddOrDelete(boolean addOrDelete) {
        isAddOrDelete = addOrDelete;
    }

    public void setAudio(Audio audio) {
        this.audio = audio;
    }
}
