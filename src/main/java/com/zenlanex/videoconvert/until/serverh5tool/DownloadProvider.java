/*
 * A FileProvider subclass whose authority is the app's package name plus a fixed suffix.
 */
package com.zenlanex.videoconvert.until.serverh5tool;

import android.content.Context;

import androidx.core.content.FileProvider;

public class DownloadProvider extends FileProvider {
    public static String getAuthority(Context context) {
        return context.getPackageName() + ".downloadhelper.fileprovider";
    }
}
