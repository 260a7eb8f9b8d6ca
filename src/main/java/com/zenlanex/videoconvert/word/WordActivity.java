/*
 * Teleprompter screen built on RecordActivity, in one of two modes: camera mode shows the camera
 * preview and records, while show mode shows only the scrolling text. start() gates camera mode
 * behind a VIP check and a camera/audio permission request, then passes the type and WordModel as
 * extras that initParameters reads back. initData binds the views, registers for EventBus and
 * inflates the text popup into the DragView. In the popup, a ScrollView, a countdown label and
 * buttons open the edit and setting dialogs. Scrolling is driven by two RxJava timers. A
 * one-second countdown runs first, then a repeating tick advances scrollY while the shared
 * `playing` flag is true; taps, buttons and settings all toggle or restart that flag and timer.
 * onResume reapplies the mode layout and reloads speed and countdown from the model.
 */
package com.zenlanex.videoconvert.word;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.valrotia.base.util.UserSettings;
import com.zenlanex.videoconvert.R;
import com.zenlanex.videoconvert.event.RefreshEvent;
import com.zenlanex.videoconvert.model.WordModel;
import com.zenlanex.videoconvert.ui.my.VipActivity;
import com.zenlanex.videoconvert.word.base.BaseWordActivity;
import com.zenlanex.videoconvert.word.dialog.WordEditDialog;
import com.zenlanex.videoconvert.word.dialog.WordSettingDialog;
import com.zenlanex.videoconvert.word.util.PermissionHelper;
import com.zenlanex.videoconvert.word.widget.DragView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

import statusbar.StatusBarHelper;

/**
 * 提词界面
 */

public class WordActivity extends RecordActivity {

    //提词方式
    public static final String TYPE_CAMERA_KEY = "type_camera";
    public static final String TYPE_SHOW_KEY = "type_show";

    private static final String TAG = WordActivity.class.getSimpleName();
    /**
     * Either TYPE_CAMERA_KEY or TYPE_SHOW_KEY; the mode switch changes it at runtime and then
     * calls onResume so the layout follows.
     */
    private String type;
    private WordModel wordModel;
    private ScrollView scrollView;
    /**
     * Current scroll offset in pixels, advanced by the play timer and also overwritten by the
     * scroll listener, so a manual drag moves the point from which auto-scroll continues.
     */
    private int scrollY = 0;
    private TextView wordTextView;
    private Disposable playDisposable;
    /**
     * Pixels added to scrollY on each play tick.
     */
    private int scrollStep = 1;
    /**
     * Tick period multiplier: the play timer fires every 4 * txtSpeed milliseconds.
     */
    private long txtSpeed = 1;
    /**
     * Starts true so the first tick after startPlaying scrolls; taps on the text, the play button
     * or the video play button flip it.
     */
    private boolean playing = true;
    /**
     * Stays non-null after the first countdown finishes, so the click handlers treat it as
     * "countdown already done" and toggle or resume instead of counting again.
     */
    private Disposable countdownDisposable;
    private TextView countdownTextView;
    private int countdown;
    private int remainingCountdown;
    public TextView playVideoButton;
    public ImageView backButton;
    public ImageView typeButton;
    public DragView dragView;
    public RelativeLayout showLayout;
    public ImageView playButton;
    public RelativeLayout cameraLayout;
    public RelativeLayout videoLayout;


    /**
     * In camera mode, a non-VIP user is sent to VipActivity and the teleprompter is not opened. A
     * VIP user gets the screen only after camera and audio are granted. Show mode opens it
     * directly.
     */
    public static void start(Activity activity, String type, WordModel wordModel,FragmentManager supportFragmentManager) {
        if (type.equals(TYPE_CAMERA_KEY)) {
            if (!UserSettings.INSTANCE.isVip3()){
                activity.startActivity(new Intent(activity,VipActivity.class));
                return;
            }

            PermissionHelper.requestCameraAndAudio(activity, new PermissionHelper.PermissionCallback() {
                @Override
                public void onGranted() {
                    Intent intent = new Intent(activity, WordActivity.class);
                    intent.putExtra("type", type);
                    intent.putExtra("wordModel", wordModel);
                    activity.startActivity(intent);
                }
            });



        } else {
            Intent intent = new Intent(activity, WordActivity.class);
            intent.putExtra("type", type);
            intent.putExtra("wordModel", wordModel);
            activity.startActivity(intent);
        }
    }

