/*
 * Shows a short explanation of a permission request near the top of the screen, using either the
 * default message or one passed in. onCreate inflates the layout, sets the window width from a
 * dimension resource and makes the background transparent, then shows the text. The dialog closes
 * on back or on an outside tap.
 */
package com.zenlanex.videoconvert.word.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zenlanex.videoconvert.R;

public class PermissionExplainDialog extends Dialog implements View.OnClickListener {
    private String message = "用于识别设备，进行定位分析修复问题和安全保障等功能";
    private TextView messageView;
    public Activity activity;

    public PermissionExplainDialog(@NonNull Activity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * The given message replaces the default text, even when it is null or empty.
     */
    public PermissionExplainDialog(Activity activity, String message) {
        super(activity);
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permission_explain_layout);
        messageView = findViewById(R.id.dialog_update_message);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // Width comes from a dimension resource, so unlike the full-width dialogs it does not
        // stretch to the screen edges.
        attributes.width = getContext().getResources().getDimensionPixelSize(com.green.tino_dimens.R.dimen.x650);
        getWindow().setGravity(Gravity.TOP);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setAttributes(attributes);
        messageView.setText(message);

    }
}
