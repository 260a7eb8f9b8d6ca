/*
 * Gives every RecyclerView item the same four-sided margin. The margins are converted from dp to
 * pixels once, at construction, through the static application instance, which must already be set
 * by then.
 */
package com.zenlanex.videoconvert.ui.decotarion;

import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valrotia.base.BaseApplication;

/**
 * 通用的Item边距
 */
public class BaseDecoration extends RecyclerView.ItemDecoration {

    /**
     * 左，上，右，下边距
     */
    private int left, top, right, bottom;

    /**
     * The cast truncates: 5 dp at density 2.625 gives 13.125, stored as 13.
     */
    private int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, BaseApplication.instance2.getResources().getDisplayMetrics());
    }

    /**
     * 构造函数, 参数单位为dp
     */
    public BaseDecoration(float left, float top, float right, float bottom) {
        this.left = dp2px(left);
        this.top = dp2px(top);
        this.right = dp2px(right);
        this.bottom = dp2px(bottom);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Every item gets identical offsets, so two neighbouring items end up bottom plus top
        // apart.
        outRect.left = left;
        outRect.top = top;
        outRect.right = right;
        outRect.bottom = bottom;
    }
}