    @Override
    public void initParameters(Bundle parameter) {
        super.initParameters(parameter);
        // Keys match the extras written by start(); the WordModel travels as a Serializable.
        type = parameter.getString("type");
        wordModel = (WordModel) parameter.getSerializable("wordModel");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_word;
    }

    @Override
    public void initData() {
        super.initData();
        StatusBarHelper.with(this).init().enable(true);

        // Guarded because initData may run while already registered, and EventBus rejects a second
        // registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        backButton = findViewById(R.id.iv_back);
        typeButton = findViewById(R.id.iv_type);
        dragView = findViewById(R.id.dragview);
        showLayout = findViewById(R.id.rl_show);
        playButton = findViewById(R.id.iv_play);
        cameraLayout = findViewById(R.id.rl_camera);
        videoLayout = findViewById(R.id.rl_video);
        playVideoButton = findViewById(R.id.tv_play_video);

        playVideoButton.setOnClickListener(view -> {
            // Before any countdown has run this button does nothing, so playback can only begin
            // through the play or record button.
            if (countdownDisposable != null) {
                playing = !playing;
            }
        });

        recordButton.setOnClickListener(view -> onVideoButtonClick());
        playButton.setOnClickListener(view -> onPlayButtonClick());

        typeButton.setOnClickListener(view -> {
            // The mode cannot be switched while recording is in progress.
            if (recording) {
                return;
            }

            // Leaving camera mode needs no checks. Entering it asks for permissions first, then
            // checks VIP inside the grant callback, so a non-VIP user who grants permissions still
            // lands on VipActivity.
            if (getType(WordActivity.this).equals(TYPE_CAMERA_KEY)) {
                setType(WordActivity.this,TYPE_SHOW_KEY);
                WordActivity.this.onResume();
            } else {


                PermissionHelper.requestCameraAndAudio(getAdBaseActivity(WordActivity.this), new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted() {


                        if (!UserSettings.INSTANCE.isVip3()){
                            getVipIntentBaseActivity(WordActivity.this).startActivity(new Intent(getVipBaseActivity(WordActivity.this),VipActivity.class));
                            return;
                        }

                        setType(WordActivity.this,TYPE_CAMERA_KEY);
                        WordActivity.this.onResume();
                    }
                });


            }
        });

        backButton.setOnClickListener(view -> finish());


