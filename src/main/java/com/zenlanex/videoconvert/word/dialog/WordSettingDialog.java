/*
 * Edits the display settings of one stored script: text size, scroll speed, countdown, text color
 * and background color. Each move of a seek bar writes its value and a fresh create_time to the
 * LitePal row matched by the model's workId, posts a RefreshEvent and tells the SettingListener.
 * Colors are picked in a second dialog and are only reported to the listener; this dialog does not
 * store them. onCreate needs API 26 for SeekBar.setMin, and it needs a non-null model and
 * listener.
 */
package com.zenlanex.videoconvert.word.dialog;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.zenlanex.videoconvert.R;
import com.zenlanex.videoconvert.event.RefreshEvent;
import com.zenlanex.videoconvert.model.WordModel;
import com.zenlanex.videoconvert.until.TimeUtils;
import com.zenlanex.videoconvert.word.widget.CustomFlag;
import com.skydoves.colorpickerview.ColorPickerView;
import com.skydoves.colorpickerview.sliders.AlphaSlideBar;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

import com.skydoves.colorpickerview.listeners.ColorListener;

public class WordSettingDialog extends Dialog {

    private Context context;
    private WordModel model;
    private SeekBar sizeSeekBar;
    private SeekBar speedSeekBar;
    private SeekBar countdownSeekBar;
    private TextView countdownText;
    private SettingListener listener;

    public WordSettingDialog(Context context, WordModel model, SettingListener listener) {
        super(context);
        this.context = context;
        this.model = model;
        this.listener = listener;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_word_setting);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        lp.dimAmount = 0.5f;
        getWindow().setAttributes(lp);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        findViewById(R.id.iv_close).setOnClickListener(v -> onCloseClick(v));
        countdownText = (TextView) findViewById(R.id.tv_count);
        // The label shows the stored countdown as 倒计时(n) and is rewritten when the countdown bar
        // moves.
        countdownText.setText("倒计时(" + model.getCountdown() + ")");
        sizeSeekBar = (SeekBar) findViewById(R.id.size_seekBar);
        // The size range is 20 to 60, and setProgress clamps a stored value outside it, so 12
        // shows as 20. The progress is set before the listener is attached, so opening the dialog
        // writes nothing.
        sizeSeekBar.setMin(20);
        sizeSeekBar.setMax(60);
        sizeSeekBar.setProgress(model.getTxt_size());
        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This fires at each step while dragging, so every intermediate size is written
                // and posted, not just the final one.
                if (progress == 0) return;
                ContentValues values = new ContentValues();
                values.put("txt_size", progress);
                values.put("create_time", TimeUtils.currentDateTime());
                // updateAll matches by workId; if no row matches, nothing is stored, but the event
                // and the callback still happen.
                LitePal.updateAll(WordModel.class, values, "workId = ?", model.getWorkId());

                RefreshEvent event = new RefreshEvent();
                event.setRefrshWord(true);
                EventBus.getDefault().post(event);

