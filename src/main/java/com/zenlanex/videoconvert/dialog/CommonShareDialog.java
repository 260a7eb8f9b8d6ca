/*
 * A customizable share dialog: the nested Builder collects the title, icon, colors and a callback,
 * and builder() hands them to the constructor, which copies them into fields. When the dialog is
 * first shown, onCreate inflates the layout, applies those fields to the views and routes every
 * button to onClick. Each public show variant calls the platform show first and then rewrites the
 * window's size, gravity and offsets, converting dp sizes with dip2px. The dialog cannot be
 * dismissed by back or outside touch, so it closes only through its buttons or a dismiss call.
 */
package com.zenlanex.videoconvert.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zenlanex.videoconvert.R;

/**
 * 文件描述：共享dailog
 */
public class CommonShareDialog extends AlertDialog implements View.OnClickListener{
    private static final String TAG = "CommonShareDialog";
    private static final int DEFAULT_WIDTH = 330;
    /**
     * Kept from the builder so dip2px can read display density; it must be non-null before any
     * show variant runs.
     */
    private Context context;
    private boolean showIcon;
    private String title;
    private int iconRes;
    private int titleColor = Color.parseColor("#333333");
    private int titleSize = 18;
    private ShareCallback callback;
    private boolean isTitleLeft;
    private TextView tvCancle;
    private TextView tvTitle;
    private TextView tvQQ;
    private TextView tvWx;
    private TextView tvPYQ;
    private ImageView ivIcon;
    /**
     * Fluent options holder whose defaults (icon shown, left-aligned title off, size 18) carry
     * over unchanged unless a setter overrides them; setContext must be called before builder(),
     * because the constructor passes that context to the dialog superclass.
     */
    public static class Builder{
        private Context context;
        private int iconRes;
        private boolean showIcon = true;
        private String title;
        private ShareCallback callback;
        private int titleColor = Color.parseColor("#333333");
        private boolean isTitleLeft;
        private int titleSize = 18;

        public Builder() {
        }

        /**
         * Each call creates a new, independent dialog from the builder's current values, so one
         * builder can produce several dialogs.
         */
        public CommonShareDialog builder() {
            return new CommonShareDialog(this);
        }

        public String getTitle() {
            return title;
        }

        public Builder setTitleLeft(boolean titleLeft) {
            isTitleLeft = titleLeft;
            return this;
        }

