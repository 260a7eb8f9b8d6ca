package com.zenlanex.videoconvert.model;

import org.litepal.crud.LitePalSupport;

/**
 * 录音标记
 */
public class MarkInfo extends LitePalSupport {
}
