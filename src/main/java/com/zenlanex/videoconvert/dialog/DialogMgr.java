/*
 * Builds the app's dialogs through one shared instance: each create method inflates a layout,
 * fills in its text, wraps it in a KAlertDialog or EditAlertDialog, and wires the buttons to a
 * callback interface declared here. The methods only create dialogs; showing them is left to the
 * caller, and most buttons hand the dialog back so the callback decides when to dismiss. The
 * editor dialog checks the typed file name against the AUDIO_DIR folder before calling back. The
 * revoke dialog locks its confirm button behind a DialogTimer countdown.
 */
package com.zenlanex.videoconvert.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.vellavex.util.ErrorLogger;

import com.zenlanex.videoconvert.R;
import com.zenlanex.videoconvert.until.AppConfig;

import java.io.File;
import java.lang.ref.WeakReference;

import org.jetbrains.annotations.NotNull;

/**
 * 文件描述：公共Dialog类
 */

public class DialogMgr {
    private static final String TAG = "DialogMgr";
    /**
     * The holder-class idiom creates the single instance when Holder is first touched, which
     * happens on the first get() call.
     */
    public static class Holder{
        private static DialogMgr instance = new DialogMgr();

        private Holder() {
        }
    }
    /**
     * Always returns the same instance; DialogMgr holds no per-dialog state, so sharing it across
     * screens is harmless.
     */
    public static DialogMgr get(){
        return Holder.instance;
    }

    /**
     * Callbacks pass the dialog back instead of dismissing it, so the implementer controls
     * dismissal.
     */
    public interface RevocateCallback{
        void onOk(EditAlertDialog dialog);
        void onCancle(EditAlertDialog dialog);
    }
    public interface SureCallback{
        void onOk(KAlertDialog dialog);
        void onCancle(KAlertDialog dialog);
    }
    public interface EditorCallback {
        void onOk(KAlertDialog dialog,String text);
        void onCancle(KAlertDialog dialog);
    };
    public interface QuitCallback {
        void onLeft(KAlertDialog dialog);
        void onRight(KAlertDialog dialog);
    }
    public interface AudioEditorCallback {
        void onShare();
        void onDelete();
        void onRename(KAlertDialog dialog);
    }
    public interface PolicyCallback{
        void onOK(KAlertDialog dialog);
        void onUserPolicy();
        void onPrivacy();
        void onBrowse(KAlertDialog dialog);
    }
    public interface SureSingleCallback{
        void onOk(KAlertDialog dialog);
    }

