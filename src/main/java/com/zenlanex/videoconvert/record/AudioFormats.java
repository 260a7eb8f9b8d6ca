package com.zenlanex.videoconvert.record;

import java.util.Arrays;
import java.util.List;

/**
 * The audio formats the app converts between.
 */
public class AudioFormats {

    public static final List<String> audioExtensions = Arrays.asList("mp3", "aac", "wma", "m4a", "wav", "flac");
}