        // The configure callback receives the inflated popup view and is where the text, scroll
        // and button wiring happen, so the text-related fields stay null until the DragView
        // invokes it.
        dragView.addInflatedView(R.layout.activity_word_popup,50, 50, 30, 300, false, new DragView.ViewInitializer() {
            @Override
            public void configure(View view) {

                popupView = view;

                //倒计时
                countdownTextView = popupView.findViewById(R.id.tv_countdown);
                //设置倒计时
                countdownTextView.setText(getWordModel(WordActivity.this).getCountdown() + "");
                //隐藏倒计时
                countdownTextView.setVisibility(View.GONE);

                // 设置 popup 弹窗的内容
                wordTextView = popupView.findViewById(R.id.tv_word);
                wordTextView.setText(getWordModel(WordActivity.this).getContent());

                // Text size comes from the model here; later changes arrive through the settings
                // dialog's onSizeChanged.
                wordTextView.setTextSize(getWordModel(WordActivity.this).getTxt_size());

                scrollView = popupView.findViewById(R.id.scrollView);
                scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(View view, int scrollX, int newScrollY, int oldScrollX, int oldScrollY) {
                        // Keeps scrollY in step with any scroll, including the user's own drags
                        // and fullScroll, so the next tick does not jump back.
                        scrollY = newScrollY;
                    }
                });
                scrollView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        // Only ACTION_DOWN toggles, so one touch gesture flips playback once
                        // rather than on every move event.
                        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                            playing = !playing;
                        }
                        // Returning false leaves the event to the ScrollView, so the user can
                        // still drag the text by hand.
                        return false;
                    }
                });

                //<editor-fold desc="控件点击监听">
                popupView.findViewById(R.id.tv_popup).setOnClickListener(v -> onServiceClick(v));
                popupView.findViewById(R.id.iv_orientation).setOnClickListener(v -> onOrientationClick(v));
                popupView.findViewById(R.id.iv_edit).setOnClickListener(v -> onEditClick(v));
                popupView.findViewById(R.id.iv_top).setOnClickListener(v -> onTopClick(v));
                popupView.findViewById(R.id.iv_setting).setOnClickListener(v -> onSettingClick(v));
                //</editor-fold>
            }

            //<editor-fold desc="控件点击事件">
            private void onServiceClick(View v) {
                // Hands the current model to PermissionHelper to start the word service from the
                // activity.
                PermissionHelper.startWordService(getBaseActivity(WordActivity.this),getWordModel(WordActivity.this),getSupportFragmentManager());
            }

            private static void onOrientationClick(View v) {
                //屏幕方向切换未实现
            }

            private void onEditClick(View v) {
                //编辑提词
                new WordEditDialog(getPopupBaseActivity(WordActivity.this), getWordModel(WordActivity.this), getSupportFragmentManager()).show();
            }

            private void onTopClick(View v) {
                // Goes through the static bridge because this code lives in an anonymous inner
                // class.
                scrollToTopStatic(WordActivity.this);
            }

            private void onSettingClick(View v) {
                // Each callback applies its setting to the live screen right away; the text-color
                // and background callbacks skip the change if the popup text view is not bound
                // yet.
                new WordSettingDialog(getGridBaseActivity(WordActivity.this), getWordModel(WordActivity.this), new WordSettingDialog.SettingListener() {
                    @Override
                    public void onTextColorChanged(int textColor) {
                        if (getWordTextView(WordActivity.this) != null) {
                            getWordTextView(WordActivity.this).setTextColor(textColor);
                        }
                    }

                    @Override
                    public void onBgColorChanged(int bgColor) {
                        if (getWordTextView(WordActivity.this) != null) {
                            getWordTextView(WordActivity.this).setBackgroundColor(bgColor);
                        }
                    }

                    @Override
                    public void onSpeedChanged(int speed) {
                        setTxtSpeed(WordActivity.this,speed);
                        // startPlaying also sets playing to true, so changing the speed resumes
                        // scrolling even if it was paused.
                        startPlaying();//重新启动播放，播放速度生效
                    }

                    @Override
                    public void onSizeChanged(int size) {
                        getWordTextView(WordActivity.this).setTextSize(size);
                    }

                    @Override
                    public void onCountdownChanged(int count) {
                        // This value is used by the next countdown, but onResume reloads countdown
                        // from wordModel and replaces it.
                        setCountdown(WordActivity.this,count);
                    }
                }).show();
            }
            //</editor-fold>
        });
    }

    private void scrollToTop() {
        if (scrollView != null) {
            // Jumping to the top fires the scroll listener, which resets scrollY, so auto-scroll
            // later resumes from the top; playback is paused as well.
            scrollView.fullScroll(ScrollView.FOCUS_UP);
            playing = false;
        }
    }

    //<editor-fold desc="点击事件">
    private void onPlayButtonClick() {
        // The first press runs the countdown and starts the play timer; later presses only pause
        // or resume, since the timer keeps running.
        if (countdownDisposable != null) {
            playing = !playing;
        } else {
            // 先倒计时，然后改界面提词
            startCountdown(playButton, new CountdownListener() {
                @Override
                public void onCountdownFinished() {
                    startPlaying();
                }
            });
        }
    }

    private void onVideoButtonClick() {
        // Once a countdown has run, recording starts at once and scrolling resumes on the existing
        // timer without a new countdown. Otherwise the countdown comes first, then the play timer
        // and recording start together.
        if (countdownDisposable != null) {
            videoLayout.setVisibility(View.VISIBLE);
            playing = true;
            startRecording();
        } else {
            // 先倒计时，然后改界面提词
            startCountdown(recordButton, new CountdownListener() {
                @Override
                public void onCountdownFinished() {
                    videoLayout.setVisibility(View.VISIBLE);
                    startPlaying();
                    startRecording();
                }
            });
        }
    }
    //</editor-fold>

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Disposing both timers stops their callbacks from touching views after the activity is
        // gone.
        cancelPlayTimer();
        cancelCountdown();
    }

    /**
     * Runs on the main thread because it updates the text view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEvent refreshEvent) {
        // Reloads the model from LitePal by workId and takes the first match; if nothing is found,
        // the current model is kept. Only the text content is refreshed, not size or colors.
        if (refreshEvent.isRefrshWord()) {
            //刷新界面
            List<WordModel> list = LitePal.where("workId = ?", wordModel.getWorkId()).find(WordModel.class);
            if (list != null && list.size() > 0) {
                wordModel = list.get(0);
                if (wordTextView != null) {
                    wordTextView.setText(wordModel.getContent());
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Camera mode shows the preview and camera controls and rewinds the text. Show mode hides
        // the camera and shows the plain play controls.
        if (type.equals(TYPE_CAMERA_KEY)) {
            //相机提词模式
            typeButton.setImageResource(R.mipmap.tici_icon_shipin);
            dragView.setmLlChangeBg(R.drawable.shape_transparent_30);

            cameraView.setVisibility(View.VISIBLE);
            showLayout.setVisibility(View.GONE);
            cameraLayout.setVisibility(View.VISIBLE);
            videoLayout.setVisibility(View.GONE);
            startPreview();
            scrollToTop();
        } else {
            typeButton.setImageResource(R.mipmap.tici_kaiqi_icon_shipin);
            dragView.setmLlChangeBg(R.drawable.shape_gray_line_30);

            cameraView.setVisibility(View.GONE);
            showLayout.setVisibility(View.VISIBLE);
            cameraLayout.setVisibility(View.GONE);
        }

        // Read on every resume, so countdown and speed follow the model after returning from
        // another screen.
        countdown = wordModel.getCountdown();
        txtSpeed = wordModel.getTxt_speed();
    }

    public void cancelPlayTimer() {
        if (playDisposable != null) {
            playDisposable.dispose();
            playDisposable = null;
        }
    }

    public void cancelCountdown() {
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
            countdownDisposable = null;
        }
    }

    /**
     * Disables the given button until the count ends. A countdown of 0 still takes one tick, so
     * the listener runs at once.
     */
    private void startCountdown(ImageView button, CountdownListener listener) {
        button.setEnabled(false);
        remainingCountdown = countdown;
        countdownTextView.setVisibility(View.VISIBLE);
        // interval(0, 1 s) emits its first tick immediately. With countdown 3 the ticks at 0 s, 1
        // s and 2 s show 2, 1 and 0, and the listener runs at 2 s. The count is capped at
        // max(countdown, 1) ticks.
        countdownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(Math.max(remainingCountdown, 1))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(@NonNull Long aLong) throws Exception {
                        remainingCountdown--;
                        countdownTextView.setText("" + remainingCountdown);
                        if (remainingCountdown <= 0) {
                            button.setEnabled(true);
                            countdownTextView.setVisibility(View.GONE);
                            button.setImageResource(R.mipmap.tici_kaiqi_icon_zanting);
                            listener.onCountdownFinished();
                        }
                    }
                });
    }

    /**
     * Cancelling first keeps only one play timer alive. The timer keeps ticking while paused and
     * then only swaps the pause/play labels and icons. For example, with txtSpeed 5 it ticks every
     * 20 ms and scrolls 1 px per tick, which is 50 px per second.
     */
    public void startPlaying() {
        playing = true;
        cancelPlayTimer();
        playDisposable = Observable.interval(4 * txtSpeed, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) // 在主线程更新UI
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(@NonNull Long aLong) throws Exception {
                        if (playing) {
                            // The text is scrolled only while playing; the branch below just shows
                            // the paused state.
                            scrollY += scrollStep;
                            scrollView.scrollTo(0, scrollY);
                            // Camera mode reports state on the text-and-icon video play button;
                            // show mode uses the image play button.
                            if (type.equals(TYPE_CAMERA_KEY)) {
                                playVideoButton.setText("暂停台词");
                                Drawable drawable = getResources().getDrawable(R.mipmap.tiqu_icon_bofang);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                playVideoButton.setCompoundDrawables(drawable, null, null, null);
                            } else {
                                playButton.setImageResource(R.mipmap.tici_kaiqi_icon_zanting);
                            }
                        } else {
                            if (type.equals(TYPE_CAMERA_KEY)) {
                                playVideoButton.setText("播放台词");
                                Drawable drawable = getResources().getDrawable(R.mipmap.tiqu_icon_zanting);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                playVideoButton.setCompoundDrawables(drawable, null, null, null);
                            } else {
                                playButton.setImageResource(R.mipmap.tici_kaiqi_icon_bofang);
                            }
                        }
                    }
                });
    }



    public interface CountdownListener {
        void onCountdownFinished();
    }

    /**
     * The static getters and setters below let the anonymous listener classes reach private state;
     * each setter stores the value and returns it.
     */
    public static ScrollView getScrollView(WordActivity wordActivity) {
        return wordActivity.scrollView;
    }

    public static ScrollView setScrollView(WordActivity wordActivity, ScrollView scrollView) {
        wordActivity.scrollView = scrollView;
        return wordActivity.scrollView;
    }

    public static int getScrollY(WordActivity wordActivity) {
        return wordActivity.scrollY;
    }

    public static int setScrollY(WordActivity wordActivity, int scrollY) {
        wordActivity.scrollY = scrollY;
        return wordActivity.scrollY;
    }

    public static TextView getWordTextView(WordActivity wordActivity) {
        return wordActivity.wordTextView;
    }

    public static TextView setWordTextView(WordActivity wordActivity, TextView wordTextView) {
        wordActivity.wordTextView = wordTextView;
        return wordActivity.wordTextView;
    }

    public static boolean isPlaying(WordActivity wordActivity) {
        return wordActivity.playing;
    }

    public static boolean setPlaying(WordActivity wordActivity, boolean playing) {
        wordActivity.playing = playing;
        return wordActivity.playing;
    }

    public static long setTxtSpeed(WordActivity wordActivity, long txtSpeed) {
        wordActivity.txtSpeed = txtSpeed;
        return wordActivity.txtSpeed;
    }

    public static int setCountdown(WordActivity wordActivity, int countdown) {
        wordActivity.countdown = countdown;
        return wordActivity.countdown;
    }

    public static TextView getCountdownTextView(WordActivity wordActivity) {
        return wordActivity.countdownTextView;
    }

    public static TextView setCountdownTextView(WordActivity wordActivity, TextView countdownTextView) {
        wordActivity.countdownTextView = countdownTextView;
        return wordActivity.countdownTextView;
    }

    public static Disposable getCountdownDisposable(WordActivity wordActivity) {
        return wordActivity.countdownDisposable;
    }

    public static int getRemainingCountdown(WordActivity wordActivity) {
        return wordActivity.remainingCountdown;
    }

    /**
     * Post-decrement: with remainingCountdown 3 it returns 3 and leaves the field at 2.
     */
    public static int decrementRemainingCountdown(WordActivity wordActivity) {
        return wordActivity.remainingCountdown--;
    }

    public static int getScrollStep(WordActivity wordActivity) {
        return wordActivity.scrollStep;
    }

    public static void scrollToTopStatic(WordActivity wordActivity) {
        wordActivity.scrollToTop();
    }

    /**
     * Unlike decrementRemainingCountdown, this returns the value after the addition.
     */
    public static int addScrollY(WordActivity wordActivity, int scrollStep) {
        wordActivity.scrollY += scrollStep;
        return wordActivity.scrollY;
    }

    public static String getType(WordActivity wordActivity) {
        return wordActivity.type;
    }

    public static String setType(WordActivity wordActivity, String type) {
        wordActivity.type = type;
        return wordActivity.type;
    }

    public static void onVideoButtonClick(WordActivity wordActivity) {
        wordActivity.onVideoButtonClick();
    }

    public static void onPlayButtonClick(WordActivity wordActivity) {
        wordActivity.onPlayButtonClick();
    }

    public static WordModel getWordModel(WordActivity wordActivity) {
        return wordActivity.wordModel;
    }

    /**
     * Each of these accessors returns the activity field inherited from the base class, used as
     * the context for permissions, dialogs and VIP navigation.
     */
    public static BaseWordActivity getVipBaseActivity(WordActivity wordActivity) {
        return wordActivity.activity;
    }

    public static BaseWordActivity getVipIntentBaseActivity(WordActivity wordActivity) {
        return wordActivity.activity;
    }

    public static BaseWordActivity getAdBaseActivity(WordActivity wordActivity) {
        return wordActivity.activity;
    }

    public static BaseWordActivity getBaseActivity(WordActivity wordActivity) {
        return wordActivity.activity;
    }

    public static BaseWordActivity getGridBaseActivity(WordActivity wordActivity) {
        return wordActivity.activity;
    }

    public static BaseWordActivity getPopupBaseActivity(WordActivity wordActivity) {
        return wordActivity.activity;
    }


}
