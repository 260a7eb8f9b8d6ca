/*
 * Offers a bottom-anchored dialog whose trial button depends on two counters read from
 * preferences: "advideo_limit" and "advideo_count". The constructor loads both values once, so
 * onCreate sees the values stored when the dialog was built. onCreate inflates the layout and
 * routes clicks to the dialog's own onClick. It then decides the trial button's state from the two
 * counters and styles the window. The OnTrialListener is attached through the chainable
 * setListener.
 */
package com.zenlanex.videoconvert.word;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.zenlanex.videoconvert.R;
import com.zenlanex.videoconvert.until.PrefsUtils;

import java.util.Objects;

public class TrialDialog extends Dialog implements View.OnClickListener {

    private Button trialButton;
    private Button confirmButton;

    public Activity activity;
    /**
     * Number of trials allowed, as stored under "advideo_limit" (0 is the default passed to
     * PrefsUtils); a value of 0 or less hides the trial button entirely.
     */
    private int advideoLimit;
    /**
     * Number of trials already used, read from "advideo_count" at construction time.
     */
    private int advideoCount;
    public OnTrialListener listener;

    public TrialDialog(@NonNull Activity activity) {
        super(activity);
        this.activity = activity;
        advideoLimit = (int)PrefsUtils.getValue(activity,"advideo_limit",0);
        advideoCount = (int)PrefsUtils.getValue(this.activity,"advideo_count",0);


    }

    /**
     * Returns this so the listener can be set in the same expression that builds the dialog.
     */
    public TrialDialog setListener(OnTrialListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay_config);

        trialButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        findViewById(R.id.iv_cancel).setOnClickListener(this);


        // For example, limit 3 with count 1 gives a visible, enabled "try" button; count 3 gives a
        // hidden, disabled button with the exhausted text; limit 0 just hides it.
        if (advideoLimit > 0) {
            if (advideoCount < advideoLimit) {
                trialButton.setVisibility(View.VISIBLE);
                trialButton.setText("我要试用");
                trialButton.setTextColor(Color.parseColor("#FF0E67D9"));
                trialButton.setEnabled(true);
            } else {
                trialButton.setVisibility(View.GONE);
                trialButton.setText("试用机会已用完");
                trialButton.setTextColor(Color.parseColor("#FFD8D8D8"));
                trialButton.setEnabled(false);
            }
        } else {
            trialButton.setVisibility(View.GONE);
        }

        //设置背景
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // The attributes are read here, edited, and only written back by setAttributes at the end,
        // so the full width takes effect together with the bottom gravity.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        Objects.requireNonNull(getWindow()).setGravity(Gravity.BOTTOM);
        Objects.requireNonNull(getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        Objects.requireNonNull(getWindow()).setAttributes(layoutParams);
    }

    @Override
    public void show() {
        //不调用 super.show()，弹窗不会显示
    }

    @Override
    public void onClick(View v) {
        //点击不做处理
    }

    public interface OnTrialListener {
        void onConfirm();
    }

}
