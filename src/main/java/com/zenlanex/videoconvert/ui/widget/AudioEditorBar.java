/*
 * Draws a horizontal range selector: two handle bitmaps with a stretched bitmap between them.
 * Touch drags become a selection, expressed both as pixel positions and as percentages of the
 * track. Positions live in thumb1X and thumb2X and are clamped after every change by touch,
 * setMinRange or the adjustThumbs methods. Each change recomputes the percentages and reports
 * them, with a state code, to the registered RangeChangeListener. setViewWidth must be called
 * before refresh, because all geometry comes from viewWidth and refresh creates the rectangle that
 * onDraw fills.
 */
package com.zenlanex.videoconvert.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.zenlanex.videoconvert.R;

public class AudioEditorBar extends AppCompatImageView {
    private Bitmap leftBitmap;
    private Bitmap rightBitmap;
    private Paint paint;
    private Bitmap centerBitmap;
    /**
     * Reused by onDraw for the stretched middle bitmap; it stays null until resetLayout runs.
     */
    private RectF selectionRect;
    /**
     * Width of one handle, taken from the left bitmap; touch and setMinRange clamps also use it as
     * the right handle's width.
     */
    private int handleWidth;
    /**
     * Pixels the selection can span, the view width minus both handles; it is the divisor for the
     * percentages.
     */
    private int selectableRange;
    /**
     * Left and right positions as integer percentages of selectableRange, recomputed by
     * updatePercentages before each listener call.
     */
    private int value1;
    private int value2;
    /**
     * Pixel x of the left handle's right edge and of the right handle's left edge; the selection
     * lies between them.
     */
    private int thumb1X;
    private int thumb2X;
    /**
     * 1 while dragging the left handle, 2 while dragging the right one, and 0 when no handle is
     * held, which makes a move pan the selection.
     */
    private int dragMode;
    private int touchX;
    /**
     * Distance between the touch point and the grabbed handle edge, kept so the handle does not
     * jump to the finger.
     */
    private int dragOffset;
    private RangeChangeListener rangeListener;
    public float lastX;
    public float lastY;
    public float deltaX;
    public float deltaY;
    /**
     * Reported as actionVal: 3 before any touch, 0 after a press, 1 while panning, and 2 after
     * release or cancel.
     */
    public int state=3;
    /**
     * Minimum pixel gap between the thumbs; setMinRange sets it from a percentage, and panning
     * overwrites it with the current selection width.
     */
    private int minRange=0;
    /**
     * Source of every width calculation through getWidth1; it stays 0 until setViewWidth is
     * called.
     */
    public int viewWidth = 0;

    public AudioEditorBar(Context context){
        this(context, null);
    }

