package com.zenlanex.videoconvert.word.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * The frame DragView puts around a view: dragging moves it, dragging its bottom-right corner
 * resizes it (unless the size is fixed), never below the minimum size and kept inside the
 * container.
 */
public class MoveLayout extends FrameLayout {

    /** Pixels of the bottom-right corner that resize instead of move. */
    private static final int CORNER = 60;
    private int minWidth;
    private int minHeight;
    private int containerWidth;
    private int containerHeight;
    private boolean fixedSize;
    private boolean resizing;
    private float lastX;
    private float lastY;

    public MoveLayout(Context context) {
        super(context);
    }

    public void setMinWidth(int minWidth) {
        this.minWidth = minWidth;
    }

    public void setMinHeight(int minHeight) {
        this.minHeight = minHeight;
    }

    public void setFixedSize(boolean fixedSize) {
        this.fixedSize = fixedSize;
    }

    public void setContainerSize(int width, int height) {
        containerWidth = width;
        containerHeight = height;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                resizing = !fixedSize && event.getX() > getWidth() - CORNER && event.getY() > getHeight() - CORNER;
                return true;
            case MotionEvent.ACTION_MOVE:
                int dx = (int) (event.getRawX() - lastX);
                int dy = (int) (event.getRawY() - lastY);
                lastX = event.getRawX();
                lastY = event.getRawY();
                if (resizing) {
                    lp.width = clamp(lp.width + dx, minWidth, containerWidth - lp.leftMargin);
                    lp.height = clamp(lp.height + dy, minHeight, containerHeight - lp.topMargin);
                } else {
                    lp.leftMargin = clamp(lp.leftMargin + dx, 0, containerWidth - lp.width);
                    lp.topMargin = clamp(lp.topMargin + dy, 0, containerHeight - lp.height);
                }
                setLayoutParams(lp);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** The lower bound wins when the container is smaller than the frame. */
    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }
}
