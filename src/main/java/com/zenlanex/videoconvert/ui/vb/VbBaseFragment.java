/*
 * An abstract ViewBinding-based fragment with lazy loading driven by onResume and onPause.
 * onCreateView passes the arguments to getBundleExtras, inflates the binding into mRootView, and
 * then runs initView, initData, initListener, the refresh flag from shouldRefreshData, and
 * initOtherConfigs in that order. dispatchFragmentVisiableState calls onFragmentLoad only when the
 * fragment turns visible and its data is not loaded yet or needs a refresh. It calls
 * onFragmentStopLoad when the fragment turns hidden. onDestroyView resets the flags, so a
 * recreated view loads again. Result codes 4097 and 4098 are routed to the login and VIP callbacks
 * in the same way as in VbBaseActivity.
 */
package com.zenlanex.videoconvert.ui.vb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;

import cn.vellavex.util.ToastUtil;

public abstract class VbBaseFragment<VB extends ViewBinding> extends Fragment {
    private static final String TAG = "VbFragment";

    /**
     * Set in onCreateView, so dp2px, sp2px and the readyGo helpers need the view to have been
     * created first.
     */
    public Context mContext;
    public FragmentActivity mActivity;
    public View mRootView;

    /**
     * Visibility as last seen by dispatchFragmentVisiableState; calls that report no change are
     * ignored.
     */
    public boolean isCurrentFragmentVisible = false;
    public boolean isViewCreated = false;
    /**
     * True after the first onFragmentLoad and cleared by onDestroyView.
     */
    public boolean isDataLoaded = false;
    /**
     * Comes from shouldRefreshData at each view creation; when true, every return to visible
     * reloads.
     */
    public boolean isNeedRefreshData = false;
    /**
     * Null when onCreateViewBinding returns null, and then mRootView stays null too.
     */
    public VB bind;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        new StringBuilder().append("onCreateView() :").append(this).append(" ; mRootView = ").append(mRootView);
        Bundle arguments = getArguments();
        if (arguments != null) {
            getBundleExtras(arguments);
        }
        onBinding(inflater, container);
        isViewCreated = true;
        mContext = getContext();
        mActivity = getActivity();
        initView(mRootView, savedInstanceState);
        initData();
        initListener(mRootView);
        // Set after initView, initData and initListener, and before the first onResume reads it.
        initNeedRefreshData(shouldRefreshData());
        initOtherConfigs();
        return mRootView;
    }

    public void getBundleExtras(Bundle extras) {
    }

    public void onBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        bind = onCreateViewBinding(inflater, container);
        if (bind != null) {
            mRootView = bind.getRoot();
        }
    }

    public abstract VB onCreateViewBinding(@NonNull LayoutInflater inflater, ViewGroup container);

    public abstract void initView(View rootView, @Nullable Bundle savedInstanceState);

    public abstract void initData();

    public abstract void initListener(View rootView);

    @Override
    public void onStart() {
        super.onStart();
        new StringBuilder().append("onStart() :").append(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        showLog("onResume() :" + this);
        dispatchFragmentVisiableState(true);
    }

    /**
     * Trace with the defaults: on the first resume the fragment goes from not visible to visible
     * with nothing loaded, so onFragmentLoad runs and isDataLoaded becomes true. A pause then
     * calls onFragmentStopLoad. The next resume loads nothing, because the data is loaded and no
     * refresh is needed.
     */
    private void dispatchFragmentVisiableState(boolean isVisiable) {
        showLog("dispatchFragmentVisiableState(): " + this + " ; isVisiable = " + isVisiable + " ; isCurrentFragmentVisible = " + isCurrentFragmentVisible);
        if (!isCurrentFragmentVisible && isVisiable) {
            if (isNeedRefreshData || !isDataLoaded) {
                onFragmentLoad();
                isDataLoaded = true;
            } else {
                showLog("dispatchFragmentVisiableState(), " + this + " , data is loaded !");
            }
        } else if (isCurrentFragmentVisible && !isVisiable) {
            onFragmentStopLoad();
        }
        isCurrentFragmentVisible = isVisiable;
    }

    public boolean shouldRefreshData() {
        return false;
    }

    public void onFragmentLoad() {
    }

    public void onFragmentStopLoad() {
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchFragmentVisiableState(false);
        new StringBuilder().append("onPause():").append(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        new StringBuilder().append("onStop():").append(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new StringBuilder().append("onCreate() :").append(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting isDataLoaded forces a load after the view is recreated. The true refresh flag
        // set here is replaced by shouldRefreshData in the next onCreateView.
        mRootView = null;
        isViewCreated = false;
        isDataLoaded = false;
        isNeedRefreshData = true;
        onUnBinView();
        new StringBuilder().append("onDestroyView() :").append(this).append(" ; mRootView = ").append(mRootView);
    }

    private void initNeedRefreshData(boolean needRefresh) {
        isNeedRefreshData = needRefresh;
    }

    public void initOtherConfigs() {
    }

    public void showLog(String msg) {
    }

    public void showErrorLog(String msg) {
    }

    /**
     * Drops the binding reference so it is not kept past the destroyed view.
     */
    public void onUnBinView() {
        if (bind != null) {
            bind = null;
        }
    }

    public void callBackLoginSuccess() {
    }

    /**
     * By default a failed login or VIP result only shows a toast; subclasses override it for more.
     */
    public void callBackLoginFailed() {
        showToast("未登录");
    }

    public void callBackVipPaySuccess() {
    }

    public void callBackVipPayFailed() {
        showToast("未开通VIP");
    }

    public void readyGo(Class<?> clazz) {
        readyGo(clazz, null);
    }

    public void readyGo(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(mContext, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void readyGoThenKill(Class<?> clazz) {
        readyGoThenKill(clazz, null);
    }

    /**
     * Starts the target and then finishes the host activity, so this depends on mActivity being
     * set.
     */
    public void readyGoThenKill(Class<?> clazz, Bundle bundle) {
        readyGo(clazz, bundle);
        mActivity.finish();
    }

    public void readyGoForResult(Class<?> clazz, int requestCode) {
        startActivityForResult(new Intent(mContext, clazz), requestCode);
    }

    public void readyGoForResult(Class<?> clazz, int requestCode, Bundle bundle) {
        Intent intent = new Intent(mContext, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * Routing is the same as in VbBaseActivity; a null intent or a result other than OK calls
     * nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (requestCode == 4097 && resultCode == Activity.RESULT_OK) {
                boolean loginResult = data.getBooleanExtra("login_result", false);
                if (loginResult) {
                    callBackLoginSuccess();
                } else {
                    callBackLoginFailed();
                }
            } else if (requestCode == 4098 && resultCode == Activity.RESULT_OK) {
                boolean vipPayResult = data.getBooleanExtra("vip_result", false);
                if (vipPayResult) {
                    callBackVipPaySuccess();
                } else {
                    callBackVipPayFailed();
                }
            }
        }
    }

    public void showToast(String msg) {
        // Skipped when the host is gone or finishing.
        if (mActivity == null || mActivity.isDestroyed()) {
            return;
        }
        if (mActivity.isFinishing())
            return;
        ToastUtil.show(mActivity, msg);
    }

    public int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, mContext.getResources().getDisplayMetrics());
    }

    public int sp2px(float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, mContext.getResources().getDisplayMetrics());
    }
}
