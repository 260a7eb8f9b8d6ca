/*
 * A LinearLayout that the user resizes by dragging a handle child with id resize_view, which must
 * exist once inflation finishes. Each move changes the layout params width and height by the
 * finger's travel and caps them at the display size.
 */
package com.zenlanex.videoconvert.word.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenlanex.videoconvert.R;

public class ResizeableLayout extends LinearLayout {

    /**
     * While true, the next move sets the size to the finger's raw screen position instead of
     * adding a delta; the first move clears it and nothing here sets it back.
     */
    public boolean firstDrag = true;

    public ResizeableLayout(Context context) {
        super(context);
    }
    public ResizeableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        ImageView resizeView = (ImageView) findViewById(R.id.resize_view);
        resizeView.setOnTouchListener(new ResizeTouchListener());
    }
    public class ResizeTouchListener implements View.OnTouchListener {

        private int lastRawX, lastRawY;

        private ResizeTouchListener() {}

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int rawX = (int) event.getRawX();
            int rawY = (int) event.getRawY();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastRawX = rawX;
                    lastRawY = rawY;
                    break;

                case MotionEvent.ACTION_MOVE:
                    // On the first move dx is rawX minus the current width, so the new width
                    // equals rawX: width 300 and rawX 500 give dx 200 and width 500.
                    float dx = firstDrag ? rawX - getLayoutParams().width : rawX - lastRawX;
                    float dy = firstDrag ? rawY - getLayoutParams().height : rawY - lastRawY;

                    if (firstDrag)
                        firstDrag = false;

                    DisplayMetrics displaymetrics = getResources().getDisplayMetrics();

                    int width = displaymetrics.widthPixels;
                    int height = displaymetrics.heightPixels;

                    ViewGroup.LayoutParams layoutParams = getLayoutParams();

                    int newWidth = layoutParams.width + (int)dx;
                    int newHeight = layoutParams.height + (int)dy;

                    // Only an upper cap at the display's pixel size is applied.
                    newHeight = newHeight > height ? height : newHeight;

                    layoutParams.width = newWidth > width ? width : newWidth;
                    layoutParams.height = newHeight;
                    setLayoutParams(layoutParams);

                    lastRawX = rawX;
                    lastRawY = rawY;
                    break;
            }
            // Consumes every event so the handle keeps receiving the move stream after
            // ACTION_DOWN.
            return true;
        }
    }
}
