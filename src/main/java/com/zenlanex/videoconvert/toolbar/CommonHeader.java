/*
 * Builds a reusable title bar by inflating a fixed layout into this horizontal container. The
 * layout holds a left icon and text, a centre title, and a right icon and text. Every constructor
 * leads into the four-argument one, which inflates, looks up the five child views and only then
 * calls initAttrs, because that method writes to those views. Each piece is shown or hidden
 * depending on which XML attributes were supplied.
 */
package com.zenlanex.videoconvert.toolbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenlanex.videoconvert.R;

public class CommonHeader extends LinearLayout {

    private static final String TAG = "CommonHeader";

    private ImageView ivLeft;
    private TextView tvHeader;
    private ImageView ivRight;
    private TextView tvRight;
    private TextView tvLeft;

    /**
     * Converts dp to whole pixels, adding 0.5 so the cast rounds instead of truncating; 18 dp at
     * density 1.75 gives 31.5 + 0.5 = 32.
     */
    private int dp2px(Context context, float dp){
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private Context context;

    public CommonHeader(Context context) {
        this(context,null);
    }

    public CommonHeader(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CommonHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr,0);
    }

    /**
     * Inflation must come first, because the child views only exist once the layout is attached to
     * this container.
     */
    public CommonHeader(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        //通过这句代码, 将common_header_lyt.xml布局文件中的内容添加到当前类对应的一行布局中
        //相当于将common_header_lyt.xml中的内容拷贝到了CommonHeader中
        LayoutInflater.from(context).inflate(R.layout.common_header_lyt, this, true);
        this.context = context;

        ivLeft  = (ImageView) findViewById(R.id.common_iv_left);
        tvLeft = (TextView) findViewById(R.id.common_tv_left);
        tvHeader = (TextView) findViewById(R.id.common_tv_header);
        ivRight  = (ImageView) findViewById(R.id.common_iv_right);
        tvRight  = (TextView) findViewById(R.id.common_tv_right);

        initAttrs(context, attrs);
    }

    /**
     * Reads attributes by fixed index, so the indices must track the styleable's entry order. With
     * null attrs, as from the one-argument constructor, every read returns its fallback.
     */
    public void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonHeader);

        // 下标为 R.styleable.CommonHeader 中各属性的位置
        String header = typedArray.getString(3);
        int color = typedArray.getColor(0, Color.BLACK);
        // The fallback is 18 dp rather than -1, so the title check below passes even when no size
        // is set.
        int size = typedArray.getDimensionPixelOffset(2, dp2px(context, 18));

        int left = typedArray.getResourceId(1, -1);

        String leftStr = typedArray.getString(6);
        int leftColor = typedArray.getColor(4, Color.BLACK);
        // The side texts fall back to -1 instead, so they appear only when a size is given; text
        // alone is not enough.
        int leftSize = typedArray.getDimensionPixelOffset(5,  -1);

        String rightStr = typedArray.getString(10);
        int rightColor = typedArray.getColor(7, Color.BLACK);
        int rightSize = typedArray.getDimensionPixelOffset(9, -1);

        int right = typedArray.getResourceId(8, -1);

        // 释放资源
        typedArray.recycle();

        // All values are already in locals, so recycling before this point is fine. A missing icon
        // reads as -1 and is collapsed with GONE so it takes no room.
        if (left != -1){
            ivLeft.setImageResource(left);
        }else{
            ivLeft.setVisibility(GONE);
        }

        if (size != -1){
            tvHeader.setText(header);
            // The size is already in pixels, so it is applied as px; the default unit would treat
            // it as sp and scale it a second time.
            tvHeader.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            tvHeader.setTextColor(color);
            tvHeader.setVisibility(VISIBLE);
        }else{
            tvHeader.setVisibility(GONE);
        }

        if (right != -1){
            ivRight.setImageResource(right);
            ivRight.setVisibility(VISIBLE);
        }else{
            ivRight.setVisibility(GONE);
        }

        if (rightSize != -1){
            tvRight.setVisibility(VISIBLE);
            tvRight.setText(rightStr);
            tvRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightSize);
            tvRight.setTextColor(rightColor);
        }else{
            tvRight.setVisibility(GONE);
        }

        if (leftSize != -1){
            tvLeft.setVisibility(VISIBLE);
            tvLeft.setText(leftStr);
            tvLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftSize);
            tvLeft.setTextColor(leftColor);
        }else{
            tvLeft.setVisibility(GONE);
        }

    }
}
