/*
 * Builds a dialog with a text field from a chained Builder, and in onCreate styles the title,
 * input and buttons with the stored colors, sizes and texts. The confirm button trims the typed
 * text and passes it to onRight only when the result is non-empty, then dismisses; blank input
 * leaves the dialog open and calls nothing. The left button reports onLeft and dismisses. The show
 * variants call the platform show first and then size and place the window in dp through dip2px;
 * the plain show() centers it at 330 dp wide.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.zenlanex.videoconvert.R;

public class CommonInputDialog extends AlertDialog implements View.OnClickListener {

    private static final String TAG = "CommonInputDialog";
    private Context context;
    private TextView tvTitle, tvLeft, tvRight, tvOk;
    private EditText tvContent;
    private LinearLayout itDouble;
    private SureCallback callback;
    private String title;
    private String content;
    private String leftText;
    private String rightText;
    private boolean showIcon = false;
    private int iconRes;

    private boolean isSingleBtn;
    private boolean isTitleLeft = false;

    /**
     * The constructor overwrites all of these with the Builder's values.
     */
    private int titleSize = 18, titleColor = Color.parseColor("#333333"), contentColor = Color.parseColor("#333333"),
            leftColor = Color.parseColor("#333333"), rightColor = Color.parseColor("#333333");
    private int contentSize;


    private ImageView ivIcon;

    /**
     * Width in dp used by show(), showBottom(), showBottomMargin and showBottomWithMarginDefault;
     * at density 3.0 it becomes 990 px.
     */
    private static final int DEFAULT_WIDTH = 330;

    /**
     * builder.context must be set before builder() is called, because it goes to the dialog
     * superclass and is later used by dip2px and by Glide.
     */
    public CommonInputDialog(Builder builder) {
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
        this.titleColor = builder.titleColor;
        this.leftColor = builder.leftColor;
        this.rightColor = builder.rightColor;
        this.isTitleLeft = builder.isTitleLeft;
        this.titleSize = builder.titleSize;
        this.contentColor = builder.contentColor;
        this.contentSize = builder.contentSize;
    }

    public static class Builder {
        private String title;
        private Context context;
        private String content;
        private String leftText;
        private String rightText;
        private boolean showIcon = true;
        private int iconRes;
        private SureCallback callback;
        private boolean isSingleBtn;
        private boolean isTitleLeft;
        /**
         * These defaults are what the dialog uses unless a setter changes them: dark title and
         * content text, grey left text and white right text. titleSize is applied in sp only when
         * a title is shown.
         */
        private int titleSize = 18, titleColor = Color.parseColor("#333333"), contentColor = Color.parseColor("#333333"),
                leftColor = Color.parseColor("#999999"), rightColor = Color.parseColor("#FFFFFF");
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

        public Builder setTitleColor(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public Builder setContentColor(int contentColor) {
            this.contentColor = contentColor;
            return this;
        }

        public Builder setLeftColor(int leftColor) {
            this.leftColor = leftColor;
            return this;
        }

        public Builder setRightColor(int rightColor) {
            this.rightColor = rightColor;
            return this;
        }

        public CommonInputDialog builder() {
            return new CommonInputDialog(this);
        }
    }

    /**
     * onRight receives the trimmed input, which is never empty because onClick returns early on
     * blank text.
     */
    public interface SureCallback {
        void onLeft();

        void onRight(String text);

    }

    /**
     * Rounds to the nearest pixel for non-negative input: 330 dp at density 3.0 gives 990.0 + 0.5
     * = 990.5, cast to 990.
     */
    public int dip2px(float f) {
        return (int) ((context.getResources().getDisplayMetrics().density * f) + 0.5f);
    }

    @Override
    public void onClick(View view) {
        // No close icon is bound in this dialog, so the left button is the only control that ends
        // it without input.
        switch (view.getId()) {
            case R.id.btn_left:
                if (callback != null)
                    callback.onLeft();
                this.dismiss();
                break;
            case R.id.btn_right:
            // btn_right and btn_ok share one branch, so single-button and two-button modes
            // validate the input the same way.
            case R.id.btn_ok:
                // Trimming makes input of only spaces count as empty, and the return skips both
                // the callback and dismiss, so the dialog stays open.
                String content = tvContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    return;
                }
                if (callback != null) {
                    callback.onRight(content);
                }
                this.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The platform show() calls this on the first showing, so all fields must be final before
        // any show method runs.
        setContentView(R.layout.common_input_dialog_lyt);
        tvTitle = findViewById(R.id.dialog_title);
        tvContent = findViewById(R.id.dialog_input);
        tvLeft = findViewById(R.id.btn_left);
        tvRight = findViewById(R.id.btn_right);
        tvOk = findViewById(R.id.btn_ok);
        ivIcon = findViewById(R.id.dialog_icon);
        itDouble = findViewById(R.id.it_double);
        tvLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        tvOk.setOnClickListener(this);

        // Colors are applied even when the title is hidden later.
        tvTitle.setTextColor(titleColor);
        tvLeft.setTextColor(leftColor);
        tvRight.setTextColor(rightColor);

        ivIcon.setVisibility(showIcon ? View.VISIBLE : View.GONE);

        // Only non-empty content is written, so otherwise the field keeps whatever text or hint
        // the layout gives it.
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        }

        tvContent.setTextColor(contentColor);
        // A size of 0 is the unset value and keeps the layout's text size; other values are read
        // as sp.
        if (contentSize != 0) {
            tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentSize);
        }
        // Glide loads the drawable id into the icon with center cropping; the result is placed
        // into the view by Glide rather than set directly here.
        if (showIcon) {
            ((RequestBuilder) Glide.with(context).load(iconRes).centerCrop()).into(ivIcon);
        }
        // Single-button mode hides the pair and labels btn_ok with rightText; leftText and the
        // left color are not used then.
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
        // A null or "" title hides the view; otherwise text, color, size in sp and alignment are
        // applied.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
            tvTitle.setTextColor(titleColor);
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);
            tvTitle.setGravity(isTitleLeft ? Gravity.START | Gravity.CENTER_VERTICAL : Gravity.CENTER);
        }

        // A color value of 0 is fully transparent, so only the layout's own background is visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the window interact with the soft keyboard for the
        // input field.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Back presses and outside taps do not close the dialog, so the buttons end it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * The platform show runs first so the window exists and onCreate has run, and then the dialog
     * is centered with the given dp width.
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
     * 默认从底部向上弹出，宽度为330dp
     */
    public void showBottom() {
        showBottom(DEFAULT_WIDTH);
    }

    /**
     * Bottom placement at the default width, raised by the caller's margin in dp; with bottom
     * gravity lp.y counts up from the bottom edge.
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
     * Bottom placement at 330 dp wide, raised 38 dp above the bottom edge.
     */
    public void showBottomWithMarginDefault() {
        super.show();
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setWindowAnimations(R.style.ActivityStyle);
        //设置弹出框的大小
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        lp.width = dip2px(DEFAULT_WIDTH); // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        lp.y=dip2px(38);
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
     * Goes through the overridden show(), which centers the dialog at 330 dp, then changes gravity
     * to LEFT|TOP so that x and y count from the top-left. location is taken in pixels as given
     * and needs at least two entries, while width and height are in dp.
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
     * Sends every plain show() call, including the one in show(width, height, location), to the
     * centered 330 dp placement.
     */
    @Override
    public void show() {
        show(330);
    }
}
