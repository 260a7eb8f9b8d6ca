/*
 * Embeds an H5 page in the app as a LinearLayout: it inflates a toolbar, title, back icon, WebView
 * and progress bar, then configures the WebView and loads the URL from TabParams. Setup runs only
 * through the constructor that takes an Activity and TabParams, or through setParams; the plain
 * constructors inflate nothing. Inside setup, initView finds the views, initParams copies params
 * into fields, and initWebView installs the clients and loads mUrl, so the fields must be set
 * before loading starts. On whitelisted pages a JavaScript call carrying the user id and channel
 * is injected after each load. Payment-scheme links are sent to external apps, and downloads go to
 * FileDownloader.
 */
package cn.vellavex.h5lib.web;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.provider.Browser;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import cn.vellavex.h5lib.download.FileDownloader;
import cn.vellavex.ttlib.R;
import cn.vellavex.util.ErrorLogger;
import cn.vellavex.util.Logger;
import cn.vellavex.util.PermissionUtils;
import cn.vellavex.util.ToastUtil;
import cn.vellavex.util.WhiteListManager;

import config.Constants;

import cn.vellavex.store.UserStore;

import java.util.HashMap;
import java.util.Map;

/**
 * app内部嵌入H5，提供交互和下载功能
 */
public class TabView extends LinearLayout {
    private static final String TAG = "TabView";

    /**
     * Page to load, copied from params in initParams; if it is empty, startLoad loads nothing.
     */
    private String mUrl;
    private Context mContext;
    /**
     * Source of every per-view setting; when it is null, initParams leaves the fields below
     * unchanged.
     */
    private TabParams params;
    private WebView itWebview;
    private ProgressBar progressBar;

    private String referer;
    /**
     * Pending file-chooser results for older and newer APIs; UploadCancelListener passes null to
     * them and clears them.
     */
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;

    private RelativeLayout rlToolbar;
    private TextView tvTitle;
    private ImageView ivBack;

    /**
     * Name of the page function that injectJs calls, with userId and Constants.channel as
     * arguments.
     */
    private String jsMethod;
    private String userId;
    private boolean isToolbarGone = false;
    /**
     * When null, startIntent falls back to mContext with FLAG_ACTIVITY_NEW_TASK and startDownload
     * does nothing.
     */
    private Activity mActivity;


    /**
     * Only this constructor runs initView; it calls it after params and mActivity are stored,
     * because initParams and startLoad read them.
     */
    public TabView(Context context, Activity activity, TabParams params) {
        this(context);
        this.params = params;
        this.mActivity = activity;

        initView(context);
    }

    public TabView(Context context) {
        this(context, null);
    }

