/*
 * Asks the platform media scanner to index one file and reports back when it is done. The
 * constructor connects at once, onMediaScannerConnected then scans the absolute path, and
 * onScanCompleted disconnects before firing ScanCallback, so each instance handles exactly one
 * scan.
 */
package com.zenlanex.videoconvert.media;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

public class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {

    private File file;
    private MediaScannerConnection connection;
    private ScanCallback callback;

    public interface ScanCallback{

        void onScanFinished();
    }

    public MediaScanner(Context context, String path, ScanCallback callback){
        this.callback = callback;
        file = new File(path);
        connection = new MediaScannerConnection(context, this);
        connection.connect();
    }

    @Override
    public void onMediaScannerConnected() {
        // A null MIME type leaves the scanner to work out the type from the file itself.
        connection.scanFile(file.getAbsolutePath(), null);
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        connection.disconnect();
        callback.onScanFinished();
    }
}