        public Builder setCallback(ShareCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setContext(Context context) {
            this.context = context;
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

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitleColor(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public Builder setTitleSize(int titleSize) {
            this.titleSize = titleSize;
            return this;
        }
    }

    /**
     * Only copies values; no views exist yet, because they are looked up in onCreate, which runs
     * on the first show.
     */
    public CommonShareDialog(Builder builder) {
        super(builder.context);
        title = builder.title;
        context = builder.context;
        iconRes = builder.iconRes;
        showIcon = builder.showIcon;
        callback = builder.callback;
        titleColor = builder.titleColor;
        isTitleLeft = builder.isTitleLeft;
        titleSize = builder.titleSize;
    }
    /**
     * Rounds dp to the nearest pixel by adding 0.5 before truncating; for example, at density 2.0,
     * 330 dp gives 660.5 and becomes 660 px.
     */
    public int dip2px(float dipValue) {
        float scale = this.context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }
    @Override
    public void onClick(View view) {
        // Each share button notifies the callback when one is set, and then dismisses the dialog
        // either way; cancel only dismisses, and unknown ids do nothing.
        switch (view.getId()) {
            case R.id.btn_cacnle:
                dismiss();
                break;
            case R.id.btn_qq:
                if (callback != null) {
                    callback.onQQ();
                }
                dismiss();
                break;
            case R.id.btn_pyq:
                if (callback != null) {
                    callback.onPYQ();
                }
                dismiss();

                break;
            case R.id.btn_wx:
                if (callback != null) {
                    callback.onWx();
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The view lookups below depend on this content view, so setContentView must come before
        // any findViewById call.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_dialog_share_lyt);
        ivIcon = findViewById(R.id.dialog_icon);
        tvTitle = findViewById(R.id.dialog_title);
        tvCancle = findViewById(R.id.btn_cacnle);
        tvQQ=findViewById(R.id.btn_qq);
        tvWx=findViewById(R.id.btn_wx);
        tvPYQ=findViewById(R.id.btn_pyq);
        tvTitle.setTextColor(titleColor);

        //是否显示图标
        ivIcon.setVisibility(showIcon ? View.VISIBLE : View.GONE);
        //设置图标
        if (showIcon) {
            // Only reached when the icon is visible; an iconRes left unset in the builder is
            // passed through as 0.
            ivIcon.setImageResource(iconRes);
        }
        //设置标题
        if (TextUtils.isEmpty(title)) {
            // With a null or empty title the view is hidden, so the size and gravity below are
            // applied only when there is text.
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(this.title);
            tvTitle.setTextColor(titleColor);
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,titleSize);
            // A left-aligned title keeps vertical centering; otherwise it is centered on both
            // axes.
            tvTitle.setGravity(isTitleLeft ? Gravity.START | Gravity.CENTER_VERTICAL : Gravity.CENTER);
        }

        tvQQ.setOnClickListener(this);
        tvWx.setOnClickListener(this);
        tvPYQ.setOnClickListener(this);
        tvCancle.setOnClickListener(this);
        Window window = getWindow();
        // The transparent window background lets the layout's own shape show at the edges; each
        // show variant sets this again after showing.
        window.setBackgroundDrawable(new ColorDrawable(0));
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // These two calls leave the buttons as the only way to close the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Calls the platform show first, so onCreate has already run, then forces the given dp width
     * and a wrapped height; later attribute changes overwrite earlier ones.
     */
    public void show(int width) {
        super.show();
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setWindowAnimations(R.style.ActivityStyle);
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(17);
        lp.width = dip2px(width);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * Bottom-anchored at the default 330 dp width, with lp.y lifting the dialog mBottom dp above
     * the bottom edge.
     */
    public void showBottomMargin(int mBottom){
        super.show();

        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setWindowAnimations(R.style.ActivityStyle);
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        lp.width = dip2px(DEFAULT_WIDTH);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.y = dip2px(mBottom);
        window.setAttributes(lp);
    }

    /**
     * Shorthand for a bottom-anchored dialog at the default width with no offset.
     */
    public void showBottom() {
        showBottom(DEFAULT_WIDTH);
    }
    /**
     * The no-argument show used by callers and by the platform routes to the centered,
     * default-width variant.
     */
    @Override
    public void show() {
        show(DEFAULT_WIDTH);
    }
    /**
     * Same as showBottomMargin, but the caller chooses the width too; both arguments are in dp.
     */
    public void showBottomWithMargin(int width,int margins) {
        super.show();
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setWindowAnimations(R.style.ActivityStyle);
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        lp.width = dip2px(width);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.y = dip2px(margins);
        window.setAttributes(lp);
    }

    /**
     * Bottom-anchored with a caller-chosen dp width and no vertical offset.
     */
    public void showBottom(int width) {
        super.show();
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setWindowAnimations(R.style.ActivityStyle);
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        lp.width = dip2px(width);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }
    /**
     * Runs the centered default show first, then replaces gravity, position and size; location
     * needs at least two entries and is used as raw pixels, while width and height are converted
     * from dp.
     */
    public void show(int width,int height,int[] location) {
        show();
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setGravity(Gravity.TOP|Gravity.LEFT);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = location[0];
        lp.y = location[1];
        lp.width = dip2px(width);
        lp.height = dip2px(height);
        window.setAttributes(lp);
    }
    /**
     * Implemented by the caller to act on the chosen share target; the dialog dismisses itself
     * after each call, so implementations need not dismiss it.
     */
    public interface ShareCallback{
        public void onWx();
        public void onPYQ();
        public void onQQ();
    }
}
