/*
 * Shows a centered confirm dialog with a title and two labelled buttons, and reports the choice
 * through ButtonListener. The constructor only stores the texts and the listener. onCreate
 * inflates the layout, makes the window full width with wrapped height, then fills and wires the
 * views. Each button dismisses the dialog before calling its listener method. The close icon, back
 * and outside taps dismiss it with no callback.
 */
package com.zenlanex.videoconvert.word.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenlanex.videoconvert.R;

public class CommonDialog2 extends Dialog {

    private Context context;
    private String title;
    private String leftText;
    private String rightText;
    private ButtonListener listener;

    public CommonDialog2(Context context, String title, String leftText, String rightText, ButtonListener listener) {
        super(context);
        this.context = context;
        this.title = title;
        this.leftText = leftText;
        this.rightText = rightText;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common);
        // Full width with a transparent window background lets the layout's own shape show, while
        // the 0.5 dim darkens the screen behind it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        lp.dimAmount = 0.5f;
        getWindow().setAttributes(lp);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        TextView tv_left = (TextView) findViewById(R.id.tv_left);
        TextView tv_right = (TextView) findViewById(R.id.tv_right);

        tv_title.setText(title);
        tv_left.setText(leftText);
        tv_right.setText(rightText);

        findViewById(R.id.iv_close).setOnClickListener(v -> onCloseClick(v));
        tv_left.setOnClickListener(v -> onLeftClick(v));
        tv_right.setOnClickListener(v -> onRightClick(v));
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    /**
     * The listener runs after dismiss; with a null listener this call throws.
     */
    private void onLeftClick(View v) {
        dismiss();
        listener.doLeft();
    }

    private void onRightClick(View v) {
        dismiss();
        listener.doRight();
    }

    public interface ButtonListener {
        void doLeft();
        void doRight();
    }
}
