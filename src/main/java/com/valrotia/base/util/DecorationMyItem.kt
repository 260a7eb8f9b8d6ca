package com.valrotia.base.util

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/***
 * RV item间距
 * @param top 顶部间距
 * @param left 左侧间距
 * @param right 右侧间距
 * @param bottom 底部间距
 * */
class DecorationMyItem(
    private val top: Int = 0,
    private val left: Int = 0,
    private val right: Int = 0,
    private val bottom: Int = 0
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect, view: View,
        parent: RecyclerView, state: RecyclerView.State
    ) {

        // Every item, first and last included, gets the same offsets, so gaps add up: top 8 plus
        // bottom 8 gives 16 between rows.
        outRect.left = left;
        outRect.right = right;
        outRect.bottom = bottom
        outRect.top = top
    }
}
