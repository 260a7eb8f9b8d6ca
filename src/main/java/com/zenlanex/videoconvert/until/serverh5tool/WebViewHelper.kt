/*
 * Sets up a WebView to load a page, recolour its body, pass a stored device id into a named
 * JavaScript function on pages of the configured site, and send payment-scheme links to other
 * apps. Callers chain setProgressBar and configure, then call setupWebView. setupWebView stores
 * the Context and FragmentManager that the chrome client and the permission paths read later. File
 * chooser requests park the page's callback in ServiceH5Activity.filePathCallback. The request
 * then goes either to a camera capture or, after a storage permission check, to an image picker;
 * each denial path answers that callback with null.
 */
package com.zenlanex.videoconvert.until.serverh5tool

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.SystemClock
import android.provider.MediaStore
import android.provider.Settings
import android.util.Patterns
import android.view.View
import android.webkit.GeolocationPermissions
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentManager

import com.valrotia.base.util.UserSettings
import com.valrotia.base.util.showToast
import com.zenlanex.videoconvert.dialog.PermissionGetDialog
import com.zenlanex.videoconvert.ui.my.ServiceH5Activity

import permission.PermissionRequester

import java.io.File
import java.util.HashMap

/**
 * Holds state across calls; each setupWebView call replaces the stored context, fragmentManager
 * and backgroundColor.
 */
class WebViewHelper {
    private var context: Context? = null
    private var fragmentManager: FragmentManager? = null
    private var progressBar: ProgressBar? = null
    /**
     * Empty means injectBackground builds no script and does nothing.
     */
    private var backgroundColor: String = ""
    private var website: String = ""
    private var userId: String = ""
    /**
     * While any of jsMethod, userId or website is empty, no id is injected and
     * shouldOverrideUrlLoading leaves every URL to the WebView.
     */
    private var jsMethod: String = ""

    /**
     * Returns this so it can be chained with configure; the bar is hidden once progress reaches
     * 100 and nothing here shows it again.
     */
    fun setProgressBar(pbNumber: ProgressBar): WebViewHelper {
        progressBar = pbNumber
        return this
    }

