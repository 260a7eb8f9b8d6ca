/*
 * Shows a script in a scrolling panel that starts after an on-screen countdown and pauses on
 * touch, with controls for text size, scroll speed, countdown length and colors. The
 * three-argument constructor inflates the layout and wires every control. Playback runs as two
 * RxJava interval streams delivered on the main thread: playDisposable for the countdown and
 * timerDisposable for the scroll. The scrolling field is the shared pause flag, read by scroll
 * ticks and flipped by touches, play clicks and scrollToTop. Each nonzero seek bar change is saved
 * to the matching WordModel rows through LitePal and announced with a RefreshEvent on EventBus.
 */
package com.zenlanex.videoconvert.word.view;

import android.content.ContentValues;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.zenlanex.videoconvert.R;
import com.zenlanex.videoconvert.event.RefreshEvent;
import com.zenlanex.videoconvert.model.WordModel;
import com.zenlanex.videoconvert.until.TimeUtils;
import com.zenlanex.videoconvert.word.widget.CustomFlag;
import com.skydoves.colorpickerview.ColorPickerView;
import com.skydoves.colorpickerview.listeners.ColorListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

public class WordView extends LinearLayout {
    private static final String TAG = WordView.class.getSimpleName();

    /**
     * Kept equal to the real scroll offset by the scroll listener, so auto-scroll continues from
     * wherever the user dragged to.
     */
    private int scrollPos = 0;      //滚动的高度
    /**
     * Pixels added per tick; nothing here changes it from 1, so the scroll rate depends only on
     * the tick period.
     */
    private int speedStep = 1;      //滚动偏移量
    /**
     * Comes from the model's txt_speed and the speed seek bar. The tick period is interval * 4 ms,
     * so 1 gives 4 ms and 10 gives 40 ms; a larger value scrolls more slowly.
     */
    private long interval = 1;     //滚动速度
    private ScrollView scrollView;
    /**
     * Ticks move the text only while this is true. It starts true, is flipped by each touch-down
     * and by play clicks after the first countdown, is cleared by scrollToTop and is set again by
     * startAutoScroll.
     */
    private boolean scrolling = true;
    /**
     * Ticks still to show in the running countdown, decremented once per tick.
     */
    private int countdownLeft;
    /**
     * Countdown length in seconds, taken from the model and then from the countdown seek bar.
     */
    private int countdownTotal;
    private SeekBar sizeSeekBar;
    private SeekBar speedSeekBar;
    private SeekBar countdownSeekBar;
    private TextView wordText;
    private ImageView playButton;
    private TextView countdownText;
    /**
     * Host hook run by the popup button once both timers are stopped.
     */
    private ActionListener callback;
    /**
     * The scroll stream; startAutoScroll cancels the old one before making a new one, so at most
     * one runs.
     */
    private Disposable timerDisposable;
    /**
     * Set on the first play click and kept until cancelPlayback, so later play clicks can tell a
     * fresh start from a pause toggle.
     */
    private Disposable playDisposable;
    private LinearLayout settingLayout;
    private LinearLayout colorLayout;
    /**
     * 0 sends the picked color to the text and 1 to the text background; set when a color panel is
     * opened.
     */
    private int colorMode;
    private Context context;
    /**
     * Static, so each new WordView replaces it for every instance; the seek bar listeners read the
     * workId from it when they save.
     */
    public static WordModel wordModel;

    /**
     * Used for XML inflation. It inflates no layout and leaves every control field null, so only
     * the three-argument constructor gives a working view.
     */
    public WordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public WordView(Context context, WordModel wordModel, ActionListener callback) {
        super(context);

        // Must be set before initColorPicker, which builds the picker's flag view with it.
        this.context = context;
        WordView.wordModel = wordModel;
        this.callback = callback;
        this.countdownTotal = wordModel.getCountdown();
        this.interval = wordModel.getTxt_speed();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating into this view adds the layout as children, so the findViewById calls below
        // search them.
        inflater.inflate(R.layout.window_word, this);
        // Both panels are looked up and hidden before initViews wires the handlers that toggle
        // them.
        settingLayout = findViewById(R.id.ll_setting);
        settingLayout.setVisibility(GONE);
        colorLayout = findViewById(R.id.ll_color);
        colorLayout.setVisibility(GONE);
        initViews();
        initWordViews();
        initColorPicker();
    }

