package com.zenlanex.videoconvert.until.serverh5tool

import android.content.Intent
import android.net.Uri

/**
 * Turns the answer of the page's file chooser into the URIs the WebView takes: the picked file or
 * files, else the camera's output file (the fileUri handed to the capture intent).
 */
class FileChooserResultParser {
    fun parse(data: Intent?, fileUri: Uri?): Array<Uri>? {
        data?.data?.let { return arrayOf(it) }
        data?.clipData?.let { clip -> return Array(clip.itemCount) { clip.getItemAt(it).uri } }
        return fileUri?.let { arrayOf(it) }
    }
}