                listener.onSizeChanged(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        speedSeekBar = (SeekBar) findViewById(R.id.speed_seekBar);
        // The speed range is 1 to 10, and stored values outside it are clamped only on display, so
        // 15 shows as 10 and is not written back.
        speedSeekBar.setMin(1);
        speedSeekBar.setMax(10);
        speedSeekBar.setProgress(model.getTxt_speed());
        speedSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (progress == 0) return;
                ContentValues values = new ContentValues();
                values.put("txt_speed", progress);
                values.put("create_time", TimeUtils.currentDateTime());
                LitePal.updateAll(WordModel.class, values, "workId = ?", model.getWorkId());

                RefreshEvent event = new RefreshEvent();
                event.setRefrshWord(true);
                EventBus.getDefault().post(event);

                listener.onSpeedChanged(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        countdownSeekBar = (SeekBar) findViewById(R.id.countdown_seekBar);
        countdownSeekBar.setMin(0);
        countdownSeekBar.setMax(10);
        countdownSeekBar.setProgress(model.getCountdown());
        countdownSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The minimum is 0: a countdown of 0 starts at once.
                ContentValues values = new ContentValues();
                // There is no zero guard here, so a move to 0 is stored and reported like any
                // other value.
                values.put("countdown", progress);
                values.put("create_time", TimeUtils.currentDateTime());
                LitePal.updateAll(WordModel.class, values, "workId = ?", model.getWorkId());

                RefreshEvent event = new RefreshEvent();
                event.setRefrshWord(true);
                EventBus.getDefault().post(event);

                // Only the countdown bar updates a label of its own; size and speed have no label
                // in this dialog.
                countdownText.setText("倒计时(" + progress + ")");
                listener.onCountdownChanged(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        findViewById(R.id.iv_size_color).setOnClickListener(v -> onSizeColorClick(v));
        findViewById(R.id.iv_bg_color).setOnClickListener(v -> onBgColorClick(v));
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    /**
     * Opens the picker, then dismisses this dialog. The picker is a separate Dialog on the same
     * context, so it stays up after this one closes.
     */
    private void onSizeColorClick(View v) {
        showColorPicker(0);
        dismiss();
    }

    private void onBgColorClick(View v) {
        showColorPicker(1);
        dismiss();
    }

    /**
     * 选择颜色弹窗
     *
     * @param i 0:字体颜色 1:背景颜色
     */
    public void showColorPicker(int i) {
        // A new plain Dialog is built on each call. Its window is full width with wrapped height,
        // and it ignores outside taps but closes on back or the close icon.
        Dialog dialog2 = new Dialog(context);
        dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog2.setContentView(R.layout.dialog_select_color_pallete);
        WindowManager.LayoutParams layoutParams2 = new WindowManager.LayoutParams();
        layoutParams2.copyFrom(dialog2.getWindow().getAttributes());
        layoutParams2.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams2.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams2.gravity = Gravity.CENTER;
        dialog2.setCanceledOnTouchOutside(false);
        dialog2.setCancelable(true);
        dialog2.getWindow().setAttributes(layoutParams2);
        dialog2.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        ColorPickerView colorPickerView = dialog2.findViewById(R.id.colorPickerView);
        ImageView btn_close_picker = dialog2.findViewById(R.id.btn_close_picker);
        ImageView btn_select_color = dialog2.findViewById(R.id.btn_select_color);
        // A one-element array lets the lambda below keep the latest color. It starts at 0, so
        // confirming before any color event reports 0.
        final int[] textColor = new int[1];
        AlphaSlideBar alphaSlideBar = dialog2.findViewById(R.id.alphaSlideBar);
        colorPickerView.attachAlphaSlider(alphaSlideBar);
        colorPickerView.setFlagView(new CustomFlag(context, R.layout.layout_flag));
        // The cast gives the lambda its target type and picks the int-color listener.
        colorPickerView.setColorListener((ColorListener) (color, fromUser) -> textColor[0] = color);
        btn_close_picker.setOnClickListener(v -> dialog2.dismiss());
        btn_select_color.setOnClickListener(v -> onColorConfirm(textColor, i, dialog2, v));

        // Replaces the transparent resource set above with a ColorDrawable of 0, which is also
        // fully transparent.
        dialog2.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog2.show();

    }

    /**
     * 确认选择颜色
     */
    private void onColorConfirm(int[] textColor, int i, Dialog dialog2, View v) {
        // i picks the callback: 0 for text and 1 for background. Any other value reports nothing
        // but still closes the picker.
        int color = textColor[0];
        if (i == 0) {
            listener.onTextColorChanged(color);

        } else if (i == 1) {
            listener.onBgColorChanged(color);
        }

        dialog2.dismiss();
    }

    /**
     * Size, speed and countdown values arrive here after they have been stored; colors arrive only
     * through this interface.
     */
    public interface SettingListener {
        void onTextColorChanged(int color);

        void onBgColorChanged(int color);

        void onSpeedChanged(int speed);

        void onSizeChanged(int size);

        void onCountdownChanged(int countdown);
    }
}
