/*
 * Draws a grey track bar, the chosen range in blue, two dark thumbs at the range ends and a red
 * line at the play position. toX and toTime map between milliseconds and pixels across the view's
 * width. setDuration, setRange and setPlayPosition feed the start, end and position fields that
 * onDraw reads. A touch goes through onTouchEvent, which picks a target on ACTION_DOWN, keeps it
 * in dragged for the rest of the gesture, and reports each change to the listener as a ClipRange
 * snapshot. Touches are ignored until a listener is set and the duration is positive.
 */
package com.zenlanex.videoconvert.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A range over the track in milliseconds: the start and end thumbs mark the range, a line marks
 * the play position. A touch drags the nearer thumb when it lands on one, else the cursor.
 */
public class MyAudioEditView extends View {

    public static final int THUMB_NONE = 0;
    public static final int THUMB_START = 1;
    public static final int THUMB_END = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private long duration;
    private long start;
    private long end;
    private long position;
    private int dragged = THUMB_NONE;
    private OnScrollListener listener;

    public MyAudioEditView(Context context) {
        this(context, null);
    }

    public MyAudioEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The whole track is chosen. */
    public void setDuration(long duration) {
        this.duration = duration;
        // A new duration always resets the range to span the whole track, from 0 to duration.
        setRange(0, duration);
    }

    public void setRange(long start, long end) {
        this.start = start;
        this.end = end;
        invalidate();
    }

    public void setPlayPosition(long position) {
        this.position = position;
        invalidate();
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.listener = listener;
    }

    private float toX(long time) {
        // Scales a time to the width. For example, a width of 1000 px, a duration of 60000 ms and
        // a time of 15000 give x = 250. A zero duration maps every time to 0 instead of dividing
        // by it.
        return duration <= 0 ? 0 : getWidth() * (float) time / duration;
    }

    private long toTime(float x) {
        // Inverts toX and clamps the result to the range 0 to duration. For example, x = 1200 on a
        // 1000 px width with a duration of 60000 gives 72000, which is clamped to 60000. A
        // negative x gives 0.
        return getWidth() <= 0 ? 0 : Math.max(0, Math.min(duration, (long) (x * duration / getWidth())));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int h = getHeight();
        // Thumbs are 8 dp wide. The start thumb is drawn to the right of its time and the end
        // thumb to the left, so both stay inside the range.
        float thumb = 8 * getResources().getDisplayMetrics().density;
        paint.setColor(Color.LTGRAY);
        // The bar and the range fill the middle half of the height, while the thumbs and the
        // cursor span the full height.
        canvas.drawRect(0, h / 4f, getWidth(), h * 3 / 4f, paint);
        paint.setColor(Color.parseColor("#FF3D7BF7"));
        canvas.drawRect(toX(start), h / 4f, toX(end), h * 3 / 4f, paint);
        paint.setColor(Color.DKGRAY);
        canvas.drawRect(toX(start), 0, toX(start) + thumb, h, paint);
        canvas.drawRect(toX(end) - thumb, 0, toX(end), h, paint);
        paint.setColor(Color.RED);
        canvas.drawRect(toX(position) - 1, 0, toX(position) + 1, h, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listener == null || duration <= 0) {
            // Returning false on ACTION_DOWN means Android sends no further events of that gesture
            // to this view.
            return false;
        }
        long time = toTime(event.getX());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float slop = 24 * getResources().getDisplayMetrics().density;
                float toStart = Math.abs(event.getX() - toX(start));
                float toEnd = Math.abs(event.getX() - toX(end));
                // A thumb is picked only when the touch lands within 24 dp of it, and the nearer
                // one wins, with ties going to the end thumb. For example, at density 2 the slop
                // is 48 px, so a touch 30 px from start and 100 px from end picks THUMB_START. If
                // both distances exceed 48 px, the touch moves the cursor instead.
                dragged = Math.min(toStart, toEnd) > slop ? THUMB_NONE : toStart < toEnd ? THUMB_START : THUMB_END;
                listener.onScrollStart();
                // falls through: the touch point moves the thumb or cursor at once
            case MotionEvent.ACTION_MOVE:
                if (dragged == THUMB_START) {
                    // Each thumb is clamped against the other, so start never passes end and end
                    // never falls before start.
                    start = Math.min(time, end);
                    listener.onRangeChange(new ClipRange(start, end, position, dragged));
                } else if (dragged == THUMB_END) {
                    end = Math.max(time, start);
                    listener.onRangeChange(new ClipRange(start, end, position, dragged));
                } else {
                    // The cursor is clamped only to the track by toTime, not to the chosen range.
                    position = time;
                    listener.onCursorMove(new ClipRange(start, end, position, dragged));
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                listener.onScrollEnd();
                return true;
        }
        // Other actions, such as a second pointer, are still consumed so that the gesture stays
        // with this view.
        return true;
    }

    public interface OnScrollListener {
        void onScrollStart();

        void onScrollEnd();

        void onCursorMove(ClipRange range);

        void onRangeChange(ClipRange range);
    }

    /** The range and play position at a move, with the thumb that moved. */
    public static class ClipRange {
        private final long start;
        private final long end;
        private final long position;
        private final int draggedThumb;

        public ClipRange(long start, long end, long position, int draggedThumb) {
            this.start = start;
            this.end = end;
            this.position = position;
            this.draggedThumb = draggedThumb;
        }

        public long getStart() {
            return start;
        }

        public long getEnd() {
            return end;
        }

        /**
         * The position is cast to int, so times beyond Integer.MAX_VALUE milliseconds would wrap
         * around.
         */
        public int getPosition() {
            return (int) position;
        }

        public int getDraggedThumb() {
            return draggedThumb;
        }

        /**
         * This returns the THUMB_START constant whatever this range holds. Callers compare it with
         * getDraggedThumb.
         */
        public int getStartThumb() {
            return THUMB_START;
        }
    }
}
