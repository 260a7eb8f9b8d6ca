/*
 * Static helpers that convert between pixels and dp or sp using the context's display metrics.
 * They also paint a view's background as a filled oval or a rounded rectangle built from a
 * ShapeDrawable.
 */
package com.valrotia.base.util;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.ArcShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.TypedValue;
import android.view.View;

public class DensityUtil {
    /**
     * A value of zero returns fallback unconverted; any other value is treated as pixels and
     * converted to a whole dp or sp count.
     */
    public static float resolveDimension(Context context, float value, float fallback, int unit) {
        if (value == 0) {
            return fallback;
        }
        return pxToDpOrSp(context, unit, value);
    }

    public static int pxToDpOrSp(Context context, int unit, float value) {
        // Any unit other than COMPLEX_UNIT_DIP, including pixels, falls through to the sp
        // conversion.
        if (unit == TypedValue.COMPLEX_UNIT_DIP) {
            return pxToDp(context, value);
        }
        return pxToSp(context, value);
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px
     */
    public static int dpToPx(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 then casting rounds positive results to the nearest integer: at density 2.75,
        // 10 dp gives 27.5 + 0.5 = 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px 转成为 dp
     */
    public static int pxToDp(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px 转成为 sp
     */
    public static int pxToSp(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / scale + 0.5f);
    }

    public static int spToPx(Context context, float spValue) {
        float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scale + 0.5f);
    }

    public static void setCircleBackground(View view, int color) {
        // A full 0 to 360 sweep fills the whole bounds, so the result is a circle only on a square
        // view.
        ArcShape arcShape = new ArcShape(0, 360);
        ShapeDrawable shapeDrawable = new ShapeDrawable(arcShape);

        shapeDrawable.getPaint().setColor(color);
        shapeDrawable.getPaint().setAntiAlias(true);
        shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
        view.setBackgroundDrawable(shapeDrawable);
    }

    public static void setRoundRectBackground(Context context, View view, int radius, int color) {
        // radius is taken in dp; the eight array entries are x and y radii for the four corners,
        // and the null inset leaves no inner cutout.
        radius = dpToPx(context, radius);
        float[] outerRadii = {(float) radius, (float) radius, (float) radius, (float) radius, (float) radius, (float) radius, (float) radius, (float) radius};
        RoundRectShape roundRectShape = new RoundRectShape(outerRadii, null, null);

        ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);
        shapeDrawable.getPaint().setColor(color);
        view.setBackgroundDrawable(shapeDrawable);
    }
}