    public AudioEditorBar(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public AudioEditorBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        leftBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.caijian_icon_zuo);
        rightBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.caijian_icon_you);
        centerBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.caijian_icon_yinpin);

        paint = new Paint();
    }


    /**
     * Grows the layout height to fit the handles if needed, fixes the width to viewWidth and
     * places the left thumb at the far left and the right thumb at mid-width. With viewWidth 1000
     * and 50-pixel handles, thumb1X is 50, thumb2X is 500 and selectableRange is 900.
     */
    private void resetLayout() {
        if (leftBitmap.getHeight() > getHeight()) {
            getLayoutParams().height=leftBitmap.getHeight();
        }
        getLayoutParams().width=getWidth1();
        selectionRect = new RectF();
        handleWidth = leftBitmap.getWidth();

        thumb1X= leftBitmap.getWidth();
        thumb2X=getWidth1()/2;
        selectableRange = getWidth1() - handleWidth*2;
        invalidate();
    }

    /**
     * 步进器控制后调整SeekBar
     */
    public void adjustThumbsLeft(){
        selectableRange = getWidth1() - (leftBitmap.getWidth()+rightBitmap.getWidth());
        // selectableRange/100 is small unless the track is very wide, so the minimum clamp usually
        // wins: with a 900-pixel range, 9 becomes 50, moving the left thumb to the start.
        thumb1X =selectableRange/100;
        if (thumb1X<leftBitmap.getWidth()){
            thumb1X=leftBitmap.getWidth();
        }
        if (thumb1X>=getWidth1() -(rightBitmap.getWidth()+minRange)){
            thumb1X =  getWidth1() -(rightBitmap.getWidth()+minRange);
        }
        // Pushes the right thumb further right so the gap stays above minRange.
        if (thumb1X>thumb2X-minRange){
            thumb2X = thumb1X+1+minRange;
        }
        invalidate();
        if (rangeListener != null) {
            updatePercentages();
            rangeListener.onRangeChanged(value1, thumb1X, value2,thumb2X,getWidth1(), state);
        }
    }
    public void adjustThumbsRight(){
        selectableRange = getWidth1() - (leftBitmap.getWidth()+rightBitmap.getWidth());
        // Moves the right thumb to the right end, the view width minus the right handle. It is
        // then clamped to leave room for the left handle and minRange, and the left thumb is
        // pulled back when the gap is too small.
        thumb2X=selectableRange+leftBitmap.getWidth();
        if (thumb2X>getWidth1() -rightBitmap.getWidth()){
            thumb2X =  getWidth1() -rightBitmap.getWidth();
        }
        //右滑动范围限制
        if (thumb2X<=leftBitmap.getWidth()+1+minRange){
            thumb2X=leftBitmap.getWidth()+1+minRange;
        }
        if (thumb2X<=thumb1X+minRange){
            thumb1X = thumb2X-1-minRange;
        }
        invalidate();
        if (rangeListener != null) {
            updatePercentages();
            rangeListener.onRangeChanged(value1, thumb1X, value2,thumb2X,getWidth1(), state);
        }
    }

    // 将滑块位置换算为百分比
    private void updatePercentages() {
        // Integer percentage of selectableRange, e.g. (500 - 50) * 100 / 900 = 50; selectableRange
        // must be nonzero.
        value2 = (thumb2X-handleWidth)*100/selectableRange;
        // When the left thumb sits at its highest allowed position, one pixel left of the right
        // limit, its value is made equal to value2.
        if (thumb1X==getWidth1()-handleWidth-1){
            value1=value2;
        }else {
        value1 = (thumb1X-handleWidth)*100/selectableRange;
        }
    }

    /**
     * 刷新
     */
    public void refresh(){
        // Must follow setViewWidth, since the whole layout is built from viewWidth.
        resetLayout();
    }

    public int getWidth1(){
        return viewWidth;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setColor(Color.parseColor("#2A2A2A"));
        // The dark background spans from the left handle's outer edge to the right handle's outer
        // edge.
        canvas.drawRect(new Rect(thumb1X-leftBitmap.getWidth(), 0, thumb2X+rightBitmap.getWidth(), leftBitmap.getHeight()), p);
        selectionRect.left = thumb1X;
        // Centres the middle bitmap vertically within the handle height; horizontally it is
        // stretched between the thumbs.
        selectionRect.top=(leftBitmap.getHeight()-centerBitmap.getHeight()) / 2;
        selectionRect.right = thumb2X;
        selectionRect.bottom=selectionRect.top+centerBitmap.getHeight();
        canvas.drawBitmap(centerBitmap, null, selectionRect, paint);
        canvas.drawBitmap(leftBitmap, thumb1X-leftBitmap.getWidth(), 0, paint);
        canvas.drawBitmap(rightBitmap, thumb2X, 0, paint);

        // Requests another draw, so the view keeps redrawing as long as it is drawn.
        invalidate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        touchX = (int) event.getX();
        if (action == MotionEvent.ACTION_DOWN) {
            // Hit-tests the left handle, drawn just left of thumb1X; the right handle's hit area
            // uses the left bitmap's width.
            if (touchX >= thumb1X - handleWidth && touchX <= thumb1X) {
                dragMode = 1;
                // Zero or negative, so thumb1X = touchX - dragOffset keeps the grab point under
                // the finger.
                dragOffset = touchX - thumb1X;
            }else if (touchX >= thumb2X && touchX <= thumb2X+leftBitmap.getWidth()) {
                dragMode = 2;
                dragOffset = thumb2X - touchX;
            }

            lastX = event.getX();
            lastY = event.getY();
            state=0;
        } else if (action == MotionEvent.ACTION_MOVE) {
            if (dragMode == 1) {
                //在这里设置左slider滑动的范围
                thumb1X = touchX - dragOffset;
                // Keeps at least one pixel between the thumbs by pushing the right thumb, then
                // caps both at the right end.
                if (thumb1X < handleWidth) {
                    thumb1X = handleWidth;
                }
                if (thumb1X>thumb2X-1){
                    thumb2X=thumb1X+1;
                }
                if (thumb2X>getWidth1()-handleWidth){
                    thumb2X=getWidth1()-handleWidth;
                }
                if (thumb1X>=getWidth1()-handleWidth-1){
                    thumb1X=getWidth1()-handleWidth-1;
                }
                //普通moving
                invalidate();
                if (rangeListener != null) {
                    updatePercentages();
                    rangeListener.onRangeChanged(value1, thumb1X, value2,thumb2X,getWidth1(), state);
                }
            } else if (dragMode == 2) {
                // Mirrors the left drag: clamp to the right end, drag the left thumb along if they
                // would cross, then keep both above the left end.
                thumb2X = touchX + dragOffset;
                if (thumb2X>=viewWidth-handleWidth){
                    thumb2X=viewWidth-handleWidth;
                }

                if (thumb2X<thumb1X+1){
                    thumb1X = thumb2X-1;
                }
                if (thumb1X<handleWidth){
                    thumb1X=handleWidth;
                }
                if (thumb2X<handleWidth+1){
                    thumb2X=handleWidth+1;
                }
                invalidate();
                if (rangeListener != null) {
                    updatePercentages();
                    rangeListener.onRangeChanged(value1, thumb1X, value2,thumb2X,getWidth1(), state);
                }
            } else {
                // With no handle grabbed, a mostly horizontal move inside the selection pans both
                // thumbs together.
                if (touchX > thumb1X && touchX < thumb2X) {
                    deltaX = event.getX() - lastX;
                    deltaY = event.getY() - lastY;

                    if (Math.abs(deltaX) > Math.abs(deltaY)) {
                        if (deltaX <= 0 ) {
                            if (value1<=0){
                                state=1;
                            }
                            // The int compound assignment truncates the float sum toward zero.
                            thumb1X += deltaX;
                            thumb2X += deltaX;

                            lastX = event.getX();
                            lastY = event.getY();

                            // Stores the current width, capped at selectableRange, in minRange so
                            // the clamps below keep the width constant. Later adjustThumbs calls
                            // also use this value until setMinRange resets it.
                            minRange=Math.min(thumb2X-thumb1X,selectableRange);
                            //左滑动范围限制
                            if (thumb1X <handleWidth){
                                thumb1X =handleWidth;
                            }
                            if (thumb1X>=getWidth1() -(handleWidth+minRange)){
                                thumb1X =  getWidth1() -(handleWidth+minRange);
                            }
                            if (thumb1X<=thumb2X-minRange){
                                state=1;
                            }
                            //右滑动范围限制
                            thumb2X = thumb1X+minRange;
                        } else {
                            // Panning right stops once value2 reaches 100, judged from the
                            // percentages computed on the previous event.
                            if (value2<100){
                                thumb1X += deltaX;
                                thumb2X += deltaX;

                                lastX = event.getX();
                                lastY = event.getY();

                                minRange=Math.min(thumb2X-thumb1X,selectableRange);
                                //右滑动范围限制
                                if (thumb2X>getWidth1()-handleWidth){
                                    thumb2X=getWidth1()-handleWidth;
                                }
                                if (thumb2X<=handleWidth+minRange){
                                    thumb2X = handleWidth+minRange;
                                }
                                if (thumb2X>thumb1X+minRange){
                                    state=1;
                                }
                                //左滑动范围限制
                                thumb1X = thumb2X-minRange;
                            }


                        }
                        invalidate();
                        if (rangeListener != null) {
                            updatePercentages();
                            rangeListener.onRangeChanged(value1, thumb1X, value2,thumb2X, getWidth1(), state);
                        }
                    }
                }
            }

        } else if (action==MotionEvent.ACTION_UP) {
            // Ends any drag and reports the final range with state 2.
            dragMode = 0;
            state = 2;
            invalidate();
            if (rangeListener != null) {
                updatePercentages();
                rangeListener.onRangeChanged(value1, thumb1X, value2, thumb2X, getWidth1(), state);
                StringBuilder builder=new StringBuilder();
                builder.append("thumb1Value:");
                builder.append(value1);
                builder.append("--thumblX:");
                builder.append(thumb1X);
                builder.append("--thumb2Value:");
                builder.append(value2);
                builder.append("--thumbrX:");
                builder.append(thumb2X);
                builder.append("--getWidth1:");
                builder.append(getWidth1());
                builder.append("--actionVal:");
                builder.append(state);
            }
        }else if (action==MotionEvent.ACTION_CANCEL){
            // A cancel reports only the state change, not the range.
            dragMode = 0;
            state = 2;

            if (rangeListener!=null){
                rangeListener.onStateChanged(2);
            }
        }


        // Consumes every event so the view keeps receiving the MOVE and UP events of a gesture.
        return true;
    }

    public void setMinRange(double d) {
        selectableRange = getWidth1() - (handleWidth * 2);
        // Converts a percentage of the track to pixels, e.g. 10 with a 900-pixel range gives
        // minRange 90. Both thumbs are then clamped to keep that gap inside the track.
        minRange=(int)(selectableRange*d/100);
        if (thumb2X>getWidth1()-handleWidth){
            thumb2X=getWidth1()-handleWidth;
        }
        if (thumb2X<=handleWidth+1+minRange){
            thumb2X=handleWidth+1+minRange;
        }
        if (thumb2X<=thumb1X+minRange){
            thumb1X = thumb2X-1-minRange;
        }
        if (thumb1X <handleWidth){
            thumb1X =handleWidth;
        }

        if (thumb1X>=getWidth1() -(handleWidth+minRange)){
            thumb1X =  getWidth1() -(handleWidth+minRange);
        }
        if (thumb1X>thumb2X-minRange){
            thumb2X = thumb1X+1+minRange;
        }
        invalidate();
        if (rangeListener != null) {
            updatePercentages();
            rangeListener.onRangeChanged(value1, thumb1X, value2,thumb2X,getWidth1(), state);
        }

    }


    public void setSeekBarChangeListener(RangeChangeListener listener) {
        this.rangeListener = listener;
    }

    public interface RangeChangeListener {
        /**
         * lv and rv are the percentages, lp and rp the thumb pixel positions, maxWidth the view
         * width and actionVal the state code.
         */
        void onRangeChanged(int lv, int lp, int rv, int rp, int maxWidth, int actionVal);
        void onStateChanged(int state);
    }

    public void setViewWidth(int mWidth){
        viewWidth=mWidth;
    }


}
