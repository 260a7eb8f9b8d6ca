/*
 * Event object bundling a count, a path string and a list of Audio items. The constructor and
 * setter keep the list reference as given, so later changes to that list show through
 * getAudioList.
 */
package com.zenlanex.videoconvert.event;

import com.zenlanex.videoconvert.model.Audio;

import java.util.ArrayList;

public class MediaNumberMsg {

    private ArrayList<Audio> audioList;
    private int number;
    private String path;

    public MediaNumberMsg(int number,String path,ArrayList<Audio> audioList) {
        this.number = number;
        this.path = path;
        this.audioList = audioList;
    }

    public ArrayList<Audio> getAudioList() {
        return audioList;
    }

    public int getNumber() {
        return number;
    }

    public String getPath() {
        return path;
    }

    public void setAudioList(ArrayList<Audio> audioList) {
        this.audioList = audioList;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
