/*
 * Hosts caller-supplied views inside draggable MoveLayout frames placed at absolute positions in a
 * RelativeLayout. Each added view goes into an inflated drag frame. That frame is wrapped in a
 * MoveLayout sized to at least the minimum dimensions and recorded in a list. On each draw the
 * container's current size is passed to every recorded MoveLayout, and one method swaps the
 * background of the frame added last.
 */
package com.zenlanex.videoconvert.word.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenlanex.videoconvert.R;

import java.util.ArrayList;
import java.util.List;

public class DragView extends RelativeLayout {

    private static final String TAG = "DragView";
    private Context context;

    // Size of this view, updated on every draw
    private int viewWidth = 0, viewHeight = 0;
    /**
     * Every MoveLayout added through addDraggableView, in insertion order; onDraw walks it to pass
     * on the container size.
     */
    private List<MoveLayout> layouts;
    /**
     * Default minimums, used only by addInflatedView; addDraggableView takes its own.
     */
    private int minHeight = 900;
    private int minWidth = 900;
    private LinearLayout changeBgLayout;

    /**
     * Callback that lets the caller set up a freshly inflated view before it is wrapped in a drag
     * frame.
     */
    public interface ViewInitializer {
        void configure(View view);
    }

    public DragView(Context context) {
        super(context);
        init(context, this);
    }

    public DragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, this);
    }

    public DragView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, this);
    }

    private void init(Context context, DragView container) {
        this.context = context;
        layouts = new ArrayList<MoveLayout>();
    }

    public void addInflatedView(int layoutid, int left, int top, int right, int bottom, boolean canLarge, ViewInitializer initializer) {
        // Inflated with no parent; the view gets MATCH_PARENT params when it is nested in the
        // frame.
        View child = LayoutInflater.from(context).inflate(layoutid, null);
        initializer.configure(child);
        addDraggableView(child, left, top, right, bottom, canLarge,minWidth,minHeight);
    }

    public void addDraggableView(View view, int left, int top, int right, int bottom, boolean canLarge, int minW, int minH) {
        MoveLayout moveLayout = new MoveLayout(context);
        moveLayout.setClickable(true);
        moveLayout.setMinHeight(minH);
        moveLayout.setMinWidth(minW);

        int wordWidth = right - left;
        int wordHeight = bottom - top;

        // The requested box is enlarged to the minimum on each axis: left 100 and right 400 give
        // width 300, which becomes 900 with minW 900.
        int finalWidth = wordWidth >= minW ? wordWidth : minW;
        int finalHeight = wordHeight >= minH ? wordHeight : minH;

        LayoutParams lp = new LayoutParams(finalWidth, finalHeight);
        // Position comes only from the left and top margins; right and bottom serve only to
        // compute the size.
        lp.setMargins(left, top, 0, 0);
        moveLayout.setLayoutParams(lp);
        View dragView = LayoutInflater.from(context).inflate(R.layout.view_drag_word, null);
        LinearLayout layout = (LinearLayout) dragView.findViewById(R.id.add_your_view_here);
        layout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // Overwritten on each add, so it refers to the frame of the most recently added view.
        changeBgLayout = (LinearLayout) dragView.findViewById(R.id.ll_change_bg);
        moveLayout.addView(dragView);
        moveLayout.setFixedSize(canLarge);
        addView(moveLayout);
        layouts.add(moveLayout);
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        viewWidth = getWidth();
        viewHeight = getHeight();
        if (null != layouts) {
            final int size = layouts.size();
            for (int i = 0; i < size; i++) {
                MoveLayout view = layouts.get(i);
                view.setContainerSize(viewWidth, viewHeight);
            }
        }
    }
    /**
     * Changes the background of the last added frame, so at least one view must have been added
     * first.
     */
    public void setmLlChangeBg(int id){
        changeBgLayout.setBackgroundResource(id);
        invalidate();
    }
}
