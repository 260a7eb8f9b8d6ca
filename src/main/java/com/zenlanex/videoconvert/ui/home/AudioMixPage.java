/*
 * Previews two audio tracks playing together and exports their mix as an mp3 through FFmpeg, with
 * a chosen time range and volume for each track. readArguments takes the two tracks, then
 * initDialogs prepares and starts two MediaPlayers, sizes the range bars and starts a progress
 * loop that posts itself every 100 ms through the handler. The range bars, volume bars, mode radio
 * group and play button all write the same shared state: the range starts, ends and lengths in
 * milliseconds, the two gains, mixMode and playing. updateProgress and runMixCommand read that
 * state. Export first checks UserSettings and asks for a file name. It then builds one of the
 * AudioMixCommands arrays, and a MixTask handles the FFmpeg result.
 */
package com.zenlanex.videoconvert.ui.home;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import androidx.annotation.Nullable;

import com.valrotia.base.util.UserSettings;
import com.zenlanex.videoconvert.R;
import com.zenlanex.videoconvert.databinding.AcAudioMixBinding;
import com.zenlanex.videoconvert.dialog.DialogMgr;
import com.zenlanex.videoconvert.dialog.KAlertDialog;
import com.zenlanex.videoconvert.media.MediaScanner;
import com.zenlanex.videoconvert.media.MediaTimeUtil;
import com.zenlanex.videoconvert.model.Audio;
import com.zenlanex.videoconvert.ui.my.VipActivity;
import com.zenlanex.videoconvert.ui.vb.VbBaseActivity;
import com.zenlanex.videoconvert.ui.widget.AudioEditorBar;
import com.zenlanex.videoconvert.until.AppConfig;
import com.zenlanex.videoconvert.until.TimeFormatter;

import media.ffmpeg.AudioMixCommands;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 音频混合
 */
public class AudioMixPage extends VbBaseActivity<AcAudioMixBinding> {
    // 开头时间
    private Double startTimeUp, startTimeDown;
    /**
     * Subscriber for the running FFmpeg job, kept so onDestroy can dispose it; null until the
     * first export starts.
     */
    private MixTask mixTask;
    /**
     * End of each selected range in milliseconds; starts at the track's full duration and is set
     * again on every range change.
     */
    private Double endTimeUp, endTimeDown;
    /**
     * Only ever assigned "longest" or "shortest", in lowercase, by initDialogs and onRadioChanged.
     */
    private String mixMode; // shortest longest
    /**
     * Mirrors the checkMix box and starts true; in longest mode true selects mixLoopFirst and
     * false selects mixLongest.
     */
    private boolean mixChecked;
    /**
     * Full length of the first track in milliseconds from MediaPlayer.getDuration; each range-bar
     * percentage of this track is scaled by it.
     */
    private int durationOne;
    private int durationTwo;

    /**
     * The 0–1 gain from the voice bars' log mapping, from the bars' starting position 50 until a
     * bar moves.
     */
    private Double volumeOne = 1 - (Math.log(100 - 50) / Math.log(100));
    /**
     * Same starting value as volumeOne: log(50)/log(100) is about 0.849, so the gain is about
     * 0.15. This field holds the gain that voiceBar1 sets on mediaPlayerUp.
     */
    private Double volumeTwo = 1 - (Math.log(100 - 50) / Math.log(100));

    // true正在播放  false暂停
    private boolean playing;

    private static final String TAG = "AudioMixPage";
    /**
     * mediaPlayerUp plays urlOne and mediaPlayerDown plays urlTwo; both are set to null after a
     * failed prepare or in onDestroy.
     */
    private MediaPlayer mediaPlayerUp, mediaPlayerDown;
    //文件路径
    private String urlOne;
    /**
     * Path of the second selected track, taken from the second list item.
     */
    private String urlTwo;

    /**
     * Screen width in pixels, read in initDialogs before the editor bars are sized from it.
     */
    private int screenWidth;


    /**
     * Created with no Looper argument, so it posts to the thread that builds the activity.
     * onDestroy sets it to null after removing the pending tick.
     */
    private Handler handler = new Handler();


    // 音频1 选中区间时长
    private Double musicLongUp;

    // 音频2 选中区间时长
    private Double musicLongDown;

    private boolean initialized;
    private boolean ready;

    /**
     * Inflates the page layout; the base class keeps the result in binding.
     */
    @Override
    public AcAudioMixBinding createBinding() {
        return AcAudioMixBinding.inflate(getLayoutInflater());
    }


    /**
     * Needs at least two Audio items under "source_path"; a shorter list throws
     * IndexOutOfBoundsException, and items past the second are ignored.
     */
    @Override
    public void readArguments(Bundle b) {
        sourceAudios = b.getParcelableArrayList("source_path");
        urlOne = sourceAudios.get(0).getUrl();
        urlTwo = sourceAudios.get(1).getUrl();
    }

    /**
     * Puts the list under the same "source_path" key that readArguments reads back.
     */
    public static void start2(Context c, ArrayList<Audio> list) {
        Intent it = new Intent(c, AudioMixPage.class);
        it.putParcelableArrayListExtra("source_path", list);
        c.startActivity(it);
    }

