/*
 * Builds a confirm-style dialog from a chained Builder, copies the builder's values into fields,
 * and applies them to the layout views in onCreate the first time the dialog is shown. Each click
 * goes through onClick, which reports a left or right choice to the optional SureCallback and then
 * dismisses. The show variants first call the platform show and then size and place the window,
 * converting dp to pixels with dip2px; the plain show() places it near the bottom. Back presses
 * and outside touches are disabled, so the buttons and the close icon are what close it from user
 * input.
 */
package com.zenlanex.videoconvert.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zenlanex.videoconvert.R;

public class CommonDialog extends AlertDialog implements View.OnClickListener {

    private static final String TAG = "CommonDialog";
    private Context context;
    private TextView tvTitle, tvContent, tvLeft, tvRight, tvOk;
    private LinearLayout itDouble;
    private SureCallback callback;
    private String title;
    private String content;
    private String leftText;
    private String rightText;
    /**
     * The constructor overwrites this with the Builder's value, which defaults to true.
     */
    private boolean showIcon = false;
    private int iconRes;

    private boolean isSingleBtn;
    private boolean isTitleLeft = false;

    /**
     * The constructor overwrites this with the Builder's titleSize.
     */
    private int titleSize = 18;
    private int contentSize;


    private ImageView ivIcon;
    private ImageView ivClose;

    /**
     * Width in dp used by show(), showBottom() and showBottomMargin; at density 2.0 it becomes 640
     * px.
     */
    private static final int DEFAULT_WIDTH = 320;

    /**
     * builder.context must be set before builder() is called, because it is handed to the dialog
     * superclass and later read by dip2px for every sizing step.
     */
    public CommonDialog(Builder builder) {
        super(builder.context);
        this.title = builder.title;
        this.context = builder.context;
        this.content = builder.content;
        this.leftText = builder.leftText;
        this.rightText = builder.rightText;
        this.iconRes = builder.iconRes;
        this.showIcon = builder.showIcon;
        this.callback = builder.callback;
        this.isSingleBtn = builder.isSingleBtn;
        this.isTitleLeft = builder.isTitleLeft;
        this.titleSize = builder.titleSize;
        this.contentSize = builder.contentSize;
    }

    /**
     * Each setter returns the same Builder, and builder() creates a new dialog from the current
     * values, so one Builder can produce several dialogs.
     */
    public static class Builder {
        private String title;
        private Context context;
        private String content;
        private String leftText;
        private String rightText;
        /**
         * An icon is shown unless setShowIcon(false) is called, and onCreate passes iconRes
         * straight to setImageResource.
         */
        private boolean showIcon = true;
        private int iconRes;
        private SureCallback callback;

        private boolean isSingleBtn;
        private boolean isTitleLeft;

        private int titleSize;
        private int contentSize;

