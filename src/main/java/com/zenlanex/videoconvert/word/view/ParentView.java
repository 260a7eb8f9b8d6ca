/*
 * A LinearLayout that, when built in code, asks its parent to fill the full width and height; the
 * XML constructor leaves sizing to layout attributes.
 */
package com.zenlanex.videoconvert.word.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ParentView extends LinearLayout {
    public ParentView(Context context) {
        super(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setLayoutParams(params);
    }

    public ParentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
