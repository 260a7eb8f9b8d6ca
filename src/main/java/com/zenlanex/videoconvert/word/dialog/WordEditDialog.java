/*
 * Lets the user create or edit a script, made of a title and content, in a full-screen dialog and
 * store it through LitePal. With a model, the fields are prefilled and saving updates the row
 * matched by workId, but only when the title or content changed. Without a model, saving a new row
 * needs isVip3 or isWordVipFreeSave2 to be true; otherwise the VIP screen opens. A successful save
 * shows a toast, posts a RefreshEvent and closes.
 */
package com.zenlanex.videoconvert.word.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.valrotia.base.util.UserSettings;
import com.zenlanex.videoconvert.R;
import com.zenlanex.videoconvert.event.RefreshEvent;
import com.zenlanex.videoconvert.model.WordModel;
import com.zenlanex.videoconvert.ui.my.VipActivity;
import com.zenlanex.videoconvert.until.TimeUtils;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

public class WordEditDialog extends Dialog {

    private WordModel model;
    private Context context;
    private FragmentManager fragmentManager;

    /**
     * A null model puts the dialog in create mode; a non-null model is edited in place.
     */
    public WordEditDialog(Context context, WordModel model, FragmentManager fragmentManager) {
        super(context);
        this.context = context;
        this.model = model;
        this.fragmentManager = fragmentManager;
    }

    @SuppressLint("MissingInflatedId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_word_edit);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        lp.dimAmount = 0.5f;
        getWindow().setAttributes(lp);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        EditText et_title = (EditText) findViewById(R.id.et_title);
        EditText et_content = (EditText) findViewById(R.id.et_content);

        if (model != null) {
            et_title.setText(model.getTitle());
            et_content.setText(model.getContent());
            String str_lenth = et_content.getText().toString().trim();
            int num = str_lenth.length();
        }

        Toolbar toolbarAdd = findViewById(R.id.toolbarAdd);
        toolbarAdd.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        findViewById(R.id.tvCancel).setOnClickListener(v -> onCancelClick(v));
        findViewById(R.id.tv_save).setOnClickListener(v -> onSaveClick(et_title, et_content, v));
    }

    private void onCancelClick(View v) {
        dismiss();
    }

    /**
     * Both fields are trimmed, and an empty one gets a toast and a return, so the dialog stays
     * open for correction.
     */
    private void onSaveClick(EditText et_title, EditText et_content, View v) {
        String title = et_title.getText().toString().trim();
        String content = et_content.getText().toString().trim();

        if (TextUtils.isEmpty(title)) {
            Toast.makeText(context, "请输入标题", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(content)) {
            Toast.makeText(context, "请输入台词内容", Toast.LENGTH_SHORT).show();
            return;
        }

        if (model != null) {
            // Trimmed input is compared with the stored values, so adding only spaces at the ends
            // skips the write. A null stored title would throw here.
            if (!model.getTitle().equals(title) || !model.getContent().equals(content)) {
                ContentValues values = new ContentValues();
                values.put("title", title);
                values.put("content", content);
                // create_time is overwritten on every edit, so it ends up holding the time of the
                // last change.
                values.put("create_time", TimeUtils.currentDateTime());
                LitePal.updateAll(WordModel.class, values, "workId = ?", model.getWorkId());
            }
            // saveWord runs even when nothing changed, so the user still sees the success toast
            // and the dialog closes.
            saveWord();
        } else {
           // Create is blocked only when both checks are false; then nothing is saved, the VIP
           // screen opens and this dialog closes.
           if (!UserSettings.INSTANCE.isVip3() && !UserSettings.INSTANCE.isWordVipFreeSave2()) {
                context.startActivity(new Intent(context, VipActivity.class));
                dismiss();
            } else {
                // The free-save setting is cleared before the row is saved, and this also happens
                // for VIP users.
                UserSettings.INSTANCE.setWordVipFreeSave(false);
                WordModel wordModel = new WordModel(title, content);
                wordModel.save();
                saveWord();
            }
        }
    }

    /**
     * Shared success path: a toast, then a RefreshEvent with the word flag on the default
     * EventBus, then dismiss.
     */
    private void saveWord() {
        Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
        RefreshEvent event = new RefreshEvent();
        event.setRefrshWord(true);
        EventBus.getDefault().post(event);
        dismiss();
    }
}
