/*
 * Hosts a chat web page in a WebView and connects the page's file and location requests to native
 * pickers and dialogs. The start methods put the avatar, id, nickname and channel into the intent.
 * AbsActivity then runs readExtras, which sets up ChatConfig and loads the server config, before
 * initViews configures the WebView and initData builds the query URL and loads it. When the page
 * asks for a file, onShowFileChooser stores the callback and shows the camera/gallery dialog. The
 * pick comes back through onActivityResult and handleChooserResult, and compressAndSaveImages
 * shrinks each image before the stored callback receives the result and is cleared.
 */
package cn.vellavex.online.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.zenlanex.videoconvert.until.serverh5tool.DownloadProvider;
import cn.vellavex.ttlib.R;
import cn.vellavex.util.Logger;

import app.chat.ChatConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import app.config.AppConfig;

import model.OnlineData;

public class OnlineActivity extends AbsActivity {
    private static final String TAG = "OnlineActivity";
    public static final String USER_ID_KEY = "user_id";
    public static final String USER_NICKNAME_KEY = "user_nickname";
    public static final String USER_AVATAR_KEY = "user_avatar";
    public static final String APP_CHANNEL_KEY = "app_channel";
    private String url;
    private WebView mWebView;
    private StringBuilder urlBuilder;
    private ProgressBar progressBar;
    private String channel;//渠道

    /**
     * Single-Uri file callback; in this class it is assigned only through setFileCallback, and it
     * is resolved in onActivityResult or on dialog cancel.
     */
    private ValueCallback<Uri> mUploadMsg;

    private ValueCallback<Uri[]> mUploadMsgForAndroid5;
    /**
     * Output location of the last camera capture, reused in handleChooserResult when the result
     * carries no data.
     */
    private Uri imageUri;
    /**
     * Shared request code for both the camera and the gallery intents, so onActivityResult cannot
     * tell which one returned.
     */
    private final int requestCode = 1;

    private OnlineData customData;

    private void showPickerDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(self);
        builder.setTitle("选择");
        // Cancelling with back or an outside tap resolves the pending callbacks with null, so the
        // page's file request does not stay pending.
        builder.setOnCancelListener(new CancelChooserListener());
        CharSequence[] items = new CharSequence[2];
        items[0] = "相机";
        items[1] = "相册";

        builder.setItems(items, this::onPickerChoice);

