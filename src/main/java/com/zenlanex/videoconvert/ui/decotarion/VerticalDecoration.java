/*
 * Spaces RecyclerView items vertically with top and bottom offsets, derived once from dp through
 * the static application instance. The sides stay at zero.
 */
package com.zenlanex.videoconvert.ui.decotarion;

import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valrotia.base.BaseApplication;

/**
 * 纵向的Item边距
 */
public class VerticalDecoration extends RecyclerView.ItemDecoration{

    private int top;
    private int bottom;

    private int dp2px(float dp) {
        // The cast drops the fraction: 10 dp at density 2.75 is 27.5, kept as 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, BaseApplication.instance2.getResources().getDisplayMetrics());
    }

    public VerticalDecoration(float top, float bottom) {
        this.top = dp2px(top);
        this.bottom = dp2px(bottom);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.left = 0;
        // Consecutive items in a column are separated by bottom plus top.
        outRect.top = top;
        outRect.right = 0;
        outRect.bottom = bottom;
    }
}