    /**
     * SeekBar.setMin needs API 26, hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void initViews() {
        findViewById(R.id.iv_close).setOnClickListener(view -> hideSettingLayout(view));
        countdownText = findViewById(R.id.tv_count);
        countdownText.setText("倒计时(" + wordModel.getCountdown() + ")");
        sizeSeekBar = findViewById(R.id.size_seekBar);
        // The range is set before the stored value, so setProgress clamps it; for example, a
        // stored size of 12 shows as 20. Listeners are attached after setProgress, so the initial
        // values are not written back.
        sizeSeekBar.setMin(20);
        sizeSeekBar.setMax(60);
        sizeSeekBar.setProgress(wordModel.getTxt_size());
        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (progress == 0) {
                    return;
                }
                // Updates every WordModel row with this workId and stamps create_time, then posts
                // a RefreshEvent flagged refrshWord.
                ContentValues values = new ContentValues();
                values.put("txt_size", progress);
                values.put("create_time", TimeUtils.currentDateTime());
                LitePal.updateAll(WordModel.class, values, "workId = ?", wordModel.getWorkId());
                RefreshEvent event = new RefreshEvent();
                event.setRefrshWord(true);
                EventBus.getDefault().post(event);

                // One-argument setTextSize uses sp, so a progress of 30 means 30 sp.
                wordText.setTextSize(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        speedSeekBar = findViewById(R.id.speed_seekBar);
        speedSeekBar.setMin(1);
        speedSeekBar.setMax(10);
        speedSeekBar.setProgress(wordModel.getTxt_speed());
        speedSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (progress == 0) {
                    return;
                }
                ContentValues values = new ContentValues();
                values.put("txt_speed", progress);
                values.put("create_time", TimeUtils.currentDateTime());
                LitePal.updateAll(WordModel.class, values, "workId = ?", wordModel.getWorkId());
                RefreshEvent event = new RefreshEvent();
                event.setRefrshWord(true);
                EventBus.getDefault().post(event);
                // A new interval takes effect only when the timer is rebuilt. startAutoScroll also
                // sets scrolling, so moving this bar resumes a paused scroll, or starts one before
                // any countdown.
                interval = progress;
                startAutoScroll();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        countdownSeekBar = findViewById(R.id.countdown_seekBar);
        countdownSeekBar.setMin(0);
        countdownSeekBar.setMax(10);
        countdownSeekBar.setProgress(wordModel.getCountdown());
        countdownSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The minimum is 0 but a 0 is dropped, so dragging to 0 leaves countdownTotal, the
                // label and the saved value at their last nonzero setting.
                if (progress == 0) {
                    return;
                }
                ContentValues values = new ContentValues();
                values.put("countdown", progress);
                values.put("create_time", TimeUtils.currentDateTime());
                LitePal.updateAll(WordModel.class, values, "workId = ?", wordModel.getWorkId());
                RefreshEvent event = new RefreshEvent();
                event.setRefrshWord(true);
                EventBus.getDefault().post(event);

                // Read at the next countdown start; a countdown already running keeps its own
                // count.
                countdownTotal = progress;
                countdownText.setText("倒计时(" + progress + ")");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        findViewById(R.id.iv_size_color).setOnClickListener(view -> toggleTextColorLayout(view));
        findViewById(R.id.iv_bg_color).setOnClickListener(view -> toggleBgColorLayout(view));
    }

    //关闭设置菜单
    private void hideSettingLayout(View view) {
        settingLayout.setVisibility(GONE);
    }

    //显示或隐藏文字颜色设置
    private void toggleTextColorLayout(View view) {
        // isShown is also false when an ancestor is hidden. Opening either color panel always
        // closes the settings panel.
        if (colorLayout.isShown()) {
            colorLayout.setVisibility(GONE);
        } else {
            colorMode = 0;
            colorLayout.setVisibility(VISIBLE);
            settingLayout.setVisibility(GONE);
        }
    }

    //显示或隐藏背景设置
    private void toggleBgColorLayout(View view) {
        if (colorLayout.isShown()) {
            colorLayout.setVisibility(GONE);
        } else {
            colorMode = 1;
            colorLayout.setVisibility(VISIBLE);
            settingLayout.setVisibility(GONE);
        }
    }

    //展示/隐藏工具栏
    private void toggleSettingLayout(View view) {
        if (settingLayout.isShown()) {
            settingLayout.setVisibility(GONE);
        } else {
            settingLayout.setVisibility(VISIBLE);
        }
    }

    //初始化工具栏及脚本
    private void initWordViews() {
        // The large countdown digits stay hidden until play starts; the first tick replaces the
        // text set here.
        TextView countdown = findViewById(R.id.tv_countdown);
        countdown.setText("" + wordModel.getCountdown());
        countdown.setVisibility(GONE);
        wordText = findViewById(R.id.tv_word_xf);
        wordText.setText(wordModel.getContent());
        wordText.setTextSize(wordModel.getTxt_size());
        scrollView = findViewById(R.id.scrollView);
        // Manual drags and fullScroll both report here, so the next tick steps from the real
        // position rather than an old one.
        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                scrollPos = scrollY;
            }
        });
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Only touch-down toggles, so one tap or drag flips the pause state once.
                // Returning false lets the ScrollView still handle the drag.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    scrolling = !scrolling;
                }
                return false;
            }
        });
        findViewById(R.id.iv_popup).setOnClickListener(view -> onPopupClick(view));
        findViewById(R.id.iv_top).setOnClickListener(view -> scrollToTop(view));
        playButton = findViewById(R.id.iv_play);
        // The countdown view is passed in because it is a local of this method.
        playButton.setOnClickListener(view -> startPlayback(countdown, view));
        findViewById(R.id.iv_setting).setOnClickListener(view -> toggleSettingLayout(view));
        findViewById(R.id.icon_pop_kuaishou).setOnClickListener(view -> onKuaishouClick(view));
        findViewById(R.id.icon_pop_douyin).setOnClickListener(view -> onDouyinClick(view));
        findViewById(R.id.icon_pop_mtxx).setOnClickListener(view -> onMtxxClick(view));
        findViewById(R.id.icon_pop_jianying).setOnClickListener(view -> onJianyingClick(view));
        findViewById(R.id.icon_pop_qyxj).setOnClickListener(view -> onQyxjClick(view));
        findViewById(R.id.icon_pop_camera).setOnClickListener(view -> onCameraClick(view));
    }

    //启动倒计时播放
    private void startPlayback(TextView countdown, View view) {
        // After the first countdown this field stays set, so the play button acts as pause and
        // resume until onPopupClick clears it.
        if (playDisposable != null) {
            scrolling = !scrolling;
            return;
        }
        // Disabled so that clicks during a running countdown cannot start another one; the 0 tick
        // enables it again.
        playButton.setEnabled(false);
        countdownLeft = Math.max(countdownTotal, 1);
        countdown.setVisibility(VISIBLE);
        // The first tick is immediate. With countdownTotal 3 it shows 2, 1, 0 at 0 s, 1 s and 2 s,
        // and scrolling starts with the 0. With 0, a single immediate tick starts scrolling.
        playDisposable = Observable.interval(0L, 1L, TimeUnit.SECONDS).take(countdownLeft)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(@NonNull Long aLong) throws Exception {
                        // The predecrement shows the count left after this tick. The tick that
                        // reaches 0 hides the digits, enables the button and starts the scroll.
                        countdown.setText("" + (--countdownLeft));
                        if (countdownLeft == 0) {
                            playButton.setEnabled(true);
                            countdown.setVisibility(GONE);
                            playButton.setImageResource(R.mipmap.caijian_icon_bofang);
                            startAutoScroll();
                        }
                    }
                });
    }

    private static void onKuaishouClick(View view) {

    }

    private static void onDouyinClick(View view) {

    }

    private static void onMtxxClick(View view) {

    }

    private static void onJianyingClick(View view) {

    }

    private static void onQyxjClick(View view) {

    }

    private static void onCameraClick(View view) {

    }

    //拉回脚本顶部
    private void scrollToTop(View view) {
        // fullScroll moves to the top and the scroll listener resets scrollPos. Clearing scrolling
        // holds the text there until a touch or a play click.
        if (scrollView != null) {
            scrollView.fullScroll(ScrollView.FOCUS_UP);
            scrolling = false;
        }
    }

    //停止计时并通知回调
    private void onPopupClick(View view) {
        // Both streams stop before the host is told, so no tick touches the view afterwards.
        // playDisposable becomes null, so the next play click runs a fresh countdown.
        cancelTimer();
        cancelPlayback();
        callback.onAction();
    }

    //初始化取色面板
    public void initColorPicker() {
        ColorPickerView colorPickerView = findViewById(R.id.colorPickerView);
        ImageView closeBtn = findViewById(R.id.btn_close_picker);
        ImageView selectBtn = findViewById(R.id.btn_select_color);
        // A one-element array gives the lambdas a mutable slot for the latest color, since
        // captured locals must be effectively final. It keeps its default until the picker reports
        // a color.
        final int[] color = new int[1];
        CustomFlag customFlag = new CustomFlag(context, R.layout.layout_flag);
        colorPickerView.setFlagView(customFlag);
        colorPickerView.setColorListener(new ColorListener() {
            @Override
            public void onColorSelected(int i, boolean b) {
                color[0] = i;
            }
        });
        closeBtn.setOnClickListener(view -> hideColorLayout(view));
        selectBtn.setOnClickListener(view -> applyPickedColor(color, view));
    }

    //设置选中色彩到脚本
    private void applyPickedColor(int[] color, View view) {
        new StringBuilder().append("color=").append(color[0]);
        // The background color goes on the text view only, not the whole panel. Neither color is
        // written to the model here.
        if (colorMode == 0) {
            if (wordText != null) {
                wordText.setTextColor(color[0]);
            }
        } else if (colorMode == 1) {
            if (wordText != null) {
                wordText.setBackgroundColor(color[0]);
            }
        }
        colorLayout.setVisibility(GONE);
    }

    //关闭取色面板
    private void hideColorLayout(View view) {
        colorLayout.setVisibility(GONE);
    }

    //启动自动滚动
    public void startAutoScroll() {
        // scrolling is set so the first tick moves. The old timer is cancelled first so that only
        // one scroll stream runs.
        scrolling = true;
        cancelTimer();
        // For example, speed 5 gives a 20 ms period and 1 px per tick, about 50 px per second.
        // With no separate delay argument, the first tick comes after one period.
        timerDisposable = Observable.interval(interval * 4, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(@NonNull Long aLong) throws Exception {
                        if (scrolling) {
                            scrollPos += speedStep;
                            scrollView.scrollTo(0, scrollPos);
                            // The icon is reset on every tick from the pause flag, so it follows a
                            // touch within one period.
                            playButton.setImageResource(R.mipmap.caijian_icon_bofang);
                        } else {
                            playButton.setImageResource(R.mipmap.caijian_icon_zanting);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Errors are only printed; the stream then ends, and scrolling stops until
                        // startAutoScroll runs again.
                        throwable.printStackTrace();
                    }
                });
    }

    //取消自动滚动
    public void cancelTimer() {
        // Does nothing when no timer is set. Nulling the field makes a repeated call do nothing.
        if (timerDisposable != null) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
    }

    //取消倒数计时
    public void cancelPlayback() {
        // Nulling the field lets the next play click start a new countdown instead of toggling
        // pause.
        if (playDisposable != null) {
            playDisposable.dispose();
            playDisposable = null;
        }
    }

    /**
     * Has a single method, so a host can pass a lambda. It is called on the main thread from the
     * popup button's click handler.
     */
    public interface ActionListener {
        public void onAction();
    }
}
