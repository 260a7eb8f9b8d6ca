/*
 * Asks the Android media scanner to index one file path, using BaseApplication.instance2 as the
 * context; the completion listener is empty, so callers get no result.
 */
package com.zenlanex.videoconvert.media;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.valrotia.base.BaseApplication;

public class MediaScanHelper {
    public static void scanFile(String filePath) {
        MediaScannerConnection.scanFile(BaseApplication.instance2, new String[]{filePath}, null, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String path, Uri uri) {

            }
        });
    }
}