        builder.show();
    }

    private void onPickerChoice(DialogInterface dialog, int which) {
        // Index 0 is the camera entry; any other index opens the gallery.
        if (which == 0) {// 相机
            openCamera();
        } else {
            // 相册
            openGallery();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleChooserResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == this.requestCode && mUploadMsgForAndroid5 != null) {
            Uri[] uris = null;
            if (resultCode == RESULT_OK) {
                // A capture with EXTRA_OUTPUT can return no Intent, so the file written at
                // imageUri is taken as the result.
                if (intent == null) {
                    uris = new Uri[]{imageUri};
                } else {
                    String dataString = intent.getDataString();
                    // When both are present, the single data URI replaces the multi-select clip
                    // list because it is assigned last; the last camera URI is used only when
                    // neither is present.
                    ClipData clipData = intent.getClipData();
                    if (clipData != null) {
                        uris = new Uri[clipData.getItemCount()];
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            uris[i] = item.getUri();
                        }
                    }

                    if (dataString != null) {
                        uris = new Uri[]{Uri.parse(dataString)};
                    }
                    if (uris == null && imageUri != null) {
                        uris = new Uri[]{imageUri};
                    }
                }
            }
            // 处理图片大小，后再传递给Java Script
            Uri[] uris1 = compressAndSaveImages(uris);
            mUploadMsgForAndroid5.onReceiveValue(uris1);
            // Cleared after delivery so a late or repeated result cannot invoke the same callback
            // twice.
            mUploadMsgForAndroid5 = null;
        }
    }

    public class CancelChooserListener implements DialogInterface.OnCancelListener {
        private CancelChooserListener() {
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            if (null != mUploadMsg) {
                mUploadMsg.onReceiveValue(null);
                mUploadMsg = null;
            }

            if (null != mUploadMsgForAndroid5) {
                mUploadMsgForAndroid5.onReceiveValue(null);
                mUploadMsgForAndroid5 = null;
            }
        }
    }

    public static void start(Activity activity, String avatar, String nickname, String id) {
        startWithExtras(activity, avatar, nickname, id, null);
    }

    public static void startWithExtras(Activity activity, String avatar, String nickname, String id, String extras) {
        Intent intent = new Intent(activity, OnlineActivity.class);
        intent.putExtra(USER_AVATAR_KEY, avatar);
        intent.putExtra(USER_ID_KEY, id);
        intent.putExtra(USER_NICKNAME_KEY, nickname);
        // The extras argument is stored under the channel key; readExtras falls back to a default
        // channel when it is absent.
        intent.putExtra(APP_CHANNEL_KEY, extras);
        activity.startActivity(intent);
    }

    // 拍照
    private void openCamera() {
        // The file name comes from SystemClock.currentThreadTimeMillis(), the current thread's CPU
        // time, not wall-clock time.
        File imageStorageDir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath() + "/" + SystemClock.currentThreadTimeMillis() + ".jpg");
        imageUri = Uri.fromFile(imageStorageDir);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //兼容android7.0 使用共享文件的形式
            imageUri = FileProvider.getUriForFile(self, DownloadProvider.getAuthority(self), imageStorageDir);
        } else {
            imageUri = Uri.fromFile(imageStorageDir);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, requestCode);
    }

    // 相册
    private void openGallery() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        // CATEGORY_OPENABLE limits the results to content that can be opened as a stream, which
        // compressAndSaveImages needs for openInputStream.
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        self.startActivityForResult(Intent.createChooser(i, "File Browser"), requestCode);
    }

    @Override
    public void readExtras(Bundle extras) {
        String user_avatar = extras.getString(USER_AVATAR_KEY, "https://assets.example/chat/imgs/ic_yonghu.png");
        String user_id = extras.getString(USER_ID_KEY, "");
        String user_nickname = extras.getString(USER_NICKNAME_KEY, "default_user");
        channel = extras.getString(APP_CHANNEL_KEY, "huawei");
        new StringBuilder().append("getBundleExtras(), avatar = ").append(user_avatar).append("; user_id = ").append(user_id).append("; nickname = ").append(user_nickname);
        // ChatConfig must be set up here because buildUrlAndLoad reads its fields later in
        // initData.
        ChatConfig.init(self.getApplicationContext(), user_avatar, user_nickname, user_id);

        customData = AppConfig.getServerConfig();
        new StringBuilder().append("getBundleExtras(), OnlineData ; ").append(customData.toString());
    }

    @Override
    public int getLayoutId() {
        return R.layout.tt_web_activity_online;
    }

    @Override
    public void initData() {
        buildUrlAndLoad();
    }

    private void buildUrlAndLoad() {
        // If any required ChatConfig field is empty, the method returns and nothing is loaded,
        // leaving a blank WebView.
        if (TextUtils.isEmpty(ChatConfig.sessionId) || TextUtils.isEmpty(ChatConfig.deviceModel) || TextUtils.isEmpty(ChatConfig.version)) {
            Logger.warn(TAG, "initUrlBuilder(),参数未初始化");
            return;
        }

        // customData must be non-null here; it is set in readExtras. The values are URL-encoded.
        urlBuilder = new StringBuilder(ChatConfig.chatUrl).append("?")
                .append("user_id=").append(Uri.encode(ChatConfig.sessionId)).append("&")
                .append("device_id=").append(Uri.encode(ChatConfig.channelId)).append("&")
                .append("nickname=").append(Uri.encode(ChatConfig.userNick)).append("&")
                .append("package_name=").append(Uri.encode(ChatConfig.deviceModel)).append("&")
                .append("app_name=").append(Uri.encode(ChatConfig.androidId)).append("&")
                .append("app_version=").append(Uri.encode(ChatConfig.macAddress)).append("&")
                .append("avatar=").append(Uri.encode(ChatConfig.userAvatar)).append("&")
                .append("channel=").append(Uri.encode(channel)).append("&")
                .append("custom_id=").append(Uri.encode(customData.getCustomId())).append("&")
                .append("custom_nickname=").append(Uri.encode(customData.getCustomNickname())).append("&")
                .append("android_req_permission=").append("1").append("&")
                .append("custom_img=").append(Uri.encode(customData.getCustomImage())).append("&")
                .append("custom_avatar=").append(Uri.encode(customData.getCustomAvatar()));
        new StringBuilder().append("initUrlBuilder(), data = ").append(urlBuilder.toString());
        url = urlBuilder.toString();
        new StringBuilder().append("getOnlineDatas(), mUrl = ").append(url);
        // Uri.encode escapes each value, so for example a nickname "a b&c" becomes "a%20b%26c" and
        // cannot break the query string.
        mWebView.loadUrl(url);
    }

    @Override
    public void initViews() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From API 23 the layout extends under a transparent status bar with dark icons;
            // earlier versions keep the default bar.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(getColor(android.R.color.transparent));
        }
        mWebView = findViewById(R.id.it_webview);
        progressBar = findViewById(R.id.progress_bar);

        configWebView();
    }

    private void configWebView() {
        WebSettings webSettings = mWebView.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an HTTPS page load some insecure subresources such as images
            // instead of blocking all mixed content.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); // 允许使用js打开窗口
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // LOAD_NO_CACHE makes every visit fetch the chat page from the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        webSettings.setAllowContentAccess(false);
        // 不允许访问本地文件数据
        webSettings.setAllowFileAccess(false);
        // 开启 DOM storage 功能
        webSettings.setDomStorageEnabled(true);
        // 设置使WebView支持JavaScript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置true,加载图片
        webSettings.setLoadsImagesAutomatically(true);
        // 设置为utf-8编码
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setBlockNetworkImage(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 排版适应屏幕
        mWebView.setHorizontalScrollBarEnabled(false);// 设置水平不显示
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                getProgressBar(OnlineActivity.this).setVisibility(View.GONE);
                Logger.debug("onPageFinished ;---" + url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                getProgressBar(OnlineActivity.this).setVisibility(View.VISIBLE);
                Logger.debug("onPageStarted ;---" + url);
            }

            @Override
            public void onReceivedError(WebView webView, int i, String str, String str2) {
                // This is the legacy overload, which receives the error code, the description and
                // the failing URL.
                getProgressBar(OnlineActivity.this).setVisibility(View.GONE);
                Logger.error("onReceivedError ;---code; " + i + ", " + str);
                if (i == WebViewClient.ERROR_UNSUPPORTED_SCHEME) {
                    try {
                        Uri parse = Uri.parse(str2);
                        // Only one specific scheme is handed off; any other unsupported scheme
                        // just leaves the error page.
                        if (parse.getScheme().equalsIgnoreCase("taobao")) {
                            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(str2));
                            intent.addCategory("android.intent.category.BROWSABLE");
                            // Browser.EXTRA_APPLICATION_ID tags the view intent with this app's
                            // package, so a browser can reuse the same window for repeated
                            // launches.
                            intent.putExtra("com.android.browser.application_id", getPackageName());
                            startActivity(intent);
                        }
                    } catch (ActivityNotFoundException unused) {
                    }
                }
                super.onReceivedError(webView, i, str, str2);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                Logger.error("onReceivedSslError ;---" + error.toString());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                }
                getProgressBar(OnlineActivity.this).setVisibility(View.GONE);
                // Cancelling stops the page from loading on any certificate error, so a bad
                // certificate leaves the progress bar hidden and the page unloaded.
                handler.cancel();  // 证书校验失败时中止加载
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.debug("shouldOverrideUrlLoading ;---" + url);
                // Every navigation, whatever its scheme, is loaded in this same WebView instead of
                // an external app.
                view.loadUrl(url);
                return true;
            }
        });

        // 用于定位权限提示、title回调、进度回调
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                getProgressBar(OnlineActivity.this).setProgress(progress);
                // The page's onPageFinished also hides the bar; hiding it at 100 covers loads
                // where that callback comes late.
                if (progress == 100) {
                    getProgressBar(OnlineActivity.this).setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedTitle(WebView webView, String str) {
                Patterns.WEB_URL.matcher(str).matches();
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Stored so the result from onActivityResult can be delivered; returning true
                // tells the WebView the chooser is handled and a value will be sent later.
                mUploadMsgForAndroid5 = filePathCallback;
                showPickerDialog();
                return true;
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // The default implementation does nothing, so the decision comes only from the
                // dialog below.
                super.onGeolocationPermissionsShowPrompt(origin, callback);
                AlertDialog.Builder builder = new AlertDialog.Builder(OnlineActivity.this);
                builder.setTitle("位置信息");
                builder.setMessage(origin + "允许获取您的地理位置信息吗？").setCancelable(true).setPositiveButton("允许", (dialog, which) -> allowLocation(callback, origin, dialog, which)).setNegativeButton("不允许", (dialog, which) -> denyLocation(callback, origin, dialog, which));
                AlertDialog alert = builder.create();
                alert.show();
            }
            //允许获取定位
            private void allowLocation(GeolocationPermissions.Callback callback, String origin, DialogInterface dialog, int which) {
                // The third argument, retain, is true, so the choice is remembered for this origin
                // and the prompt is not shown again.
                callback.invoke(origin, true, true);
            }

            private void denyLocation(GeolocationPermissions.Callback callback, String origin, DialogInterface dialog, int which) {
                callback.invoke(origin, false, true);
            }
        });
    }

    /**
     * Static accessors let code outside the class read or replace the private progress bar and
     * callback fields.
     */
    public static ProgressBar getProgressBar(OnlineActivity onlineActivity) {
        return onlineActivity.progressBar;
    }

    public static ValueCallback getFilesCallback(OnlineActivity onlineActivity) {
        return onlineActivity.mUploadMsgForAndroid5;
    }

    public static ValueCallback setFilesCallback(OnlineActivity onlineActivity, ValueCallback onlineActivity1) {
        onlineActivity.mUploadMsgForAndroid5 = onlineActivity1;
        return onlineActivity1;
    }

    public static ValueCallback getFileCallback(OnlineActivity onlineActivity) {
        return onlineActivity.mUploadMsg;
    }

    public static ValueCallback setFileCallback(OnlineActivity onlineActivity, ValueCallback onlineActivity1) {
        onlineActivity.mUploadMsg = onlineActivity1;
        return onlineActivity1;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (this.requestCode == requestCode) {
            // Results with this request code are ignored when no callback is pending, for example
            // if the page was reloaded.
            if (null == mUploadMsg && null == mUploadMsgForAndroid5) return;

            // The legacy callback receives a single Uri, or null when the pick was cancelled or
            // returned no data.
            Uri result = (data == null || resultCode != RESULT_OK) ? null : data.getData();

            // The array callback takes priority; its decoding and compression happen in
            // handleChooserResult.
            if (null != mUploadMsgForAndroid5) {
                handleChooserResult(requestCode, resultCode, data);
            } else if (null != mUploadMsg) {
                mUploadMsg.onReceiveValue(result);
                mUploadMsg = null;
            }
        }
    }

    @Override
    public void setupListeners() {

    }

    // 处理下uri
    public Uri[] compressAndSaveImages(Uri[] uris) {
        List<Uri> uri1 = new ArrayList<>();
        // A URI that fails to open or decode throws inside the try and is skipped, so the returned
        // array can be shorter than the input.
        if (uris != null) {
            ContentResolver contentResolver = this.getApplication().getContentResolver();
            for (Uri uri : uris) {
                try {
                    Bitmap originalBitmap;
                    try (InputStream inputStream = contentResolver.openInputStream(uri)) {
                        originalBitmap = BitmapFactory.decodeStream(inputStream);
                    }

                    // 质量压缩
                    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                    // Quality drops by 10 until the JPEG fits in 248 KB (253,952 bytes); for
                    // example a 300 KB result at 100 and 240 KB at 90 stops at 90.
                    int quality = 100;
                    originalBitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
                    // The loop ends at quality 0 even if the output is still too large, so there
                    // are at most ten re-encodings.
                    while (outputStream.toByteArray().length > 248 * 1024 && quality > 0) {
                        outputStream.reset();
                        quality -= 10;
                        originalBitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
                    }

                    byte[] compressedImageData = outputStream.toByteArray();

                    // 将压缩后的图像保存到文件中
                    File file = new File(getExternalFilesDir(Environment.DIRECTORY_DCIM), System.currentTimeMillis() + ".JPEG");
                    try (FileOutputStream fos = new FileOutputStream(file)) {
                        fos.write(compressedImageData);
                        fos.flush();
                    }
                    Uri imageUri;
                    // Same API 24 rule as openCamera: the WebView receives a FileProvider URI
                    // there and a file URI below.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        imageUri = FileProvider.getUriForFile(self, DownloadProvider.getAuthority(self), file);
                    } else {
                        imageUri = Uri.fromFile(file);
                    }
                    uri1.add(imageUri);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Returns an empty array, never null, when the input is null or every image fails.
        return uri1.toArray(new Uri[0]);
    }
}
