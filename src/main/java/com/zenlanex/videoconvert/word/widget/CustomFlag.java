package com.zenlanex.videoconvert.word.widget;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlanex.videoconvert.R;
import com.skydoves.colorpickerview.ColorEnvelope;
import com.skydoves.colorpickerview.flag.FlagView;

public class CustomFlag extends FlagView {

    private TextView colorCodeText;
    private LinearLayout colorLayout;

    /**
     * The layout passed to super must contain flag_color_code and flag_color_layout, because
     * initViews looks both up right after.
     */
    public CustomFlag(Context context, int layout) {
        super(context, layout);
        initViews();
    }

    @Override
    public void onRefresh(ColorEnvelope colorEnvelope) {
        // Called by the color picker on each color change; the text shows "#" plus the envelope's
        // hex code, and the swatch takes the envelope's color.
        String code = "#" + colorEnvelope.getHexCode();
        colorCodeText.setText(formatHex(code));
        colorLayout.setBackgroundColor(colorEnvelope.getColor());
    }

    /**
     * Finds the color code text and the color layout of the flag.
     */
    public void initViews() {
        colorCodeText = (TextView) findViewById(R.id.flag_color_code);
        colorLayout = (LinearLayout) findViewById(R.id.flag_color_layout);
    }

    /**
     * Returns the color code as it is.
     *
     * @param code color hex code.
     * @return the same {@link String} code.
     */
    public static String formatHex(String code) {
        return code;
    }
}
