/*
 * Pinch-zooms and pans the first child by setting its scale and translation properties. A
 * ScaleGestureDetector updates the shared scale, clamped to the range 1 to 4. Meanwhile the
 * layout's own touch listener tracks a NONE, DRAG or ZOOM mode and the finger offset. After each
 * event the translation is clamped so the scaled child stays over its unscaled bounds, and the
 * transform is applied again. The translation is saved on finger up so the next drag continues
 * from it.
 */
package com.zenlanex.videoconvert.word.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.LinearLayout;

public class ZoomLinearLayout extends LinearLayout implements ScaleGestureDetector.OnScaleGestureListener {
    public enum TouchMode {
        NONE, DRAG, ZOOM
    }

    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 4f;
    private TouchMode touchMode = TouchMode.NONE;
    private float scale = MIN_SCALE;
    private float lastScaleFactor = 0f;
    private float startX = 0f;
    private float startY = 0f;
    private float translateX = 0f;
    private float translateY = 0f;
    private float savedTranslateX = 0f;
    private float savedTranslateY = 0f;

    public ZoomLinearLayout(Context context) {
        super(context);
        setupGestures(context);
    }


    /**
     * Child 0 must exist when touches arrive, since its size and properties are read on every
     * event.
     */
    private View getTarget() {
        return getChildAt(0);
    }


    private void applyTransform() {
        getTarget().setScaleX(scale);
        getTarget().setScaleY(scale);
        getTarget().setTranslationX(translateX);
        getTarget().setTranslationY(translateY);
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scaleFactor = detector.getScaleFactor();

        // When the factor's sign differs from the previous one, this event is dropped and the
        // stored factor cleared, so the next factor is applied.
        if (lastScaleFactor != 0f && Math.signum(scaleFactor) != Math.signum(lastScaleFactor)) {
            lastScaleFactor = 0f;
            return true;
        }

        // Multiplicative update clamped to the range 1 to 4: at scale 3 a factor of 1.5 would give
        // 4.5 and is held at 4.
        scale = (float) Math.max(MIN_SCALE, Math.min(scale * scaleFactor, MAX_SCALE));
        this.lastScaleFactor = scaleFactor;

        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {

    }

    public void setupGestures(Context context) {
        ScaleGestureDetector scaleGestureDetector = new ScaleGestureDetector(context, this);
        this.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        if (scale > MIN_SCALE) {
                            touchMode = TouchMode.DRAG;
                            // Panning starts only when zoomed in; storing the finger position
                            // minus the saved offset lets the move step continue from the previous
                            // pan.
                            startX = event.getX() - savedTranslateX;
                            startY = event.getY() - savedTranslateY;
                        }
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        touchMode = TouchMode.ZOOM;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (touchMode == TouchMode.DRAG) {
                            translateX = event.getX() - startX;
                            translateY = event.getY() - startY;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        touchMode = TouchMode.NONE;
                        // Keeps the clamped offset as the base for the next drag.
                        savedTranslateX = translateX;
                        savedTranslateY = translateY;
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                        touchMode = TouchMode.DRAG;
                        break;
                }

                // The detector sees every event, including those that changed the mode above.
                scaleGestureDetector.onTouchEvent(event);

                if ((touchMode == TouchMode.DRAG && scale >= MIN_SCALE) || touchMode == TouchMode.ZOOM) {
                    // Stops an ancestor from intercepting the gesture while panning or zooming.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    // Equals width * (scale - 1) / 2, half the extra width added by scaling about
                    // the center: width 1000 at scale 2 allows plus or minus 500, and at scale 1
                    // the limit is 0, so the child returns to its place.
                    float maxTranslateX = ((getTarget().getWidth() - (getTarget().getWidth() / scale)) / 2 * scale);
                    float maxTranslateY = ((getTarget().getHeight() - (getTarget().getHeight() / scale)) / 2 * scale);

                    translateX = Math.min(Math.max(translateX, -maxTranslateX), maxTranslateX);
                    translateY = Math.min(Math.max(translateY, -maxTranslateY), maxTranslateY);
                    applyTransform();
                }


                return true;
            }
        });

    }

    public ZoomLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupGestures(context);
    }

    public ZoomLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupGestures(context);
    }

}
