/*
 * Styles a NumberPicker as its children are added. Every add path ends in the three-argument
 * addView, which then restyles the child. EditText children get white text at size 19, and the
 * private selection-divider fields of NumberPicker are overwritten by reflection through
 * findField. setMInputStyle reaches the private input field the same way to change its text size
 * and colour.
 */
package com.zenlanex.videoconvert.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.zenlanex.videoconvert.R;

import java.lang.reflect.Field;

public class QNumberPicker extends NumberPicker{

    public QNumberPicker(Context context) {
        super(context);
    }

    public QNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QNumberPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);


    }
    @Override
    public void addView(View child) {
        // Passes null params on, so this ends in the indexed overload at index 0.
        addView(child, null);
    }

    @Override
    public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        updateView(child);
    }

    @Override
    public void addView(View child, android.view.ViewGroup.LayoutParams params) {
        addView(child, 0, params);
    }

    private void updateView(View view) {
        if (view instanceof EditText) {
            ((EditText) view).setTextColor(getResources().getColor(R.color.white));
            ((EditText) view).setTextSize(19f);
        }
        try {
            Field field= findField("mSelectionDivider"); //为NumberPicker寻找属性为"mSelectionDivider"的字段,即分割线的字段
            // Replaces the divider drawable and sets its height to 45; any exception here,
            // including one from a null field, is caught and printed.
            field.set(this,new ColorDrawable(getResources().getColor(R.color.translate)));
            findField("mSelectionDividerHeight").set(this,45);
        } catch(Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 用反射获取NumberPicker中的字段并设置为可访问
     */
    public  Field findField(String text) {
        try {
            // Looks only at fields declared by NumberPicker itself; the method returns null when
            // the field is missing or cannot be made accessible.
            Field field = NumberPicker.class.getDeclaredField(text);
            field.setAccessible(true);
            return field;
        }catch(Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setMInputStyle(Float i){
        // Sets the text size, in sp (the TextView default unit), and white colour on the picker's
        // private input field.
        Field inputText = findField("mInputText");
        try {
            ((EditText) inputText.get(this)).setTextSize(i);
            ((EditText) inputText.get(this))
                    .setTextColor(getResources().getColor(R.color.white));
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }

}
