/*
 * Builds a fresh list of the audio picker's page fragments, each made by its own newInstance with
 * the same funcFrom value.
 */
package com.zenlanex.videoconvert.until;

import androidx.fragment.app.Fragment;

import com.zenlanex.videoconvert.fragment.sub.AudioFragment;
import com.zenlanex.videoconvert.fragment.sub.DownloadFragment;
import com.zenlanex.videoconvert.fragment.sub.MediaFragment;
import com.zenlanex.videoconvert.fragment.sub.RecorderFragment;

import java.util.ArrayList;

/** The audio picker's four pages in tab order: media store, downloads, recordings, search by name. */
public class TabFragmentFactory {

    /**
     * Each call makes new fragment instances, and the list position is the tab index, so changing
     * the order of the adds changes the order of the tabs.
     */
    public static ArrayList<Fragment> create(String funcFrom) {
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(MediaFragment.newInstance(funcFrom));
        fragments.add(DownloadFragment.newInstance(funcFrom));
        fragments.add(RecorderFragment.newInstance(funcFrom));
        fragments.add(AudioFragment.newInstance(funcFrom));
        return fragments;
    }
}
