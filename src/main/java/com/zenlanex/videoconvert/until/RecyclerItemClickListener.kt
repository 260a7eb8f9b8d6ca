/*
 * Turns single taps on RecyclerView rows into item clicks with the adapter position. Every
 * intercepted event goes to a GestureDetectorCompat whose listener reports only single-tap-up, and
 * when that fires over a child view the callback runs. The listener never claims the event, so
 * scrolling and the rows themselves still get every touch.
 */
package com.zenlanex.videoconvert.until

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.core.view.GestureDetectorCompat
import androidx.recyclerview.widget.RecyclerView

class RecyclerItemClickListener(context: Context?, private val itemClickListener: OnItemClickListener?) :
    RecyclerView.OnItemTouchListener {

    /**
     * context must not be null, or the !! throws when the listener is built.
     */
    private var gestureDetector: GestureDetectorCompat = GestureDetectorCompat(context!!, TapGestureListener())

    override fun onInterceptTouchEvent(rv: RecyclerView, event: MotionEvent): Boolean {
        val childView = rv.findChildViewUnder(event.x, event.y)
        if (childView != null && itemClickListener != null && gestureDetector.onTouchEvent(event)) {
            // getChildAdapterPosition can return RecyclerView.NO_POSITION, which is -1, for a row
            // that is being removed.
            itemClickListener.onItemClick(childView, rv.getChildAdapterPosition(childView))
        }
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, event: MotionEvent) {}

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}

    interface OnItemClickListener {
        fun onItemClick(view: View?, position: Int)
    }

    // Reports single taps so that only taps count as item clicks
    class TapGestureListener: GestureDetector.SimpleOnGestureListener(){
        override fun onSingleTapUp(e: MotionEvent): Boolean {
           return true
        }
    }
}
