/*
 * Saves the file at a URL into the app's own Downloads directory on a background thread, shows
 * progress on a ProgressBar, and ends with a toast. The setters store the request details and
 * return this, and start() reads them to name the file and to decide whether to show progress, so
 * they must come before it. The bar is touched only when progress is on. Every UI change goes
 * through runOnUiThread, and a failed download deletes the partial file.
 */
package cn.vellavex.h5lib.download;

import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import cn.vellavex.util.Logger;
import cn.vellavex.util.ToastUtil;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a web page's file into the app's Downloads folder, showing its progress on the given
 * bar, and tells the user where it went.
 */
public class FileDownloader {
    private final Activity activity;
    private String url;
    private String mimeType;
    private String contentDisposition;
    private boolean showProgress;

    public FileDownloader(Activity activity) {
        this.activity = activity;
    }

    public FileDownloader setUrl(String url) {
        this.url = url;
        return this;
    }

    public FileDownloader setMimeType(String mimeType) {
        this.mimeType = mimeType;
        return this;
    }

    public FileDownloader setContentDisposition(String contentDisposition) {
        this.contentDisposition = contentDisposition;
        return this;
    }

    public FileDownloader setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
        return this;
    }

    public void start(ProgressBar progressBar) {
        // The name comes from URLUtil.guessFileName over the URL, Content-Disposition and MIME
        // type; an existing file of that name is overwritten, because FileOutputStream truncates
        // it.
        File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                URLUtil.guessFileName(url, contentDisposition, mimeType));
        if (showProgress) {
            progressBar.setProgress(0);
            progressBar.setVisibility(View.VISIBLE);
        }
        new Thread(() -> {
            String message;
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                ResponseBody body = response.body();
                // An error status or a missing body is thrown, so the catch below deletes the file
                // and reports failure, the same as a network error does.
                if (!response.isSuccessful() || body == null) throw new IllegalStateException("HTTP " + response.code());
                // contentLength() is -1 when the server sends no length; the check below then
                // skips every progress update, and the bar stays at 0.
                long total = body.contentLength(), done = 0;
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        if (showProgress && total > 0) {
                            // Integer percent: with total 2,000,000 and done 8,192, 819,200 /
                            // 2,000,000 gives 0. done is a long, so done * 100 stays in range for
                            // any real file size.
                            int percent = (int) (done * 100 / total);
                            activity.runOnUiThread(() -> progressBar.setProgress(percent));
                        }
                    }
                }
                message = "已下载到 " + file.getPath();
            } catch (Exception e) {
                Logger.error("download,error:" + e.getMessage());
                file.delete();
                message = "下载失败";
            }
            // A lambda needs an effectively final variable, and message is assigned on two paths,
            // so it is copied here first.
            String shown = message;
            activity.runOnUiThread(() -> {
                if (showProgress) progressBar.setVisibility(View.GONE);
                ToastUtil.show(activity, shown);
            });
        }).start();
    }
}
