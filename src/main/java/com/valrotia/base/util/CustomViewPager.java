/*
 * ViewPager whose swiping can be switched off at runtime through setCanScroll; touch paging is on
 * by default.
 */
package com.valrotia.base.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {

    private boolean scrollEnabled = true;
    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When disabled, super is skipped and false is returned, so the pager neither intercepts
        // nor consumes touches and they reach its children.
        return scrollEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollEnabled && super.onTouchEvent(ev);
    }

    public void setCanScroll(boolean enable){
        this.scrollEnabled = enable;
    }
}
