/*
 * Adds left and right spacing around each RecyclerView item while keeping top and bottom at zero.
 * The dp values become pixels once, in the constructor, via the static application instance.
 */
package com.zenlanex.videoconvert.ui.decotarion;

import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valrotia.base.BaseApplication;

/**
 * 横向的Item边距
 */
public class HorizontalDecoration extends RecyclerView.ItemDecoration {

    /**
     * 左，右边距
     */
    private int left, right;


    private int dp2px(float dp) {
        // Truncates rather than rounds, so 3 dp at density 1.5 gives 4.5, stored as 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, BaseApplication.instance2.getResources().getDisplayMetrics());
    }

    public HorizontalDecoration(float left, float right) {
        this.left = dp2px(left);
        this.right = dp2px(right);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Neighbouring items in a row end up right plus left apart.
        outRect.left = left;
        outRect.top = 0;
        outRect.right = right;
        outRect.bottom = 0;
    }
}
