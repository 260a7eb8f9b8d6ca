/*
 * Shows an AppCompat alert dialog near the bottom of the screen with a transparent window
 * background. It keeps a title and message string and copies them into two TextViews once callers
 * attach those views with setTitleTv and setMsgTv. Text set before a view is attached is only
 * stored and is not pushed to that view later.
 */
package com.zenlanex.videoconvert.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.zenlanex.videoconvert.R;

public class EditAlertDialog extends AlertDialog {

    private static final String TAG = "EditAlertDialog";
    private String title,msg;
    private TextView mTitleTv, mMsgTv;
    private Context context;

    /**
     * Rounds dp to whole pixels by adding 0.5 before the int cast, so 20dp at density 2.75 gives
     * 55.5 and then 55.
     */
    public int dip2px(float f) {
        return (int) ((f * this.context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    public String getMsg() {
        return msg;
    }

    public String getTitle() {
        return title;
    }

    public void setMsg(String str) {
        // The string is always stored, but it reaches the screen only if a TextView is already
        // attached; a null view makes this a silent store.
        msg = str;
        if (mMsgTv != null) {
            mMsgTv.setText(str);
        }
    }

    public void setMsgTv(TextView textView) {
        mMsgTv = textView;
    }

    public void setTitle(String str) {
        // Same store-then-mirror rule as setMsg, applied to the title view.
        title = str;
        if (mTitleTv != null) {
            mTitleTv.setText(str);
        }
    }

    public void setTitleTv(TextView textView) {
        mTitleTv = textView;
    }

    @Override
    public void show() {
        // The window is restyled only after super.show(), and setAttributes then reapplies the
        // changed layout to the visible dialog.
        super.show();
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setWindowAnimations(R.style.ActivityStyle);
        WindowManager.LayoutParams attributes = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        // With BOTTOM gravity, y lifts the dialog 20dp above the bottom edge.
        attributes.y = dip2px(20f);
        window.setAttributes(attributes);
    }

    public EditAlertDialog(@NonNull Context context2) {
        super(context2);
        context = context2;
    }
}
