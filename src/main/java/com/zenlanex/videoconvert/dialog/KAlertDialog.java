/*
 * Wraps an AppCompat alert dialog with a family of show methods that display the dialog first and
 * then reshape its window. Each gives the window a transparent background, a gravity and a width,
 * height and offset in dp or raw pixels, and most also apply a shared animation style. Dp values
 * go through dip2px using the context kept from construction. Every sizing variant ends by calling
 * the optional OnShowInterface callback, so a listener runs only once the dialog is visible and
 * sized. The fixed-width shortcuts all funnel into show(int widthDp).
 */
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

public class KAlertDialog extends AlertDialog {

    /**
     * Optional listener; when null the show variants skip the notification. Only one is kept, so a
     * second setOnShowInterface call replaces the first.
     */
    private OnShowInterface mOnShowInterface;
    /**
     * Context whose display density drives every dp conversion; each constructor assigns it,
     * because dip2px reads it.
     */
    private Context mContext;

    /**
     * Rounds to the nearest pixel by adding 0.5 before the int cast: 310dp at density 3 gives
     * 930.5, which truncates to 930.
     */
    public int dip2px(float f) {
        return (int) ((f * mContext.getResources().getDisplayMetrics().density) + 0.5f);
    }

    public void setOnShowInterface(OnShowInterface onShowInterface) {
        mOnShowInterface = onShowInterface;
    }

    public void show(int widthDp, int heightDp, int gravity) {
        // Showing before touching the window means the attribute changes below apply to the live
        // dialog, and the callback fires only after they are set.
        show();
        Window window = getWindow();
        // ColorDrawable(0) is fully transparent, so only the content layout's own background is
        // visible.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setWindowAnimations(R.style.ActivityStyle);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // The width and height are in dp.
        window.setGravity(gravity);
        attributes.width = dip2px(widthDp);
        attributes.height = dip2px(heightDp);
        window.setAttributes(attributes);
        if (mOnShowInterface != null) {
            mOnShowInterface.show();
        }
    }

    /**
     * Shortcut for a centred 270dp-wide dialog with wrapped height; the layout comes from
     * show(int).
     */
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
     * Full-width sheet at the bottom.
     */
    public void showBottom(int heightDp) {
        show();
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setWindowAnimations(R.style.ActivityStyle);
        WindowManager.LayoutParams attributes = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        // No y offset is set here, so the sheet sits on the bottom edge unless an earlier call on
        // this dialog left a y value in the window attributes.
        attributes.height = dip2px(heightDp);
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
        if (mOnShowInterface != null) {
            mOnShowInterface.show();
        }
    }

    /**
     * The bottom margin is the gap above the bottom edge, because BOTTOM gravity measures y upward.
     */
    public void showBottomMargin(int heightDp, int bottomMarginDp) {
        show();
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setWindowAnimations(R.style.ActivityStyle);
        WindowManager.LayoutParams attributes = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        // Example: bottomMarginDp 16 at density 2 gives y = 32px above the bottom edge.
        attributes.y = dip2px(bottomMarginDp);
        attributes.height = dip2px(heightDp);
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
        if (mOnShowInterface != null) {
            mOnShowInterface.show();
        }
    }

    public void showCenter() {
        show();
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setWindowAnimations(R.style.ActivityStyle);
        WindowManager.LayoutParams attributes = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        // Unlike showDefault, this leaves y untouched, so the dialog sits at the true centre when
        // y is still zero.
        attributes.width = dip2px(310f);
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        if (mOnShowInterface != null) {
            mOnShowInterface.show();
        }
    }