    public TabView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only records the context, so an instance built through this chain stays empty until
     * setParams is called.
     */
    public TabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;

    }

    /**
     * 接收参数
     */
    private void initParams() {
        // With no params the toast is shown and mUrl keeps its old value, which is null on first
        // use, so startLoad skips loading.
        if (params == null) {
            ToastUtil.show(mContext.getApplicationContext(), "无参数传入，请使用setParamsModel方法设置参数");
        } else {
            // rlToolbar must already be found by initView, since its visibility is set here.
            if (params.isToolbarGone()) {
                rlToolbar.setVisibility(GONE);
            } else {
                rlToolbar.setVisibility(VISIBLE);
            }

            jsMethod = params.getJsMethod();
            referer = params.getReferer();
            mUrl = params.getUrl();
            userId = params.getUserId();
            isToolbarGone = params.isToolbarGone();
        }
    }

    /**
     * 初始化视图
     */
    private void initView(Context context) {
        mContext = context;
        // On a second call, from setParams, itWebview is already set, so the layout is not
        // inflated again and the existing views are reused.
        if (itWebview == null) {
            LayoutInflater.from(context).inflate(R.layout.tt_web_tabview_h5, this, true);
        }
        rlToolbar = findViewById(R.id.rl_toolbar);
        tvTitle = findViewById(R.id.tv_title);
        ivBack = findViewById(R.id.iv_back);
        itWebview = findViewById(R.id.it_webview);
        progressBar = findViewById(R.id.progress_bar);

        // Must come after the findViewById calls, because it touches rlToolbar, and before
        // initWebView, because startLoad reads mUrl.
        initParams();

        initWebView();

    }

    private void initWebView() {

        Logger.debug("initWebview()");

        WebSettings mWebSettings = itWebview.getSettings();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //5.0+禁止https页面加载http资源
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // 适配屏幕大小
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);

        // 禁用缩放
        mWebSettings.setSupportZoom(false);
        mWebSettings.setBuiltInZoomControls(false);
        mWebSettings.setDisplayZoomControls(false);

        // 关闭新窗口支援
        mWebSettings.setSupportMultipleWindows(false);

        // 开启JavaScript弹出窗口支援
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // 开启最高的页面优先权
        mWebSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        // 关闭快取
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // 限制不可使用 ContentProvider
        mWebSettings.setAllowContentAccess(false);

        // 允许存取檔案
        mWebSettings.setAllowFileAccess(true);

        //设置开启DOM存储功能，如果其值为true，WebView将使用 HTML DOM storage API.
        mWebSettings.setDomStorageEnabled(true);

        //设置支持Javascript
        mWebSettings.setJavaScriptEnabled(true);
        //允许JS自动打开窗口
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        //设置自动加载图片
        mWebSettings.setLoadsImagesAutomatically(true);

        //设置字符编码
        mWebSettings.setDefaultTextEncodingName("utf-8");

        //设置载入网页的图像
        mWebSettings.setBlockNetworkImage(false);

        // Lays content out in a single column sized to the view width.
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        itWebview.setHorizontalScrollBarEnabled(false);
        itWebview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        itWebview.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Hides the bar here as well as at progress 100, then runs the whitelist-gated
                // injection for the finished URL.
                progressBar.setVisibility(GONE);
                Logger.debug("onPageFinished :---" + url);

                //注入javascript
                injectJsScript(view, url);


            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
                Logger.debug("onPageStarted :---" + url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                progressBar.setVisibility(GONE);
                Logger.error("onReceivedError :---code: " + errorCode + ", " + description);

                // Only a failure caused by an unsupported scheme of "taobao" is handed to an
                // external app; every other error is just logged and passed to super.
                if (errorCode == WebViewClient.ERROR_UNSUPPORTED_SCHEME && Uri.parse(failingUrl).getScheme().equalsIgnoreCase("taobao")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(failingUrl));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        // Passes this app's package name to the app that opens the link.
                        intent.putExtra(Browser.EXTRA_APPLICATION_ID, mContext.getPackageName());
                        // If no app handles the link, the ActivityNotFoundException is dropped and
                        // the error still reaches super.
                        startIntent(intent);
                    } catch (ActivityNotFoundException e) {
                    }
                }

                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                Logger.error("onReceivedSslError :---" + error.toString());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Repeats the mixed-content rule set in initWebView, then handler.cancel()
                    // stops the load instead of accepting the certificate.
                    mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
                }

                progressBar.setVisibility(GONE);
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every branch returns true, so the WebView never navigates on its own: http(s)
                // links are reloaded explicitly below and any other scheme is ignored.
                Logger.debug("shouldOverrideUrlLoading :---" + url);

                //处理微信支付
                if (url.startsWith("weixin://wap/pay?")) {

                    // Payment links are blocked with a message until UserStore reports a login.
                    if (!UserStore.isLogin(mContext)) {
                        ErrorLogger.show(mContext, "请先登录再操作！");
                        return true;
                    }

                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));

                    startIntent(intent);
                    return true;
                }

                //处理支付宝支付
                if (url.startsWith("alipays:") || url.startsWith("alipay")) {

                    if (!UserStore.isLogin(mContext)) {
                        ErrorLogger.show(mContext, "请先登录再操作！");
                        return true;
                    }

                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        // With no app to handle the scheme, startIntent throws; the catch then
                        // offers to open the download page in a browser.
                        startIntent(intent);
                    } catch (Exception e) {
                        new AlertDialog.Builder(mContext)
                                .setMessage("未检测到支付宝客户端，请安装后重试。")
                                .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                        startIntent(new Intent("android.intent.action.VIEW", alipayUrl));
                                    }
                                }).setNegativeButton("取消", null).show();
                    }

                    return true;
                }

                //处理http
                if (url.startsWith("http") || url.startsWith("https")) {
                    if (url.contains("https://wx.tenpay.com")) {
                        String website = referer;

                        Logger.debug("shouldOverrideUrlLoading，tenpay,website :---" + website);

                        // The tenpay page gets the configured referer as a Referer header; other
                        // http(s) URLs load without extra headers.
                        Map<String, String> extraHeaders = new HashMap<>();
                        extraHeaders.put("Referer", website);
                        view.loadUrl(url, extraHeaders);
                    } else {
                        view.loadUrl(url);
                    }
                    return true;
                }

                return true;
            }

        });

        itWebview.setWebChromeClient(new WebChromeClient() {


            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                super.onGeolocationPermissionsShowPrompt(origin, callback);
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("位置信息");
                builder.setMessage(origin + "允许获取您的地理位置信息吗？")
                        .setCancelable(true)
                        .setPositiveButton("允许", (dialog, which) -> {
                            // The third argument true makes the WebView keep the answer for this
                            // origin, so the prompt is not shown again for it.
                            allowGeolocation(callback, origin, dialog, which);
                        })
                        .setNegativeButton("不允许", (dialog, which) -> {
                            denyGeolocation(callback, origin, dialog, which);
                        });
                builder.create().show();
            }

            private void allowGeolocation(GeolocationPermissions.Callback callback, String origin, DialogInterface dialog, int which) {
                callback.invoke(origin, true, true);
            }

            // Refuses the location request; the true third argument keeps the refusal for this
            // origin as well.
            private void denyGeolocation(GeolocationPermissions.Callback callback, String origin, DialogInterface dialog, int which) {
                callback.invoke(origin, false, true);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);
                // Hides the bar at 100, e.g. values 10, 60, 100 advance the bar and then remove
                // it.
                if (newProgress == 100) {
                    progressBar.setVisibility(GONE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Titles that look like a web address are not shown, e.g. "example.com/page" is
                // skipped while "首页" replaces the toolbar title.
                if (!Patterns.WEB_URL.matcher(title).matches()) {
                    tvTitle.setText(title);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Defers to the default WebChromeClient handling.
                return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            }
        });

        // Every download the page starts is routed to startDownload with the same arguments.
        itWebview.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {

            startDownload(url, userAgent, contentDisposition, mimetype, contentLength);
        });

        startLoad();

    }

    /***
     * 启动加载URL
     */
    private void startLoad() {

        Logger.debug("TabView-->startLoad(),mUrl :" + mUrl);
        Logger.debug("TabView-->startLoad(),itWebview :" + itWebview);

        // Loads nothing when the WebView is missing or mUrl is null or empty.
        if (itWebview != null && !TextUtils.isEmpty(mUrl)) {
            itWebview.loadUrl(mUrl);


        }
    }

    /**
     * 设置用户id,和 js方法
     */
    public void setParams(Activity activity, TabParams params) {
        // Reruns the setup: inflating the layout on first use, configuring the WebView and loading
        // the URL.
        this.params = params;
        this.mActivity = activity;

        initView(mContext);
    }

    private void injectJsScript(WebView view,String url) {

        Logger.debug("--- injectJavaScirpt---", "injectJavaScirptMethod()");

        // The whitelist is checked against the full URL of the page that just finished loading.
        boolean invaIf = WhiteListManager.getInstance().contains(url);
        if (invaIf) {
            //如果userId和channel都存在，才注入js
            if (!TextUtils.isEmpty(Constants.channel)&&!TextUtils.isEmpty(userId)) {
                injectJs(view, jsMethod, Constants.pkgName, userId, Constants.channel);
            }else {
                String javaStr = "jsMehtod = " + jsMethod + ",pkg = " + Constants.pkgName + "', mUserId = " + userId + " ,channel = " + Constants.channel;
                Logger.debug("--- injectJavaScirpt---", "injectJavaScirptMethod() : " + javaStr);
            }
        }
    }

    /**
     * 注入js方法
     */
    private void injectJs(WebView view, String jsMethod, String pkg, String mUserId, String channel) {
        // On KitKat and later the call passes pkg, userId and channel through evaluateJavascript;
        // on older versions it passes only userId and channel through loadUrl.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //支持新版本js
            String javaStr = "javascript:" + jsMethod + "('" + pkg + "'," + mUserId + ",'" + channel + "')";
            Logger.debug("--- injectJavaScirpt---", "injectJsUserInfo(), javaStr = " + javaStr);
            view.evaluateJavascript(javaStr, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    // Logs whatever the page function returns, at error level.
                    Logger.error("onReceiveValue :---" + value);
                }
            });
        } else {
            String javaStr = "javascript:" + jsMethod + "(" + mUserId + ",'" + channel + "')";
            Logger.debug("--- injectJavaScirpt---", "injectJsUserInfo(), javaStr = " + javaStr);
            view.loadUrl(javaStr);
        }

    }

    /**
     * 携带活动的Intent启动活动
     *
     * @param intent intent
     */
    private void startIntent(Intent intent) {
        // An Activity can start activities directly; a plain Context needs FLAG_ACTIVITY_NEW_TASK
        // for startActivity to work outside an activity task.
        if (mActivity != null) {
            mActivity.startActivity(intent);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    }

    /**
     * 下载文件
     */
    private void startDownload(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        Logger.debug("download ,url :" + url + ", mimetype :" + mimetype + ", contentDisposition :" + contentDisposition);
        // Without an Activity the download is skipped silently, because FileDownloader is built
        // with mActivity.
        if (mActivity != null) {
            // Both storage permissions must be granted; this only shows a toast and does not
            // request them.
            if (PermissionUtils.lacksPermissions(mContext, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})) {
                ToastUtil.show(mContext.getApplicationContext(), "无存储权限，请前往设置中授权");
            } else {
                try {
                    // The progress bar is handed to the downloader, which reports download
                    // progress on the same bar the page load uses.
                    new FileDownloader(mActivity).setUrl(url).setMimeType(mimetype).setContentDisposition(contentDisposition).setShowProgress(true).start(progressBar);
                } catch (Exception e) {
                    // Any failure to build or start the download is only logged.
                    Logger.error("download,error:" + e.getMessage());
                }
            }
        }
    }

    /**
     * On cancel it passes null to whichever file-chooser callback is pending and then clears it,
     * so each callback gets only one answer.
     */
    public class UploadCancelListener implements DialogInterface.OnCancelListener {
        private UploadCancelListener() {
        }

        @Override
        public void onCancel(DialogInterface arg0) {
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            }
            if (uploadMessageAboveL != null) {
                uploadMessageAboveL.onReceiveValue(null);
                uploadMessageAboveL = null;
            }
        }
    }


}
