package com.zenlanex.videoconvert.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.zenlanex.videoconvert.R;
import com.zenlanex.videoconvert.word.util.DisplayUtil;

/**
 * Each show variant first shows the dialog, then sets a transparent background, position and size
 * in dp, and only then calls OnShowInterface.
 */
public class KAlertDialog extends AlertDialog {

    private OnShowInterface mOnShowInterface;
    /**
     * Needed by dip2px for display density; every constructor assigns it, so it is set before any
     * show call.
     */
    private Context mContext;

    /**
     * Rounds to nearest pixel: 310dp at density 3.0 gives 930.5, truncated to 930.
     */
    public int dip2px(float f) {
        return (int) ((f * mContext.getResources().getDisplayMetrics().density) + 0.5f);
    }

    public void setOnShowInterface(OnShowInterface onShowInterface) {
        mOnShowInterface = onShowInterface;
    }

    public void show(int i, int i2, int i3) {
        // Attributes are set after show() so the dialog's own layout setup does not overwrite
        // them.
        show();
        Window window = getWindow();
        // Color 0 is fully transparent, so only the content layout's own background is visible.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setWindowAnimations(R.style.ActivityStyle);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // i3 is a Gravity value, while width i and height i2 are in dp.
        window.setGravity(i3);
        attributes.width = dip2px((float) i);
        attributes.height = dip2px((float) i2);
        window.setAttributes(attributes);
        OnShowInterface onShowInterface = mOnShowInterface;
        if (onShowInterface != null) {
            onShowInterface.show();
        }
    }

    public void show270() {
        show(270);
    }

    public void show320() {
        show(320);
    }

    public void show330() {
        show(330);
    }

    /**
     * Full-width sheet at the bottom; i is the height in dp.
     */
    public void showBottom(int i) {
        show();
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setWindowAnimations(R.style.ActivityStyle);
        WindowManager.LayoutParams attributes = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        attributes.height = dip2px((float) i);
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
        OnShowInterface onShowInterface = mOnShowInterface;
        if (onShowInterface != null) {
            onShowInterface.show();
        }
    }

    /**
     * i is the height in dp and i2 the gap above the bottom edge in dp, because BOTTOM gravity
     * measures y upward.
     */
    public void showBottomMargin(int i, int i2) {
        show();
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setWindowAnimations(R.style.ActivityStyle);
        WindowManager.LayoutParams attributes = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        attributes.y = dip2px((float) i2);
        attributes.height = dip2px((float) i);
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
        OnShowInterface onShowInterface = mOnShowInterface;
        if (onShowInterface != null) {
            onShowInterface.show();
        }
    }

    public void showCenter() {
        show();
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setWindowAnimations(R.style.ActivityStyle);
        WindowManager.LayoutParams attributes = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        attributes.width = dip2px(310f);
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        OnShowInterface onShowInterface = mOnShowInterface;
        if (onShowInterface != null) {
            onShowInterface.show();
        }
    }

    public void showDefault() {
        show(310);
    }

    public void showProgress() {
        show();
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setWindowAnimations(R.style.ActivityStyle);
        WindowManager.LayoutParams attributes = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        attributes.width = dip2px(245f);
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        OnShowInterface onShowInterface = mOnShowInterface;
        if (onShowInterface != null) {
            onShowInterface.show();
        }
    }

    public void showWrap() {
        show();
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setWindowAnimations(R.style.ActivityStyle);
        WindowManager.LayoutParams attributes = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        attributes.width = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        OnShowInterface onShowInterface = mOnShowInterface;
        if (onShowInterface != null) {
            onShowInterface.show();
        }
    }

    /**
     * Runs only from the sized show variants, after attributes are applied, never from plain
     * show().
     */
    public interface OnShowInterface {
        void show();
    }

    public KAlertDialog(@NonNull Context context) {
        this(context, 0);
        mContext = context;
    }

    public void show(int i, int i2) {
        show();
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setWindowAnimations(R.style.ActivityStyle);
        WindowManager.LayoutParams attributes = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        attributes.width = dip2px((float) i);
        attributes.height = dip2px((float) i2);
        window.setAttributes(attributes);
        OnShowInterface onShowInterface = mOnShowInterface;
        if (onShowInterface != null) {
            onShowInterface.show();
        }
    }

    /**
     * With CENTER gravity, y = 20dp moves the dialog 20dp below the exact center.
     */
    public void show(int i) {
        show();
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setWindowAnimations(R.style.ActivityStyle);
        WindowManager.LayoutParams attributes = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        attributes.width = dip2px((float) i);
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.y = dip2px(20f);
        window.setAttributes(attributes);
        OnShowInterface onShowInterface = mOnShowInterface;
        if (onShowInterface != null) {
            onShowInterface.show();
        }
    }

    /**
     * iArr holds raw pixel x and y measured from the top-left and needs at least two entries. Only
     * the width i is converted from dp.
     */
    public void show(int[] iArr, int i) {
        show();
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setWindowAnimations(R.style.ActivityStyle);
        WindowManager.LayoutParams attributes = window.getAttributes();
        window.setGravity(Gravity.LEFT | Gravity.TOP);
        attributes.width = dip2px((float) i);
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        StringBuilder sb = new StringBuilder();
        sb.append("x = ");
        sb.append(iArr[0]);
        sb.append(" , y = ");
        sb.append(iArr[1]);
        attributes.x = iArr[0];
        attributes.y = iArr[1];
        window.setAttributes(attributes);
        OnShowInterface onShowInterface = mOnShowInterface;
        if (onShowInterface != null) {
            onShowInterface.show();
        }
    }

    /**
     * x is mirrored from the right edge: on a 1080px-wide screen, iArr[0] = 300 puts the left edge
     * at 780. Screen width comes from the context argument, not mContext.
     */
    public void show(Context context, int i, int i2, int[] iArr) {
        show();
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setGravity(Gravity.LEFT | Gravity.TOP);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.x = DisplayUtil.getScreenWidth(context) - iArr[0];
        attributes.y = iArr[1];
        attributes.width = dip2px((float) i);
        attributes.height = dip2px((float) i2);
        window.setAttributes(attributes);
        OnShowInterface onShowInterface = mOnShowInterface;
        if (onShowInterface != null) {
            onShowInterface.show();
        }
    }

    /**
     * Top-left placement at raw pixel iArr[0], iArr[1]; only the width is in dp, and the height
     * wraps content.
     */
    public void show(int i, int[] iArr) {
        show();
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setGravity(Gravity.LEFT | Gravity.TOP);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.x = iArr[0];
        attributes.y = iArr[1];
        attributes.width = dip2px((float) i);
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        OnShowInterface onShowInterface = mOnShowInterface;
        if (onShowInterface != null) {
            onShowInterface.show();
        }
    }

    @Override
    public void show() {
        super.show();
    }

    public KAlertDialog(@NonNull Context context, int i) {
        super(context, i);
        mContext = context;
    }

    public KAlertDialog(@NonNull Context context, boolean z, @Nullable DialogInterface.OnCancelListener onCancelListener) {
        super(context, z, onCancelListener);
        mContext = context;
    }
}
