/*
 * An abstract ViewBinding-based activity. Its onCreate runs a fixed order: extras are passed to
 * readArguments, then the binding is inflated and set as the content view, then the status bar is
 * set from isLoginRequired, then initViews, initDialogs and bindListeners run. Subclasses supply
 * createBinding and the three init hooks and override the empty login and VIP callbacks.
 * onActivityResult maps the result of request code 4097 to those login callbacks and the result of
 * 4098 to the VIP callbacks. The class also has navigation shortcuts, a toast that is skipped on a
 * dying screen, and dp and sp conversions.
 */
package com.zenlanex.videoconvert.ui.vb;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.TypedValue;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.valrotia.base.BaseApplication;

import statusbar.StatusBarHelper;

import cn.vellavex.util.ToastUtil;

public abstract class VbBaseActivity<VB extends ViewBinding> extends AppCompatActivity {

    private static final String TAG = "CommonActivity";
    /**
     * Null before initBinding and again after onDestroy, so subclass code that runs after
     * super.onDestroy must not touch it.
     */
    public VB binding;
    /**
     * Both are this, assigned at the start of onCreate; dpToPx and spToPx read context, so they
     * work only after that.
     */
    public Context context;
    public AppCompatActivity activity;

    public void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:" URI with this app's package name opens its own details page in system
        // settings.
        Uri uri = Uri.parse("package:" + getPackageName());
        intent.setData(uri);
        startActivity(intent);
    }

    public abstract VB createBinding();

    /**
     * Runs only when createBinding returned a binding, right after it becomes the content view.
     */
    public void onBindingReady() {
    }

    public void readArguments(Bundle bundle) {
    }

    public abstract void initDialogs();

    public abstract void bindListeners();

    public abstract void initViews(@Nullable Bundle savedInstanceState);

    public void onLoginSuccess() {
    }

    public void onLoginFailed() {
    }

    public void onVipPaySuccess() {
    }

    public void onVipPayFailed() {
    }

    public boolean shouldShowToolbar() {
        return true;
    }

    public boolean isLoginRequired() {
        return false;
    }

    public int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * A null intent or a result other than RESULT_OK calls no hook. A missing flag extra reads as
     * false, so for request 4097 it calls onLoginFailed, not onLoginSuccess.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (requestCode == 4097 && resultCode == RESULT_OK) {
                boolean loginResult = data.getBooleanExtra("login_result", false);
                if (loginResult) {
                    onLoginSuccess();
                } else {
                    onLoginFailed();
                }
            } else if (requestCode == 4098 && resultCode == RESULT_OK) {
                boolean vipPayResult = data.getBooleanExtra("vip_result", false);
                if (vipPayResult) {
                    onVipPaySuccess();
                } else {
                    onVipPayFailed();
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        activity = this;
        // Arguments are read before the views are built, so initViews can rely on fields filled by
        // readArguments.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            readArguments(bundle);
        }
        initBinding();

        boolean isLogin = isLoginRequired();
        // Dark status bar text is used only when the subclass requires login.
        setStatusBarDarkMode(isLogin);

        // Views come before dialogs and listeners, so listeners can refer to both; a subclass
        // whose listeners use a dialog depends on this order.
        initViews(savedInstanceState);
        initDialogs();
        bindListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseBinding();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void initBinding() {
        binding = createBinding();
        // A null binding leaves the activity without a content view, and onBindingReady is
        // skipped.
        if (binding != null) {
            setContentView(binding.getRoot());
            onBindingReady();
        }
    }

    public void releaseBinding() {
        binding = null;
    }

    public void navigateTo(Class<?> targetActivity) {
        navigateToWithExtras(targetActivity, null);
    }

    public void navigateToWithExtras(Class<?> targetActivity, Bundle bundle) {
        Intent intent = new Intent(context, targetActivity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * The request code chosen here is the one onActivityResult compares with 4097 and 4098.
     */
    public void navigateForResult(Class<?> targetActivity, int requestCode) {
        Intent intent = new Intent(context, targetActivity);
        startActivityForResult(intent, requestCode);
    }

    public void navigateForResultWithExtras(Class<?> targetActivity, int requestCode, Bundle bundle) {
        Intent intent = new Intent(context, targetActivity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    public void openActivity(Class<?> targetActivity) {
        openActivityWithExtras(targetActivity, null);
    }

    public void openActivityWithExtras(Class<?> targetActivity, Bundle bundle) {
        navigateToWithExtras(targetActivity, bundle);
    }

    public void setStatusBarDarkMode(boolean isDarkMode) {
        StatusBarHelper.with(this).setDarkMode(isDarkMode);
    }

    public void showToast(String msg) {
        // No toast is shown once the screen is finishing or destroyed. The toast itself uses the
        // application context from BaseApplication.instance2.
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        ToastUtil.show(BaseApplication.instance2, msg);
    }

    public int spToPx(float sp) {//sp转px
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }
}