    private DialogMgr() {
    }
    /**
     * The body text is built from five resource strings plus a literal "和": a start text formatted
     * with the app name, the privacy link, the user-policy link, an end text and a description.
     * Only the two link segments are clickable.
     */
    public KAlertDialog createPolicyDialog(Context context, @NotNull PolicyCallback callback) {
        View view = LayoutInflater.from(context).inflate(R.layout.common_dialog_policy_lyt,null);
        TextView  tvTitle= view.findViewById(R.id.user_sign_title);
        TextView tvContent = view.findViewById(R.id.dialog_desc);
        TextView tvOk = view.findViewById(R.id.tv_ok);
        TextView btnBrowse = view.findViewById(R.id.tv_browser);
        String appName = context.getResources().getString(R.string.app_name);
        tvTitle.setText(context.getString(R.string.common_policy_title));
        // The app name is substituted into the start string's format placeholder.
        SpannableString ss = new SpannableString(String.format(context.getResources().getString(R.string.common_policy_msg_start),appName));
        SpannableString ss1 = new SpannableString(context.getString(R.string.common_policy_msg_priv));
        SpannableString ss2 =  new SpannableString(context.getString(R.string.common_policy_msg_user));
        SpannableString ss3 =  new SpannableString(context.getResources().getString(R.string.common_policy_msg_end));
        SpannableString ss4 =  new SpannableString(context.getString(R.string.common_policy_desc));

        // Colors the link segment and removes its underline; a click forwards to onUserPolicy
        // without closing the dialog.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#B3FA4E"));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View view) {
                callback.onUserPolicy();
            }
        };
        // The span covers the whole user-policy segment, from 0 to its length, so the entire
        // phrase is clickable.
        ss2.setSpan(clickableSpan,0,ss2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan  clickableSpan1 = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#B3FA4E"));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View view) {
                callback.onPrivacy();
            }
        };
        ss1.setSpan(clickableSpan1,0,ss1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Appending in this order yields start, privacy, "和", user policy, end, description;
        // reordering these calls changes the sentence.
        tvContent.append(ss);
        tvContent.append(ss1);
        tvContent.append("和");
        tvContent.append(ss2);
        tvContent.append(ss3);
        tvContent.append(ss4);
        //设置movementmethod
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());

        // Without the LinkMovementMethod set above, the clickable spans would not receive clicks.
        KAlertDialog builder = new KAlertDialog(context);
        builder.setView(view);
        // Neither button dismisses the dialog itself; the callback receives the dialog and
        // decides.
        tvOk.setOnClickListener(v -> callback.onOK(builder));
        btnBrowse.setOnClickListener(v -> callback.onBrowse(builder));
        Window window = builder.getWindow();
        window.setGravity(Gravity.CENTER);
        return builder;
    }
    /**
     * The image-style close button dismisses the dialog directly, while the OK button only calls
     * back with the dialog.
     */
    public KAlertDialog createVipNotifyDialog(Context context, SureSingleCallback callback) {
        View view = LayoutInflater.from(context).inflate(R.layout.common_dialog_vip_notify, null);
        ImageView btnCancle = view.findViewById(R.id.btn_cancle);
        TextView btnOk = view.findViewById(R.id.btn_ok);
        KAlertDialog builder = new KAlertDialog(context);
        builder.setView(view);
        btnOk.setOnClickListener(v -> callback.onOk(builder));
        btnCancle.setOnClickListener(v -> builder.dismiss());
        return builder;
    }
    /**
     * Both buttons only forward to the callback with the dialog; dismissing is left to the caller.
     */
    public KAlertDialog createRefusePolicyDialog(Context context, SureCallback callback) {
        View view = LayoutInflater.from(context).inflate(R.layout.common_dialog_disagree_policy,null);
        TextView  tvTitle= view.findViewById(R.id.dialog_content);
        TextView btnCancle = view.findViewById(R.id.btn_cancel);
        TextView btnOk = view.findViewById(R.id.btn_ok);
        
        KAlertDialog builder = new KAlertDialog(context);
        builder.setView(view);
        btnCancle.setOnClickListener(v -> callback.onCancle(builder));
        btnOk.setOnClickListener(v -> callback.onOk(builder));
        Window window = builder.getWindow();
        window.setGravity(Gravity.CENTER);
        return builder;
    }
    /**
     * A two-button confirmation in which left and right map to onLeft and onRight, and neither
     * dismisses the dialog.
     */
    public KAlertDialog createAccountCancleDialog(Context context, QuitCallback callback) {
        View view = LayoutInflater.from(context).inflate(R.layout.common_dialog_account_quit,null);
        TextView tvLeft = view.findViewById(R.id.btn_left);
        TextView tvRight = view.findViewById(R.id.btn_right);
        KAlertDialog dialog = new KAlertDialog(context);
        dialog.setView(view);
        tvLeft.setOnClickListener(v -> callback.onLeft(dialog));
        tvRight.setOnClickListener(v -> callback.onRight(dialog));
        return dialog;
    }

    /**
     * Share, delete and cancel close the dialog; rename keeps it open and passes it to onRename so
     * the caller can dismiss it later. A null callback is tolerated here.
     */
    public KAlertDialog createAudioEditorDialog(Context context, AudioEditorCallback callback) {
        KAlertDialog dialog = new KAlertDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_audio_editor, null);
        TextView tvShare = view.findViewById(R.id.tv_share);
        TextView tvRename = view.findViewById(R.id.tv_rename);
        TextView tvDelete = view.findViewById(R.id.tv_delete);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        // The dialog is dismissed before onShare runs, so the callback works with the dialog
        // already gone.
        tvShare.setOnClickListener(v -> {
           dialog.dismiss();
           if (callback != null) {
               callback.onShare();
           }
        });
        tvRename.setOnClickListener(v -> {
           if (callback != null) {
               callback.onRename(dialog);
           }
        });
        tvDelete.setOnClickListener(v -> {
           dialog.dismiss();
           if (callback != null) {
               callback.onDelete();
           }
        });
        tvCancel.setOnClickListener(v -> {
            dialog.dismiss();

        });
        dialog.setView(view);
        return dialog;
    }
    /**
     * With no message, the layout's default title text stays.
     */
    public KAlertDialog createAudioSaveDialog(Context context ) {
        return createAudioSaveDialog(context,null);
    }
    public KAlertDialog createAudioSaveDialog(Context context, String msg) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_audio_save, null);
        TextView tvText =view.findViewById(R.id.dialog_title);
        if (!TextUtils.isEmpty(msg)) {
            tvText.setText(msg);
        }
        KAlertDialog dialog = new KAlertDialog(context);
        // A non-cancelable wait dialog, which the caller must dismiss when saving ends.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setView(view);
        return dialog;
    }
    /**
     * Defaults the extension to "wav" and keeps the layout's default button labels by passing
     * empty strings.
     */
    public KAlertDialog createEditorDialog(Context context, String title,String currentFileName, EditorCallback callback) {
        return createEditorDialog(context,title,currentFileName,"wav","","",callback);
    }
    public KAlertDialog createEditorDialog(Context context, String title,String currentFileName,String endString, EditorCallback callback) {
        return createEditorDialog(context,title,currentFileName,endString,"","",callback);
    }
    /**
     * The title, initial name and button labels are applied only when non-empty, so empty or null
     * values keep the layout defaults. The callback must be non-null, because both buttons call it
     * without a check.
     */
    public KAlertDialog createEditorDialog(Context context, String title,String currentFileName,String endString,
                                           String okButtonString,
                                           String cancleButtonString,
                                           EditorCallback callback) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_editor_view, null);
        TextView  tvTitle= view.findViewById(R.id.tv_title);
        EditText  etName = view.findViewById(R.id.et_name);
        TextView btnCancle = view.findViewById(R.id.btn_cancle);
        TextView btnOk = view.findViewById(R.id.btn_ok);
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        if (!TextUtils.isEmpty(currentFileName)) {
            etName.setText(currentFileName);
        }
        if (!TextUtils.isEmpty(okButtonString)) {
            btnOk.setText(okButtonString);
        }
        if (!TextUtils.isEmpty(cancleButtonString)) {
            btnCancle.setText(cancleButtonString);
        }
        KAlertDialog builder = new KAlertDialog(context);
        builder.setView(view);
        // Cancel notifies first and then dismisses, so onCancle sees the dialog still open.
        btnCancle.setOnClickListener(v -> {
            callback.onCancle(builder);
            builder.dismiss();
        });
        btnOk.setOnClickListener(v -> {
            // The name is trimmed before checking, so input made only of spaces counts as empty,
            // shows a message and leaves the dialog open.
            String text = etName.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                ErrorLogger.show(context.getApplicationContext(),"当前文件名为空，请输入文件名称");
                return;
            }
            // For example, the text "song" with endString "wav" checks AUDIO_DIR/song.wav.
            String filePath = AppConfig.AUDIO_DIR + File.separator+ text + "." + endString;
            File file = new File(filePath);
            // An existing file blocks the rename with a message; only a free name reaches onOk,
            // which gets the trimmed text and runs before dismiss.
            if (file.exists()) {
                ErrorLogger.show(context.getApplicationContext(),"该名称已经存在，请重新输入");
                return;
            } else {
                callback.onOk(builder,text);
                builder.dismiss();
            }
        });
        return builder;
    }
    /**
     * Shows the given text in a loading layout; back and outside touch are disabled, so only a
     * dismiss call removes it.
     */
    public KAlertDialog createLoadingDialog(Context context, String editText) {
        View view = LayoutInflater.from(context).inflate(R.layout.shape_dialog_loading, null);
        TextView textView = view.findViewById(R.id.tv_load_dialog);
        textView.setText(editText);
        KAlertDialog dialog = new KAlertDialog(context);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setView(view);
        return dialog;
    }
    /**
     * The dialog receives its title and message views so they can be changed after creation; both
     * buttons forward to the callback.
     */
    public EditAlertDialog createRevocateDialog(Context context, RevocateCallback callback) {
        View view = LayoutInflater.from(context).inflate(R.layout.common_dialog_revocate_policy,null);
        TextView  tvTitle= view.findViewById(R.id.dialog_title);
        TextView tvMsg = view.findViewById(R.id.dialog_content);
        TextView btnCancle = view.findViewById(R.id.btn_cancel);
        TextView btnOk = view.findViewById(R.id.btn_ok);

        EditAlertDialog builder = new EditAlertDialog(context);
        builder.setView(view);
        builder.setMsgTv(tvMsg);
        builder.setTitleTv(tvTitle);

        btnCancle.setOnClickListener(v -> callback.onCancle(builder));
        btnOk.setOnClickListener(v -> callback.onOk(builder));
        // Disables OK for 10 seconds with 1-second ticks, labelling it "确定" plus the seconds left,
        // then re-enables it. The weak reference lets the countdown stop if the button is
        // collected.
        DialogTimer.startTimer(new WeakReference<>(btnOk), "确定",10,1);
        return builder;
    }


}