    /**
     * Same 310dp width as showCenter, but routed through show(int), which also adds the 20dp y
     * offset.
     */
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
        // 245dp wide, narrower than the 310dp of showCenter, with the height following the
        // content.
        attributes.width = dip2px(245f);
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        if (mOnShowInterface != null) {
            mOnShowInterface.show();
        }
    }

    public void showWrap() {
        show();
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setWindowAnimations(R.style.ActivityStyle);
        WindowManager.LayoutParams attributes = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        // Both dimensions wrap, so the dialog takes whatever size its content measures to.
        attributes.width = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        if (mOnShowInterface != null) {
            mOnShowInterface.show();
        }
    }

    /**
     * Callback run at the end of every sizing show variant, after setAttributes; the plain show()
     * override does not call it.
     */
    public interface OnShowInterface {
        void show();
    }

    public KAlertDialog(@NonNull Context context) {
        // Delegates to the theme constructor with theme id 0, which also records mContext.
        this(context, 0);
        mContext = context;
    }

    /**
     * Centred with both sizes in dp; for example 300 by 200 at density 2 becomes 600 by 400
     * pixels.
     */
    public void show(int widthDp, int heightDp) {
        show();
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setWindowAnimations(R.style.ActivityStyle);
        WindowManager.LayoutParams attributes = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        attributes.width = dip2px(widthDp);
        attributes.height = dip2px(heightDp);
        window.setAttributes(attributes);
        if (mOnShowInterface != null) {
            mOnShowInterface.show();
        }
    }

    /**
     * Target of show270, show320, show330 and showDefault: a fixed dp width, wrapped height and a
     * 20dp y offset from the centred position.
     */
    public void show(int widthDp) {
        show();
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setWindowAnimations(R.style.ActivityStyle);
        WindowManager.LayoutParams attributes = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        attributes.width = dip2px(widthDp);
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.y = dip2px(20f);
        window.setAttributes(attributes);
        if (mOnShowInterface != null) {
            mOnShowInterface.show();
        }
    }

    /**
     * position holds raw pixel x and y measured from the top-left and needs at least two entries. Only
     * the width is converted from dp.
     */
    public void show(int[] position, int widthDp) {
        show();
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setWindowAnimations(R.style.ActivityStyle);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // LEFT|TOP gravity makes x and y plain offsets from the top-left corner instead of from a
        // centred or bottom anchor.
        window.setGravity(Gravity.LEFT | Gravity.TOP);
        attributes.width = dip2px(widthDp);
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        StringBuilder sb = new StringBuilder();
        sb.append("x = ");
        sb.append(position[0]);
        sb.append(" , y = ");
        sb.append(position[1]);
        attributes.x = position[0];
        attributes.y = position[1];
        window.setAttributes(attributes);
        if (mOnShowInterface != null) {
            mOnShowInterface.show();
        }
    }

    /**
     * x is mirrored from the right edge: on a 1080px-wide screen, position[0] = 300 puts the left edge
     * at 780. Screen width comes from the context argument, not mContext.
     */
    public void show(Context context, int widthDp, int heightDp, int[] position) {
        show();
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        // No window animation style is set in this variant, so the window keeps whatever animation
        // it already had.
        window.setGravity(Gravity.LEFT | Gravity.TOP);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.x = DisplayUtil.getScreenWidth(context) - position[0];
        attributes.y = position[1];
        attributes.width = dip2px(widthDp);
        attributes.height = dip2px(heightDp);
        window.setAttributes(attributes);
        if (mOnShowInterface != null) {
            mOnShowInterface.show();
        }
    }

    /**
     * Top-left placement at raw pixel position[0], position[1]; only the width is in dp, and the height
     * wraps content.
     */
    public void show(int widthDp, int[] position) {
        show();
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        // Same placement as show(int[], int) but without the animation style.
        window.setGravity(Gravity.LEFT | Gravity.TOP);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.x = position[0];
        attributes.y = position[1];
        attributes.width = dip2px(widthDp);
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        if (mOnShowInterface != null) {
            mOnShowInterface.show();
        }
    }

    @Override
    public void show() {
        // Keeps the theme's default window layout and does not notify OnShowInterface; every
        // sizing variant calls this first.
        super.show();
    }

    public KAlertDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    public KAlertDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener onCancelListener) {
        super(context, cancelable, onCancelListener);
        mContext = context;
    }
}