    /**
     * One progress tick. It is assigned in loadPlayers only after both players are prepared, so it
     * stays null when loading fails.
     */
    private Runnable progressUpdater;


    /**
     * Queues the next tick 100 ms ahead, so a running loop updates the bar about ten times a
     * second.
     */
    private void scheduleProgress(){
        handler.postDelayed(progressUpdater, 100);
    }


    @Override
    public void initViews(@Nullable Bundle paramBundle) {
        // Connects the toolbar's left icon to finish, which closes the page.
        binding.itToolbar.findViewById(R.id.common_iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * The two tracks handed in by start2; index 0 feeds the upper controls and index 1 the lower
     * ones.
     */
    private List<Audio> sourceAudios;

    @Override
    public void initDialogs() {
        // Defaults: longest mode with the loop box ticked. playing starts true because loadPlayers
        // starts both players.
        mixMode="longest";
        mixChecked=true;
        playing=true;
        initialized=true;
        ready =true;
        // The width must be known before initAudioBarOne and initAudioBarTwo size their bars from
        // it.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
      loadPlayers();
        if (mediaPlayerUp == null) {
            finish();
            return;
        }
        initLongestBar();
        initAudioBarOne();
        initAudioBarTwo();
        // loadPlayers must run first because it sets musicLongUp and musicLongDown. If prepare
        // throws IOException, the players are released and the page closes before
        // initLongestBar.
        updateProgress();
    }

    /**
     * In longest mode, sets the shared bar's max to the longer of the two range lengths in
     * milliseconds. For example, 180000 and 120000 give a max of 180000 and an end label for
     * 180000. In shortest mode it does nothing.
     */
    private void initLongestBar() {
        if (mixMode.equals("longest")) {
            if (musicLongUp >= musicLongDown) {
                binding.barProgress.setMax(musicLongUp.intValue());
                binding.barProgress.setProgress(0);
                binding.barStartTime.setText(MediaTimeUtil.formatSeconds(0));
                binding.barEndTime.setText(MediaTimeUtil.formatSeconds(musicLongUp.intValue()));
            } else {
                binding.barProgress.setMax(musicLongDown.intValue());
                binding.barProgress.setProgress(0);
                binding.barStartTime.setText(MediaTimeUtil.formatSeconds(0));
                binding.barEndTime.setText(MediaTimeUtil.formatSeconds(musicLongDown.intValue()));
            }
        }
    }

    /**
     * 加载音频
     */
    private void loadPlayers() {
        // Shows each track's display name above its controls before any player work.
        binding.name1.setText(sourceAudios.get(0).getDisplayName());
        binding.name2.setText(sourceAudios.get(1).getDisplayName());

        try {
            // prepare is the blocking form, so both files are opened on the calling thread before
            // playback starts.
            mediaPlayerUp = new MediaPlayer();
            mediaPlayerDown = new MediaPlayer();
            mediaPlayerUp.setDataSource(urlOne);
            mediaPlayerDown.setDataSource(urlTwo);
            mediaPlayerUp.prepare();
            mediaPlayerDown.prepare();
            durationOne = mediaPlayerUp.getDuration();
            durationTwo = mediaPlayerDown.getDuration();
            // Each range first covers the whole track, so each selected length equals that track's
            // duration.
            startTimeUp = 0d;
            startTimeDown =0d;
            endTimeUp = (double) durationOne;
            endTimeDown = (double) durationTwo;
            musicLongUp = endTimeUp;
            musicLongDown = endTimeDown;
            // Both start together so the preview plays the two tracks mixed from the beginning.
            mediaPlayerUp.start();//播放音频1
            mediaPlayerDown.start();//播放音频2

            // Each tick only calls updateProgress, which posts the next tick itself while playing
            // is true.
            progressUpdater = () -> {
                updateProgress();
            };


        } catch (IOException e) {
            e.printStackTrace();
            mediaPlayerUp.release();
            mediaPlayerDown.release();
            mediaPlayerUp = null;
            mediaPlayerDown = null;
        }
    }


    /**
     * 初始化音频1的 进度条
     */
    private void initAudioBarOne() {
        // Labels first show the full track; the bar is given the screen width minus a 40 dp
        // margin, and its layout width is copied from getWidth1 before it is redrawn.
        binding.startTime1.setText(MediaTimeUtil.formatSeconds(0));
        binding.endTime1.setText(MediaTimeUtil.formatSeconds(durationOne));
        binding.audio1.setViewWidth(screenWidth - (int) dpToPx(this, 40));
        binding.audio1.getLayoutParams().width=binding.audio1.getWidth1();
        binding.audio1.invalidate();
        binding.audio1.refresh();
        binding.audio1.adjustThumbsLeft();
        binding.audio1.adjustThumbsRight();

        // The start and end values arrive as percentages from 0 to 100 of durationOne. Every
        // change pauses both players, and only affectPlay == 2 also resizes the shared bar and
        // restarts the preview.
        binding.audio1.setSeekBarChangeListener(new AudioEditorBar.RangeChangeListener() {
            @Override
            public void onRangeChanged(int startProgress, int preStart, int endProgress, int preEnd, int currentSeekBar, int affectPlay) {

                // For example, startProgress 25 with durationOne 200000 gives 50000 ms, and
                // endProgress 75 gives 150000 ms.
                Double startTime = startProgress * (durationOne / 100d);
                Double endTime = endProgress * (durationOne / 100d);
                startTimeUp = startTime;
                endTimeUp = endTime;
                // This selected length drives the shared bar's max and is compared with
                // musicLongDown to pick the mix order.
                musicLongUp = endTimeUp - startTimeUp;
                binding.startTime1.setText(MediaTimeUtil.formatSeconds(startTime.intValue()));
                binding.endTime1.setText(MediaTimeUtil.formatSeconds(endTime.intValue()));
                if (mediaPlayerUp != null && mediaPlayerUp.isPlaying()) {
                    mediaPlayerUp.pause();
                }
                if (mediaPlayerDown != null && mediaPlayerDown.isPlaying()) {
                    mediaPlayerDown.pause();
                }
                if (affectPlay == 2) {
                    String musicStartTime = MediaTimeUtil.formatSeconds(startTime.intValue());
                    String musicEndTime = MediaTimeUtil.formatSeconds(endTime.intValue());


                    Log.d(TAG, "musicStartTime:" + musicStartTime + "   musicEndTime:" + musicEndTime);
                    // Shortest mode sizes the bar to the smaller range length and longest mode to
                    // the larger one. With 60000 against 90000, shortest gives a max of 60000 and
                    // longest gives 90000.
                    if (mixMode.equalsIgnoreCase("shortest")) {//如果是最短模式
                        if (musicLongUp >= musicLongDown) {
                            binding.barProgress.setProgress(0);
                            binding.barProgress.setMax(musicLongDown.intValue());
                            binding.barStartTime.setText(MediaTimeUtil.formatSeconds(0));
                            binding.barEndTime.setText(MediaTimeUtil.formatSeconds(musicLongDown.intValue()));
                        } else {
                            binding.barProgress.setProgress(0);
                            binding.barProgress.setMax(musicLongUp.intValue());
                            binding.barStartTime.setText(MediaTimeUtil.formatSeconds(0));
                            binding.barEndTime.setText(MediaTimeUtil.formatSeconds(musicLongUp.intValue()));
                        }
                    } else {
                        if (musicLongUp >= musicLongDown) {
                            binding.barProgress.setMax(musicLongUp.intValue());
                            binding.barProgress.setProgress(0);
                            binding.barStartTime.setText(MediaTimeUtil.formatSeconds(0));
                            binding.barEndTime.setText(MediaTimeUtil.formatSeconds(musicLongUp.intValue()));
                        } else {
                            binding.barProgress.setMax(musicLongDown.intValue());
                            binding.barProgress.setProgress(0);
                            binding.barStartTime.setText(MediaTimeUtil.formatSeconds(0));
                            binding.barEndTime.setText(MediaTimeUtil.formatSeconds(musicLongDown.intValue()));
                        }
                    }
                    // Removes any pending tick so the updateProgress call below does not start a
                    // second, parallel loop.
                    handler.removeCallbacks(progressUpdater);

                    // seekTo takes milliseconds. Both players were paused just above, so normally
                    // the start branch runs and each track plays from its own range start.
                    if (mediaPlayerUp != null) {
                        mediaPlayerUp.seekTo(startTimeUp.intValue());
                        if (mediaPlayerUp.isPlaying()) {
                            mediaPlayerUp.pause();
                        } else {
                            mediaPlayerUp.start();
                        }
                    }
                    if (mediaPlayerDown != null) {
                        mediaPlayerDown.seekTo(startTimeDown.intValue());
                        if (mediaPlayerDown.isPlaying()) {
                            mediaPlayerDown.pause();
                        } else {
                            mediaPlayerDown.start();
                        }
                    }
                    // Marks playback as running so updateProgress keeps rescheduling, and shows
                    // the image used while playing.
                    playing = true;
                    updateProgress();
                    binding.mp3Play.setImageResource(R.mipmap.caijian_icon_zanting);

                }
            }

            @Override
            public void onStateChanged(int i) {

            }
        });

        binding.voiceBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                binding.voice1.setText(String.valueOf(progress));
                // Maps the 0–100 bar position to a log-shaped gain,
                // 1 - log(100 - progress) / log(100). For example, progress = 0 gives 0, 50 gives
                // about 0.15, 90 gives 0.5 and 99 gives 1. 100 is held at the same gain as 99.
                // Bar 1 drives mediaPlayerUp and stores its gain in volumeTwo. Every
                // AudioMixCommands call passes volumeTwo alongside urlOne, so this pairing must
                // be kept if either side changes.
                volumeTwo = 1 - (Math.log(Math.max(1, 100 - progress)) / Math.log(100));
                float gain = volumeTwo.floatValue();
                // The same gain goes to both channels so the preview reflects the change at once;
                // export reads the stored field instead.
                mediaPlayerUp.setVolume(gain, gain);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * 初始进度条2
     */
    private void initAudioBarTwo() {
        // Same setup as the first track's bar, scaled by durationTwo and driving the lower player
        // and the Down fields.
        binding.startTime2.setText(MediaTimeUtil.formatSeconds(0));
        binding.endTime2.setText(MediaTimeUtil.formatSeconds(durationTwo));
        binding.audio2.setViewWidth(screenWidth - (int) dpToPx(this, 40));
        binding.audio2.getLayoutParams().width=binding.audio2.getWidth1();
        binding.audio2.invalidate();
        binding.audio2.refresh();
        binding.audio2.adjustThumbsLeft();
        binding.audio2.adjustThumbsRight();
        binding.audio2.setSeekBarChangeListener(new AudioEditorBar.RangeChangeListener() {
            @Override
            public void onRangeChanged(int startProgress, int preStart, int endProgress, int preEnd, int currentSeekbar, int affectPlay) {

                // For example, startProgress 10 with durationTwo 120000 gives 12000 ms.
                double startTime = (double) startProgress * durationTwo / 100.0;
                double endTime = endProgress * (durationTwo / 100d);

                startTimeDown = startTime;
                endTimeDown = endTime;
                // Selected length of the second track, compared with musicLongUp when the shared
                // bar and the mix order are chosen.
                musicLongDown = endTimeDown - startTimeDown;
                binding.startTime2.setText(MediaTimeUtil.formatSeconds((int) startTime));
                binding.endTime2.setText(MediaTimeUtil.formatSeconds((int) endTime));
                if (mediaPlayerUp != null && mediaPlayerUp.isPlaying()) {
                    mediaPlayerUp.pause();
                }
                if (mediaPlayerDown != null && mediaPlayerDown.isPlaying()) {
                    mediaPlayerDown.pause();
                }

                if (affectPlay == 2) {
                    Log.d(TAG, "end_time_value_up:" + endTimeUp + "   start_time_value_up:" + startTimeUp);

                    // Same sizing rule as the first bar's listener: the smaller length in shortest
                    // mode and the larger in longest mode.
                    if (mixMode.equalsIgnoreCase("shortest")) {
                        if (musicLongUp >= musicLongDown) {
                            binding.barProgress.setProgress(0);
                            binding.barProgress.setMax(musicLongDown.intValue());
                            binding.barStartTime.setText(MediaTimeUtil.formatSeconds(0));
                            binding.barEndTime.setText(MediaTimeUtil.formatSeconds(musicLongDown.intValue()));
                        } else {
                            binding.barProgress.setProgress(0);
                            binding.barProgress.setMax(musicLongUp.intValue());
                            binding.barStartTime.setText(MediaTimeUtil.formatSeconds(0));
                            binding.barEndTime.setText(MediaTimeUtil.formatSeconds(musicLongUp.intValue()));
                        }
                    } else {
                        if (musicLongUp >= musicLongDown) {
                            binding.barProgress.setProgress(0);
                            binding.barProgress.setMax(musicLongUp.intValue());
                            binding.barStartTime.setText(MediaTimeUtil.formatSeconds(0));
                            binding.barEndTime.setText(MediaTimeUtil.formatSeconds(musicLongUp.intValue()));
                        } else {
                            binding.barProgress.setProgress(0);
                            binding.barProgress.setMax(musicLongDown.intValue());
                            binding.barStartTime.setText(MediaTimeUtil.formatSeconds(0));
                            binding.barEndTime.setText(MediaTimeUtil.formatSeconds(musicLongDown.intValue()));

                        }
                    }

                    // Same reason as in the first listener: one pending tick must not survive
                    // alongside the new loop.
                    handler.removeCallbacks(progressUpdater);

                    // Here the lower player is rewound and started first, then the upper one, each
                    // at its own range start.
                    if (mediaPlayerDown != null) {
                        mediaPlayerDown.seekTo(startTimeDown.intValue());
                        if (mediaPlayerDown.isPlaying()) {
                            mediaPlayerDown.pause();
                        } else {
                            mediaPlayerDown.start();
                        }
                    }
                    if (mediaPlayerUp != null) {
                        mediaPlayerUp.seekTo(startTimeUp.intValue());
                        if (mediaPlayerUp.isPlaying()) {
                            mediaPlayerUp.pause();
                        } else {
                            mediaPlayerUp.start();
                        }
                    }
                    playing = true;
                    updateProgress();
                    binding.mp3Play.setImageResource(R.mipmap.caijian_icon_zanting);

                }
            }

            @Override
            public void onStateChanged(int i) {

            }
        });

        binding.voiceBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                binding.voice2.setText(String.valueOf(progress));
                // Bar 2 drives mediaPlayerDown and stores its gain in volumeOne. Every
                // AudioMixCommands call passes volumeOne alongside urlTwo.
                volumeOne = 1 - (Math.log(Math.max(1, 100 - progress)) / Math.log(100));
                float gain = volumeOne.floatValue();
                // Applies the new gain to the lower player only.
                mediaPlayerDown.setVolume(gain, gain);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }


    /**
     * 更新进度条
     */
    public void updateProgress() {
        // Each tick follows one player: in shortest mode the one with the shorter range, in
        // longest mode the one with the longer range. The bar shows that player's position minus
        // its range start. Once the bar is within 500 of its max, both players are paused and
        // rewound and playing becomes false, so the loop stops. Any exception is printed and skips
        // the reschedule.
        if (mixMode.equalsIgnoreCase("shortest")) {
            try {
                // When the upper range is at least as long, shortest mode tracks the lower player,
                // whose range is the shorter one.
                if (musicLongUp >= musicLongDown) {
                    if (mediaPlayerUp != null && mediaPlayerUp.isPlaying()) {
                        if (binding.barProgress.getProgress() >= musicLongUp) {
                            mediaPlayerUp.pause();
                        }
                    }
                    // End check with a 500 ms margin: with a max of 120000, a progress of 119500
                    // or more stops the preview.
                    if (binding.barProgress.getProgress() >= binding.barProgress.getMax() - 500) {
                        if (mediaPlayerUp != null && mediaPlayerUp.isPlaying()) {
                            mediaPlayerUp.pause();
                            mediaPlayerUp.seekTo(startTimeUp.intValue());
                        }
                        if (mediaPlayerDown != null && mediaPlayerDown.isPlaying()) {
                            mediaPlayerDown.pause();
                            mediaPlayerDown.seekTo(startTimeDown.intValue());
                        }
                        binding.mp3Play.setImageResource(R.mipmap.caijian_icon_bofang);
                        playing = false;

                    }
                    if (mediaPlayerDown == null) {
                        scheduleProgress();
                    }

                    // For example, a position of 42000 ms with a range start of 12000 gives a
                    // progress of 30000.
                    int progress = (int) (mediaPlayerDown.getCurrentPosition() - startTimeDown);
                    String time = MediaTimeUtil.formatSeconds((int) (mediaPlayerDown.getCurrentPosition() - startTimeDown));
                    Log.d(TAG, "mediaPlayer_down----bind.barProgress:" + progress + "  bind.barStartTime:" + binding.barStartTime);
                    binding.barProgress.setProgress(progress);
                    binding.barStartTime.setText(time);

                } else {
                    if (mediaPlayerDown != null && mediaPlayerDown.isPlaying()) {
                        if (binding.barProgress.getProgress() >= musicLongDown) {
                            mediaPlayerDown.pause();
                        }
                    }
                    if (binding.barProgress.getProgress() >= binding.barProgress.getMax() - 500) {

                        if (mediaPlayerUp != null && mediaPlayerUp.isPlaying()) {
                            mediaPlayerUp.pause();
                            mediaPlayerUp.seekTo(startTimeUp.intValue());
                        }
                        if (mediaPlayerDown != null && mediaPlayerDown.isPlaying()) {
                            mediaPlayerDown.pause();
                            mediaPlayerDown.seekTo(startTimeDown.intValue());
                        }
                        binding.mp3Play.setImageResource(R.mipmap.caijian_icon_bofang);
                        playing = false;

                    }

                    if (mediaPlayerUp == null) {
                        scheduleProgress();
                    }
                    int progress = (int) (mediaPlayerUp.getCurrentPosition() - startTimeUp);
                    String time = MediaTimeUtil.formatSeconds((int) (mediaPlayerUp.getCurrentPosition() - startTimeUp));
                    Log.d(TAG, "mediaPlayer_up----bind.barProgress:" + progress + "  bind.barStartTime:" + binding.barStartTime);
                    binding.barProgress.setProgress(progress);
                    binding.barStartTime.setText(time);

                }
                // Each tick posts the next one while playing. The loop runs until
                // removeCallbacks(progressUpdater) is called or playback reaches the end.
                if (playing) scheduleProgress();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {//最长

            try {
                // Longest mode with the upper range at least as long: the upper player drives the
                // bar and the lower one stops early.
                if (musicLongUp >= musicLongDown) {
                    if (mediaPlayerDown != null && mediaPlayerDown.isPlaying()) {
                        // The shorter track is paused once the bar passes its selected length
                        // while the longer one keeps playing. With musicLongDown at 60000, it
                        // pauses at progress 60000.
                        if (binding.barProgress.getProgress() >= musicLongDown) {
                            mediaPlayerDown.pause();
                        }

                    }
                    if (binding.barProgress.getProgress() >= binding.barProgress.getMax() - 500) {


                        if (mediaPlayerUp != null && mediaPlayerUp.isPlaying()) {
                            mediaPlayerUp.pause();
                            mediaPlayerUp.seekTo(startTimeUp.intValue());
                        }
                        // The lower player may already be paused by the check above, so it is
                        // rewound whether or not it is still playing.
                        if (mediaPlayerDown != null) {
                            if (mediaPlayerDown.isPlaying()) mediaPlayerDown.pause();
                            mediaPlayerDown.seekTo(startTimeDown.intValue());
                        }
                        binding.mp3Play.setImageResource(R.mipmap.caijian_icon_bofang);
                        playing = false;

                    }
                    if (mediaPlayerUp == null) {
                        scheduleProgress();
                    }

                    // Progress comes from the upper player, whose range is the longer one here.
                    int progress = (int) (mediaPlayerUp.getCurrentPosition() - startTimeUp);
                    String time = MediaTimeUtil.formatSeconds((int) (mediaPlayerUp.getCurrentPosition() - startTimeUp));
                    Log.d(TAG, "bind.barProgress:" + progress + "  bind.barStartTime:" + binding.barStartTime);
                    binding.barProgress.setProgress(progress);
                    binding.barStartTime.setText(time);

                } else {
                    // The lower range is longer here, so the upper player is the one paused early
                    // and the lower player drives the bar.
                    if (mediaPlayerUp != null && mediaPlayerUp.isPlaying()) {
                        if (binding.barProgress.getProgress() >= musicLongUp) {
                            mediaPlayerUp.pause();
                        }
                    }
                    if (binding.barProgress.getProgress() >= binding.barProgress.getMax() - 500) {


                        // The upper player may already be paused by the early stop above, so it is
                        // rewound whether or not it is playing.
                        if (mediaPlayerUp != null) {
                            if (mediaPlayerUp.isPlaying()) mediaPlayerUp.pause();
                            mediaPlayerUp.seekTo(startTimeUp.intValue());
                        }
                        if (mediaPlayerDown != null && mediaPlayerDown.isPlaying()) {
                            mediaPlayerDown.pause();
                            mediaPlayerDown.seekTo(startTimeDown.intValue());
                        }
                        binding.mp3Play.setImageResource(R.mipmap.caijian_icon_bofang);
                        playing = false;

                    }
                    if (mediaPlayerDown == null) {
                        scheduleProgress();
                    }
                    // Same derivation from the lower player's position and range start.
                    int progress = (int) (mediaPlayerDown.getCurrentPosition() - startTimeDown);
                    String time = MediaTimeUtil.formatSeconds((int) (mediaPlayerDown.getCurrentPosition() - startTimeDown));
                    Log.d(TAG, "bind.barProgress:" + progress + "  bind.barStartTime:" + binding.barStartTime);
                    binding.barProgress.setProgress(progress);
                    binding.barStartTime.setText(time);

                }
                if (playing) scheduleProgress();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * Connects the loop checkbox, the mode radio group, the play button and the export button to
     * their handlers.
     */
    @Override
    public void bindListeners() {
        binding.checkMix.setOnCheckedChangeListener((button, isChecked) ->onMixChecked(button, isChecked));
        binding.radioGroup.setOnCheckedChangeListener((group, checkedId) -> onRadioChanged(group, checkedId));
        binding.mp3Play.setOnClickListener(view -> onPlayClicked(view));
        binding.go.setOnClickListener(view -> onGoClicked(view));
    }

    /**
     * Only records the flag; runMixCommand reads it when the mix is built.
     */
    private void onMixChecked(CompoundButton button, boolean isChecked) {
        Log.d(TAG, isChecked + "");
        mixChecked=isChecked;
    }

    /**
     * Stops the preview, rewinds both tracks to their range starts, switches the mode and resizes
     * the shared bar. Playback stays stopped until the play button is pressed.
     */
    private void onRadioChanged(RadioGroup group, int checkId) {
        if (playing) {
            playing = false;
            handler.removeCallbacks(progressUpdater);
            binding.mp3Play.setImageResource(R.mipmap.caijian_icon_bofang);
            if (mediaPlayerUp.isPlaying()) {
                mediaPlayerUp.pause();
            }
            if (mediaPlayerDown.isPlaying()) {
                mediaPlayerDown.pause();
            }
        }

        // Rewinds even when already paused, so the next play starts at the range starts.
        mediaPlayerUp.seekTo(startTimeUp.intValue());
        mediaPlayerDown.seekTo(startTimeDown.intValue());
        switch (checkId) {
            // radio_0 selects longest mode and shows llRecycler; radio_1 selects shortest mode and
            // hides it.
            case R.id.radio_0:
                binding.llRecycler.setVisibility(View.VISIBLE);
                mixMode = "longest";
                if (musicLongUp >= musicLongDown){
                    binding.barProgress.setProgress(0);
                    binding.barProgress.setMax(musicLongUp.intValue());
                    binding.barStartTime.setText(MediaTimeUtil.formatSeconds(0));
                    binding.barEndTime.setText(MediaTimeUtil.formatSeconds(musicLongUp.intValue()));
                }else{
                    binding.barProgress.setProgress(0);
                    binding.barProgress.setMax(musicLongDown.intValue());
                    binding.barStartTime.setText(MediaTimeUtil.formatSeconds(0));
                    binding.barEndTime.setText(MediaTimeUtil.formatSeconds(musicLongDown.intValue()));
                }

                break;
            case R.id.radio_1:
                binding.llRecycler.setVisibility(View.GONE);
                mixMode = "shortest";
                if (musicLongUp >= musicLongDown){
                    binding.barProgress.setProgress(0);
                    binding.barProgress.setMax(musicLongDown.intValue());
                    binding.barStartTime.setText(MediaTimeUtil.formatSeconds(0));
                    binding.barEndTime.setText(MediaTimeUtil.formatSeconds(musicLongDown.intValue()));
                }else{
                    binding.barProgress.setProgress(0);
                    binding.barProgress.setMax(musicLongUp.intValue());
                    binding.barStartTime.setText(MediaTimeUtil.formatSeconds(0));
                    binding.barEndTime.setText(MediaTimeUtil.formatSeconds(musicLongUp.intValue()));
                }
                break;
        }
    }

    /**
     * Toggles the preview. Resuming starts both players from their current positions without
     * seeking, and updateProgress restarts the loop.
     */
    private void onPlayClicked(View view) {
        if (playing) {
            // Stops the loop before pausing so no tick reads the players mid-change.
            handler.removeCallbacks(progressUpdater);
            playing = false;
            binding.mp3Play.setImageResource(R.mipmap.caijian_icon_bofang);
            if (mediaPlayerUp.isPlaying()) mediaPlayerUp.pause();
            if (mediaPlayerDown.isPlaying()) mediaPlayerDown.pause();
        } else {
            playing = true;
            binding.mp3Play.setImageResource(R.mipmap.caijian_icon_zanting);
            mediaPlayerDown.start();
            mediaPlayerUp.start();
            updateProgress();
        }
    }

    private void onGoClicked(View view) {
        // 开始处理音频
        promptFileName();
    }

    /**
     * Export needs isVip3 or isVipFreeMix2, otherwise VipActivity opens. setVipFreeMix(false) runs
     * before the name dialog, so it applies even if the user cancels.
     */
    private void promptFileName() { // 处理音频
        if (!(UserSettings.INSTANCE.isVip3()||UserSettings.INSTANCE.isVipFreeMix2())){
            context.startActivity(new Intent(context, VipActivity.class));
            return;
        }
        UserSettings.INSTANCE.setVipFreeMix(false);
        String saveFileName;
        // The default name is a fixed prefix plus the formatted current time; the dialog is given
        // "mp3" as the extension.
        saveFileName = "音频混合" + TimeFormatter.formatTimestamp(System.currentTimeMillis());
        Log.d(TAG, "tryFormatAudio(), saveFileName :" + saveFileName);
        DialogMgr.get().createEditorDialog(context, "请输入文件名", saveFileName, "mp3", new DialogMgr.EditorCallback() {
            @Override
            public void onOk(KAlertDialog keditor, String newName) {
                // The entered name goes to saveMix, which adds ".mp3" and checks the target
                // folder.
                saveMix(newName);
            }

            @Override
            public void onCancle(KAlertDialog kAlertDialog) {
            }
        }).show320();
    }

    /**
     * Created in saveMix just before the command runs; null before the first export.
     */
    private KAlertDialog progressDialog;


    /**
     * Does nothing when no dialog has been created yet.
     */
    private void showProgressDialog() {
        if (progressDialog != null) {
            progressDialog.showProgress();
        }
    }

    /**
     * Releases in this order: the progress dialog, the FFmpeg subscription, both players, then the
     * pending tick.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissProgressDialog();
        if (mixTask != null) {
            mixTask.dispose();
        }
        if (mediaPlayerUp != null) {
            mediaPlayerUp.stop();
            mediaPlayerUp.release();
            mediaPlayerUp = null;
        }
        if (mediaPlayerDown != null) {
            mediaPlayerDown.stop();
            mediaPlayerDown.release();
            mediaPlayerDown = null;
        }
        // Must come before handler is set to null, or a queued tick could still call
        // updateProgress on released players.
        handler.removeCallbacks(progressUpdater);
        handler = null;

    }

    private void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Set in saveMix and read by MixTask.onFinish for the media scan.
     */
    private File outputFile;


    /**
     * Builds the target as SYNTHETIC_DIR/name.mp3, so "a" gives SYNTHETIC_DIR/a.mp3. It refuses a
     * name that already exists and creates the folder when needed.
     */
    private void saveMix(String saveFileName) {
        // 相同名字，不转换
        String outPutPath = AppConfig.SYNTHETIC_DIR + File.separator + saveFileName + ".mp3";
        File file = new File(outPutPath);
        if (file.exists()) {
            showToast("该名称已经存在，请重新输入");
            return;
        }else {
            Log.d(TAG, "cutMusicMethod: 可以使用， 路径是：" + outPutPath);
            File file1 = new File(AppConfig.SYNTHETIC_DIR);
            // Stays true when the folder already exists; otherwise it takes the result of mkdirs.
            boolean isExis = true;
            if (!file1.exists()) {
                isExis = file1.mkdirs();
            }
            if (isExis) {
                outputFile = new File(outPutPath);
                // The dialog is created before runMixCommand so that showProgressDialog there can
                // find it.
                progressDialog = DialogMgr.get().createAudioSaveDialog(context, "正在生成音频");
                runMixCommand(outputFile.getAbsolutePath());
            } else {
                showToast("父目录创建失败~");
            }
        }
    }

    /**
     * The parameter is the output path. Range starts and ends are turned from milliseconds into
     * whole seconds by integer division, so 12345.0 becomes 12. Ranges compare with > here, so
     * equal lengths take the else branches.
     */
    private void runMixCommand(String cutMusicMethod) {
        Log.d(TAG, "cutMusicMethod:" + cutMusicMethod);
        showProgressDialog();
        Log.d(TAG, "mMusic_long_up:" + musicLongUp);
        Log.d(TAG, "mMusic_long_down:" + musicLongDown);
        Log.d(TAG, "urlTwo:" + urlTwo);
        Log.d(TAG, "start_time_value_down:" + startTimeDown);
        Log.d(TAG, "end_time_value_down:" + endTimeDown);
        Log.d(TAG, "urlOne:" + urlOne);
        Log.d(TAG, "start_time_value_up:" + startTimeUp);
        Log.d(TAG, "end_time_value_up:" + endTimeUp);
        Log.d(TAG, "outPutPath:" + cutMusicMethod);
        Log.d(TAG, "volume_1:" + volumeOne);
        Log.d(TAG, "volume_O:" + volumeTwo);

        String cmd[] = null;
        if (mixMode.equals("longest")) {
            // Longest mode puts the longer range first: with the upper range longer, urlOne and
            // its times come first. Each url stays paired with its own gain.
            if (musicLongUp > musicLongDown) {
                if (mixChecked) {
                    cmd = AudioMixCommands.mixLoopFirst(urlOne, startTimeUp.intValue()/1000, endTimeUp.intValue()/1000, urlTwo, startTimeDown.intValue()/1000,
                            endTimeDown.intValue()/1000, cutMusicMethod, volumeTwo, volumeOne);
                } else {
                    cmd = AudioMixCommands.mixLongest(urlOne, startTimeUp.intValue()/1000, endTimeUp.intValue()/1000, urlTwo, startTimeDown.intValue()/1000,
                            endTimeDown.intValue()/1000, cutMusicMethod, volumeTwo, volumeOne);
                }
            } else {
                if (mixChecked) {
                    cmd = AudioMixCommands.mixLoopFirst(urlTwo, startTimeDown.intValue()/1000, endTimeDown.intValue()/1000, urlOne, startTimeUp.intValue()/1000,
                            endTimeUp.intValue()/1000, cutMusicMethod, volumeOne, volumeTwo);
                } else {
                    cmd = AudioMixCommands.mixLongest(urlTwo, startTimeDown.intValue()/1000, endTimeDown.intValue()/1000, urlOne, startTimeUp.intValue()/1000,
                            endTimeUp.intValue()/1000, cutMusicMethod, volumeOne, volumeTwo);
                }
            }
        } else {
            // Shortest mode puts the shorter range first: with the upper range longer, urlTwo
            // comes first.
            if (musicLongUp > musicLongDown) {
                cmd = AudioMixCommands.mixShortest(urlTwo, startTimeDown.intValue()/1000, endTimeDown.intValue()/1000, urlOne, startTimeUp.intValue()/1000,
                        endTimeUp.intValue()/1000, cutMusicMethod, volumeOne, volumeTwo);
            } else {
                cmd = AudioMixCommands.mixShortest(urlOne, startTimeUp.intValue()/1000, endTimeUp.intValue()/1000, urlTwo, startTimeDown.intValue()/1000,
                        endTimeDown.intValue()/1000, cutMusicMethod, volumeTwo, volumeOne);
            }
        }


        // The subscriber is stored before subscribing so onDestroy can dispose a job still
        // running.
        mixTask = new MixTask();
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(cmd) //执行命令
                .subscribe(mixTask);

    }

    /**
     * Receives the FFmpeg result. Error and cancel show a toast and close the progress dialog, and
     * success runs a media scan of outputFile before closing the page; dialog and finish calls go
     * through runOnUiThread.
     */
    public class MixTask extends RxFFmpegSubscriber {

        @Override
        public void onError(String s) {
            showToast("处理出错：" + s);
            runOnUiThread(this::dismissOnError);
        }

        private void dismissOnError() {
            dismissProgressDialog();
        }


        @Override
        public void onFinish() {
            // The page closes only after the scanner calls back onMixedDone.
            new MediaScanner(context, outputFile.getAbsolutePath(), this::onMixedDone);
        }

        private void onMixedDone() {
            showToast("处理完成");
            runOnUiThread(this::finishAfterDone);
        }

        private void finishAfterDone() {
            dismissProgressDialog();
            activity.finish();
        }

        /**
         * Left empty, so the dialog shows no percentage while FFmpeg runs.
         */
        @Override
        public void onProgress(int progress, long l) {
        }

        @Override
        public void onCancel() {
            showToast("处理取消");
            runOnUiThread(this::dismissOnCancel);
        }


        private void dismissOnCancel() {
            dismissProgressDialog();
        }

    }

    /**
     * Scales by densityDpi / 160: 40 dp at 480 dpi gives 120 px.
     */
    public float dpToPx(Context context, int h) {
        Resources r = context.getResources();
        return h * (r.getDisplayMetrics().densityDpi / 160f);

    }

}