    fun setupWebView(
        url: String,
        wvAgreement: WebView,
        color: String = "",
        fragmentManager1: FragmentManager,
    ) {
        // Kept in fields because chromeClient's geolocation prompt and requestStoragePermission
        // run later, outside this call.
        this.context = wvAgreement.context
        this.fragmentManager = fragmentManager1
        backgroundColor = color
        wvAgreement.apply {
            val webSettings = settings
            // Lets pages served over https load http subresources on API 21 and above.
            if (Build.VERSION.SDK_INT >= 21) {
                webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            }
            webSettings.useWideViewPort = true
            webSettings.loadWithOverviewMode = true
            webSettings.javaScriptEnabled = true
            webSettings.setSupportZoom(false)
            webSettings.builtInZoomControls = false
            webSettings.displayZoomControls = false
            webSettings.setSupportMultipleWindows(false)
            webSettings.javaScriptCanOpenWindowsAutomatically = true
            webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH)
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE)
            webSettings.setAllowContentAccess(true)
            webSettings.setAllowFileAccess(true)
            webSettings.setDomStorageEnabled(true)
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true)
            webSettings.setLoadsImagesAutomatically(true)
            webSettings.setDefaultTextEncodingName("utf-8")
            webSettings.blockNetworkImage = false
            webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            isHorizontalScrollBarEnabled = false
            scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY

            loadUrl(url)

            // chromeClient is created once with the helper, so every WebView set up by this
            // instance shares it and its reads of the helper's fields.
            webChromeClient = chromeClient
            webViewClient = object : WebViewClient() {
                private fun ignoreResult(s: String?) {}
                override fun doUpdateVisitedHistory(
                    view: WebView?,
                    url: String?,
                    isReload: Boolean
                ) {
                    super.doUpdateVisitedHistory(view, url, isReload)
                    // Reapplies the background on every history update, so navigations within a
                    // page also get the colour.
                    view?.apply {
                        injectBackground(this)
                    }

                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    view?.apply {
                        injectBackground(this)
                        // Only hosts matching the configured site receive the id; with website
                        // "a.b", a page on host "A.B" over https matches and gets the call, and
                        // one on host "c.d" does not.
                        if (jsMethod.isNotEmpty() && userId.isNotEmpty() && website.isNotEmpty() && isWebsitePage(url)) {
                            // API 19 and above pass three arguments with evaluateJavascript; the
                            // older loadUrl path passes only the id and the fixed string.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                // 默认使用这种 网页获取的用户id是手机上保存的id
                                this.evaluateJavascript(
                                    "javascript:$jsMethod('com.zenlanex.videoconvert','${userId}','xiaomi')"
                                ) { s -> ignoreResult(s) }
                            } else this.loadUrl("javascript:$jsMethod('$userId','xiaomi')")
                        }
                    }
                }

                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    url: String?
                ): Boolean {
                    // Overriding applies only after configure has filled all three fields;
                    // otherwise returning false lets the WebView load the URL itself.
                    if (jsMethod.isNotEmpty() && userId.isNotEmpty() && website.isNotEmpty()) {
                        // URLs with this prefix are handed to whatever app handles them through
                        // ACTION_VIEW and are never loaded in the page.
                        if (url != null && url.startsWith("weixin://wap/pay?")) {
                            val intent = Intent()
                            intent.action = Intent.ACTION_VIEW
                            intent.data = Uri.parse(url)
                            view?.apply {
                                context?.apply {
                                    startActivity(intent)
                                }
                            }
                            return true
                        }
                        // The "alipay" prefix also matches "alipays:", so both schemes take this
                        // path.
                        if (url != null && (url.startsWith("alipays:") || url.startsWith("alipay"))) {
                            view?.apply {
                                try {
                                    context?.startActivity(
                                        Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse(url)
                                        )
                                    )
                                } catch (e: Exception) {
                                    // Any exception from startActivity, such as no app handling
                                    // the scheme, leads to a dialog whose positive button opens an
                                    // install page in a browser.
                                    AlertDialog.Builder(this.context)
                                        .setMessage("未检测到支付宝客户端，请安装后重试。")
                                        .setPositiveButton("立即安装") { _, _ ->
                                            context?.apply {
                                                startActivity(
                                                    Intent(
                                                        Intent.ACTION_VIEW,
                                                        Uri.parse("https://d.alipay.com")
                                                    )
                                                )
                                            }
                                        }
                                        .setNegativeButton("取消", null)
                                        .show()
                                }
                            }
                            return true
                        }
                        // A URL whose scheme is not http or https is swallowed: returning true
                        // stops the WebView from loading it, and nothing else opens it.
                        if (!url!!.startsWith("http") && !url.startsWith("https")) return true
                        // URLs containing this host are reloaded with a Referer header set to the
                        // configured website string; all other http(s) URLs are reloaded with no
                        // extra headers.
                        if (url.contains("https://wx.tenpay.com")) {
                            val extraHeaders = HashMap<String, String>()
                            extraHeaders["Referer"] = website
                            view?.loadUrl(url, extraHeaders)
                        } else view?.loadUrl(url)
                        // True because the WebView was already told to load the URL above, so it
                        // must not load it a second time.
                        return true
                    }
                    return false
                }
            }
        }
    }

    private val chromeClient = object : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            progressBar?.apply {
                this.progress = newProgress
                // Any progress of 100 or more hides the bar for good.
                if (newProgress >= 100) {
                    visibility = View.GONE
                }
            }
        }

        // A received title is another point where the body colour is reapplied.
        override fun onReceivedTitle(view: WebView, title: String) {
            injectBackground(view)
            Patterns.WEB_URL.matcher(title).matches()
        }

        override fun onGeolocationPermissionsShowPrompt(
            origin: String,
            callback: GeolocationPermissions.Callback
        ) {
            super.onGeolocationPermissionsShowPrompt(origin, callback)
            // Needs setupWebView to have stored a context first.
            val builder: AlertDialog.Builder = AlertDialog.Builder(context!!)
            builder.setTitle("位置信息")
            // The dialog can be cancelled without either button, in which case the callback is
            // never invoked.
            builder.setMessage("$origin" + "允许获取您的地理位置信息吗？").setCancelable(true)
                .setPositiveButton("允许") { _, _ ->
                    callback.invoke(origin, true, true)
                }
                .setNegativeButton("不允许") { _, _ ->
                    callback.invoke(origin, false, true)
                }
            val dialog: Dialog = builder.create()
            dialog.show()
        }

        //运行上传文件
        override fun onShowFileChooser(
            webView: WebView,
            filePathCallback: ValueCallback<Array<Uri>>,
            fileChooserParams: FileChooserParams,
        ): Boolean {
            // Stored statically so the activity's result handling can deliver the chosen Uri;
            // returning true tells WebView the callback will be answered.
            ServiceH5Activity.filePathCallback = filePathCallback
            val context = webView.context
            // Capture requests go to the camera; the cast requires the WebView to be built with an
            // Activity context.
            if (fileChooserParams.isCaptureEnabled) requestCameraPermission(context as Activity)
            else checkActivityPermission(context)
            return true
        }
    }

    fun configure(
        mWebSite: String,
        jsMethod:String = "getUserInfoFromAndroid"
    ): WebViewHelper {
        website = mWebSite
        // The id is read once here, so later changes in UserSettings are not seen until configure
        // runs again.
        userId = UserSettings.getUserDeviceId2()
        this.jsMethod = jsMethod
        return this
    }

    /**
     * Compares hosts only, ignoring case; path, port and http versus https do not affect the
     * result.
     */
    private fun isWebsitePage(pageUrl: String?): Boolean {
        if (pageUrl == null) return false
        val pageUri = Uri.parse(pageUrl)
        val scheme = pageUri.scheme?.lowercase() ?: return false
        if (scheme != "http" && scheme != "https") return false
        val pageHost = pageUri.host ?: return false
        // A website saved without a scheme, such as "a.b", has no host when parsed directly, so it
        // is reparsed as "//a.b", which yields host "a.b".
        val siteHost = Uri.parse(website).host ?: Uri.parse("//$website").host ?: return false
        return pageHost.equals(siteHost, ignoreCase = true)
    }

    /**
     * Builds a javascript: URL that defines and calls getSub, inserting the colour string into the
     * script as given.
     */
    private fun injectBackground(view: WebView) {
        var script = ""
        if (backgroundColor.isNotEmpty()) {
            script =
                "javascript:function getSub(){document.getElementsByTagName('body')[0].style.background='$backgroundColor'};"
            script += "getSub();"
        }
        if (script.isEmpty()) return
        view.loadUrl(script)
    }


    private fun checkActivityPermission(context: Context) {
        // Uses the context stored in setupWebView, not the argument
        requestStoragePermission(this.context as Activity)

    }

    /**
     * Uses request code 1, the same as the camera capture, so the activity's result handler sees
     * both under one code.
     */
    private fun openImagePicker(activity: Activity) {
        val i = Intent(Intent.ACTION_GET_CONTENT)
        i.addCategory(Intent.CATEGORY_OPENABLE)
        i.type = "image/*"
        activity.startActivityForResult(Intent.createChooser(i, "File Browser"), 1)
    }

    private fun requestStoragePermission(activity: Activity) {
            // On API 30 and above, the picker opens only with all-files access.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // 是否是安卓11
                if (!Environment.isExternalStorageManager()) {
                    // Nothing on this path reopens the picker, so the page's request is answered now.
                    ServiceH5Activity.filePathCallback?.onReceiveValue(null)
                    // Without a FragmentManager no dialog is shown, and the page has already been
                    // answered with null.
                    if (fragmentManager != null) {
                        // A positive answer opens the system all-files access settings; the user
                        // must then start the upload again.
                        PermissionGetDialog(true) {
                            if (it) {
                                val intent = Intent()
                                intent.action = Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION
                                activity.startActivity(intent)
                            }
                        }.show(fragmentManager!!, "qx")
                    }
                } else {
                    openImagePicker(activity)
                }
            } else {
                // Below API 30 the request goes through PermissionRequester in strict mode; on a
                // grant the picker opens, otherwise the page gets null and a toast is shown.
                PermissionRequester.create().setPermissions("上传图片，我们需要您的存储权限。", listOf())
                    .setStrict().request(activity){
                        if (it){
                            openImagePicker(activity)
                        } else {
                            ServiceH5Activity.filePathCallback?.onReceiveValue(null)
                            "没有获取到权限，我们无法为您服务哦".showToast()
                        }
                    }
            }
    }

    private fun requestCameraPermission(activity: Activity) {
        // A denial answers the page with null so the file input is not left waiting.
        PermissionRequester.create().setPermissions("相机上传图片，我们需要您的相机权限。", listOf(Manifest.permission.CAMERA))
            .request(activity) {
                if (it) {
                    // The photo is written at the root of external storage, named from the current
                    // thread's CPU time in milliseconds.
                    val fileImage = File(
                        Environment.getExternalStorageDirectory().path +
                            "/" + SystemClock.currentThreadTimeMillis() + ".jpg"
                    )
                    // API 24 and above use a FileProvider content Uri under DownloadProvider's
                    // authority; older versions pass a plain file Uri.
                    val fileUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        FileProvider.getUriForFile(
                            activity,
                            DownloadProvider.getAuthority(activity),
                            fileImage
                        )
                    } else Uri.fromFile(fileImage)
                    // Stored statically so the result handler knows where the camera wrote the
                    // photo and can pass that Uri to filePathCallback.
                    ServiceH5Activity.fileUri = fileUri
                    val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, ServiceH5Activity.fileUri)
                    activity.startActivityForResult(captureIntent, 1)
                } else ServiceH5Activity.filePathCallback?.onReceiveValue(null)
            }
    }
}