        public String getTitle() {
            return title;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setLeftText(String leftText) {
            this.leftText = leftText;
            return this;
        }

        public Builder setRightText(String rightText) {
            this.rightText = rightText;
            return this;
        }

        public Builder setIconRes(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public Builder setShowIcon(boolean showIcon) {
            this.showIcon = showIcon;
            return this;
        }

        public Builder setCallback(SureCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setSingleBtn(boolean singleBtn) {
            isSingleBtn = singleBtn;
            return this;
        }

        public Builder setTitleLeft(boolean titleLeft) {
            isTitleLeft = titleLeft;
            return this;
        }

        public Builder setTitleSize(int titleSize) {
            this.titleSize = titleSize;
            return this;
        }

        public Builder setContentSize(int contentSize) {
            this.contentSize = contentSize;
            return this;
        }

        public CommonDialog builder() {
            return new CommonDialog(this);
        }
    }

    /**
     * Optional; every dispatch in onClick checks for null, so a dialog without a callback still
     * closes on any button.
     */
    public interface SureCallback {
        void onLeft();
        void onRight();
    }

    /**
     * Multiplies by the screen density and adds 0.5 before the int cast, which rounds to nearest
     * for non-negative input: 20 dp at density 1.5 gives 30.0 + 0.5 = 30.5, cast to 30. Negative
     * input truncates toward zero instead.
     */
    public int dip2px(float f) {
        return (int) ((context.getResources().getDisplayMetrics().density * f) + 0.5f);
    }

    @Override
    public void onClick(View view) {
        // The callback always runs before dismiss(). The close icon and btn_left report onLeft,
        // and btn_right and btn_ok both report onRight.
        switch (view.getId()) {
            case R.id.dialog_close:
                if (callback != null)
                    callback.onLeft();
                this.dismiss();
                break;
            case R.id.btn_left:
                if (callback != null)
                    callback.onLeft();
                this.dismiss();
                break;
            case R.id.btn_right:
                if (callback != null)
                    callback.onRight();
                this.dismiss();
                break;
            case R.id.btn_ok:
                if (callback != null)
                    callback.onRight();
                this.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * The platform show() calls this on the first showing, so all fields must hold their final
     * values before any show method runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_dialog_lyt);
        tvTitle = findViewById(R.id.dialog_title);
        tvContent = findViewById(R.id.dialog_content);
        tvLeft = findViewById(R.id.btn_left);
        tvRight = findViewById(R.id.btn_right);
        tvOk = findViewById(R.id.btn_ok);
        ivClose = findViewById(R.id.dialog_close);
        ivIcon = findViewById(R.id.dialog_icon);
        itDouble = findViewById(R.id.it_double);

        tvLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        tvOk.setOnClickListener(this);
        ivClose.setOnClickListener(this);

        // GONE rather than INVISIBLE, so a hidden icon takes no space in the layout.
        ivIcon.setVisibility(showIcon ? View.VISIBLE : View.GONE);
        if (showIcon) {
            ivIcon.setImageResource(iconRes);
        }
        // Single-button mode hides the left/right pair and labels btn_ok with rightText; leftText
        // is not used in that mode.
        if (isSingleBtn) {
            itDouble.setVisibility(View.GONE);
            tvOk.setVisibility(View.VISIBLE);
            tvOk.setText(rightText);
        } else {
            itDouble.setVisibility(View.VISIBLE);
            tvOk.setVisibility(View.GONE);
            tvRight.setText(rightText);
            tvLeft.setText(leftText);
        }
        // TextUtils.isEmpty treats null and "" alike, so either hides the content view.
        if (TextUtils.isEmpty(content)) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setText(content);
            tvContent.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
            // Left-aligned titles are also centered vertically; otherwise the text is centered
            // both ways.
            tvTitle.setGravity(isTitleLeft ? Gravity.START | Gravity.CENTER_VERTICAL : Gravity.CENTER);
        }
        // A color value of 0 is fully transparent, so only the layout's own background is visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the window interact with the soft keyboard.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // With both set to false, neither the back key nor a tap outside closes the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Target of show(): bottom gravity, 320 dp wide, height wrapping the content, and raised 20
     * dp, since with bottom gravity lp.y counts up from the bottom edge.
     */
    private void showDefaultBottomMargin() {
        // The platform show runs first because it creates the window content and calls onCreate;
        // the layout attributes are then applied to the showing window.
        super.show();
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setWindowAnimations(R.style.ActivityStyle);
        //设置弹出框的大小
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        lp.width = dip2px(DEFAULT_WIDTH); // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        lp.y = dip2px(20);
        window.setAttributes(lp);
    }

    /**
     * Centers the dialog with the given width in dp and a height that wraps the content.
     */
    public void show(int width) {
        super.show();
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setWindowAnimations(R.style.ActivityStyle);
        //设置弹出框的大小
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        lp.width = dip2px(width); // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        window.setAttributes(lp);
    }

    /**
     * 默认从底部向上弹出，宽度为320dp
     */
    public void showBottom() {
        showBottom(DEFAULT_WIDTH);
    }

    /**
     * Same as the default bottom placement, but with the bottom offset given by the caller in dp.
     */
    public void showBottomMargin(int margin) {
        super.show();
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setWindowAnimations(R.style.ActivityStyle);
        //设置弹出框的大小
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        lp.width = dip2px(DEFAULT_WIDTH); // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        lp.y = dip2px(margin);
        window.setAttributes(lp);
    }

    /**
     * Bottom placement with both the width and the bottom offset given by the caller in dp.
     */
    public void showBottomWithMargin(int width, int margin) {
        super.show();
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setWindowAnimations(R.style.ActivityStyle);
        //设置弹出框的大小
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        lp.width = dip2px(width); // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        lp.y = dip2px(margin);
        window.setAttributes(lp);
    }


    /**
     * 从底部向上弹出
     *
     * @param width
     */
    public void showBottom(int width) {
        super.show();
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setWindowAnimations(R.style.ActivityStyle);
        //设置弹出框的大小
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        lp.width = dip2px(width); // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        window.setAttributes(lp);
    }

    /**
     * Goes through the overridden show(), then changes gravity to LEFT|TOP so that x and y count
     * from the top-left corner. location is used in pixels as given and needs at least two
     * entries, while width and height are in dp.
     */
    public void show(int width, int height, int[] location) {
        this.show();
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setGravity(Gravity.LEFT | Gravity.TOP);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.x = location[0];
        layoutParams.y = location[1];
        layoutParams.width = dip2px(width);
        layoutParams.height = dip2px(height);
        window.setAttributes(layoutParams);
    }

    /**
     * Sends every plain show() call, including the one inside show(width, height, location), to
     * the bottom placement.
     */
    @Override
    public void show() {
        showDefaultBottomMargin();
    }
}
