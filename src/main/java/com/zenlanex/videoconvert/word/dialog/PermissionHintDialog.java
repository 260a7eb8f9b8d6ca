/*
 * Shows a centered, full-width hint with a single start button. Tapping it dismisses the dialog
 * and then calls ConfirmListener.onConfirm. Back or an outside tap dismisses it with no callback,
 * so the caller gets no signal in that case.
 */
package com.zenlanex.videoconvert.word.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.zenlanex.videoconvert.R;

public class PermissionHintDialog extends Dialog {

    private Context context;
    private ConfirmListener listener;

    public PermissionHintDialog(Context context, ConfirmListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permission_hint);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        lp.dimAmount = 0.5f;
        getWindow().setAttributes(lp);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        findViewById(R.id.tv_start).setOnClickListener(v -> onStartClick(v));
    }

    /**
     * Dismiss comes before the callback, and the listener is called without a null check.
     */
    private void onStartClick(View v) {
        dismiss();
        listener.onConfirm();
    }

    public interface ConfirmListener {
        void onConfirm();
    }
}
