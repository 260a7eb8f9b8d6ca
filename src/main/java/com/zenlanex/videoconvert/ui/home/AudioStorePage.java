/*
 * Lets the user pick audio files from four tabbed lists, then either opens a follow-up screen
 * chosen by funcFrom or converts the first pick with FFmpeg. Launch extras fill format, funcFrom
 * and fromFormat in readArguments, and initViews relies on funcFrom already being set when it
 * builds the pager. Tab fragments report picks through EventBus MediaMsg events, which fill
 * selectedAudios. Conversion runs through formatAudio, the naming dialog, prepareOutputAndConvert
 * and runConvert, and ProcessSubscriber finishes it. progressDialog and outputFile are shared
 * across these steps and must be set before runConvert starts.
 */
package com.zenlanex.videoconvert.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.valrotia.base.util.UserSettings;
import com.zenlanex.videoconvert.R;
import com.valrotia.base.baseadapter.ViewPagerAdapter;
import com.zenlanex.videoconvert.databinding.AcAudioStoreBinding;
import com.zenlanex.videoconvert.dialog.DialogMgr;
import com.zenlanex.videoconvert.dialog.KAlertDialog;
import com.zenlanex.videoconvert.event.MediaMsg;
import com.zenlanex.videoconvert.event.MediaNumberMsg;
import com.zenlanex.videoconvert.media.MediaScanner;
import com.zenlanex.videoconvert.model.Audio;
import com.zenlanex.videoconvert.ui.my.VipActivity;
import com.zenlanex.videoconvert.ui.vb.VbBaseActivity;
import com.zenlanex.videoconvert.until.AppConfig;
import com.zenlanex.videoconvert.until.TabFragmentFactory;
import com.zenlanex.videoconvert.until.TimeFormatter;

import media.ffmpeg.ConcatCommands;

import config.FormatSupport;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import presenter.AudioPresenter;

public class AudioStorePage extends VbBaseActivity<AcAudioStoreBinding> {
    /**
     * Created only in formatAudio. showProgressDialog and dismissProgress null-check it, so on
     * paths that never reach formatAudio it stays null and both calls do nothing.
     */
    private KAlertDialog progressDialog;
    /**
     * Held so onDestroy can dispose the FFmpeg subscription if the screen closes mid-run.
     */
    private ProcessSubscriber processSubscriber;

    /**
     * Filled in event order by onReceiveMedia. Index 0 is the source for single-file operations
     * and for conversion.
     */
    private ArrayList<Audio> selectedAudios = new ArrayList<>();
    private static final int INVALID_INDEX = -10;

    /**
     * Replaced by the "operation_type" extra. It holds either a target extension such as "mp3" or
     * the special value "bgm".
     */
    private String format = "提取";
    public static final String FUNC_FROM_KEY = "func_from";
    public static final String FUNC_FROM_FORMAT_KEY = "func_from_format";
    /**
     * Operation tag such as "type_clip". It picks the pager fragments, the button layout and the
     * dispatch target.
     */
    private String funcFrom;

    private AudioPresenter presenter;
    /**
     * When true, single-next starts format conversion instead of dispatchOperation.
     */
    private boolean fromFormat = false;

    private static final String TAG = "AudioStorePage";

    /**
     * Assigned in prepareOutputAndConvert just before runConvert and read in
     * ProcessSubscriber.onFinish for the media scan.
     */
    private File outputFile;
    @Override
    public AcAudioStoreBinding createBinding() {
        return AcAudioStoreBinding.inflate(getLayoutInflater());
    }

    /**
     * Conversion is allowed for isVip3 or when the free-clip flag is set. That flag is cleared
     * before converting, so a free use is spent once. Otherwise VipActivity opens, and
     * onVipPaySuccess later calls formatAudio.
     */
    private void checkVipQuota() {
        if (UserSettings.INSTANCE.isVip3() || UserSettings.INSTANCE.isVipFreeClip2()) {
            UserSettings.INSTANCE.setVipFreeClip(false);
            formatAudio();
        } else {
            startActivity(new Intent(context, VipActivity.class));
        }
    }

    /**
     * Builds the FFmpeg arguments from the first selected file's URL. "bgm" uses
     * buildInvertCommand and every other format uses buildOverwriteCommand, while outPath already
     * carries the extension chosen by prepareOutputAndConvert.
     */
    private void runConvert(String outPath) {
        new StringBuilder().append("cutMusicMethod()， outPutPath = ").append(outPath);
        // Shows the dialog that formatAudio created for this run.
        showProgressDialog();

        String[] cmd;
        if (format.equals("bgm")) {
            cmd = ConcatCommands.buildInvertCommand(selectedAudios.get(0).getUrl(), outPath);
        } else {
            cmd = ConcatCommands.buildOverwriteCommand(selectedAudios.get(0).getUrl(), outPath);
        }

        processSubscriber = new ProcessSubscriber();
        RxFFmpegInvoke.getInstance().runCommandRxJava(cmd).subscribe(processSubscriber);
    }

    // Maps the target format to its record key; unknown formats fall back to mp3
    private String getFormatKey() {
        switch (format) {
            case "mp3":
                return "func_format_mp3";
            case "aac":
                return "func_format_aac";
            case "m4a":
                return "func_format_m4a";
            case "wav":
                return "func_format_wav";
            case "wma":
                return "func_format_wma";
            case "flac":
                return "func_format_flac";
            case "bgm":
                return "func_format_bgm";
            default:
                return "func_format_mp3";
        }
    }

    /**
     * Called after a successful conversion. It turns off this format's key in FormatSupport, which
     * is the same key isFormatSupported reads.
     */
    public void updateFormatRecord() {
        FormatSupport.setEnabled(getFormatKey(), false);
    }

    /**
     * Receives RxFFmpeg callbacks. Error and cancel only toast and close the dialog, so the picker
     * stays open. Finish scans the new file and closes the activity.
     */
    public class ProcessSubscriber extends RxFFmpegSubscriber {

        @Override
        public void onError(String message) {
            showToast("处理出错：" + message);
            dismissProgress();
        }

        @Override
        public void onCancel() {
            dismissProgress();
            showToast("处理取消");
        }

        @Override
        public void onFinish() {
            // The scan callback is empty, so completion handling does not wait for the scan.
            new MediaScanner(context, outputFile.getAbsolutePath(), () -> {
            });
            // Posted to the UI thread because the dialog, toast and finish calls must run there.
            runOnUiThread(() -> onConvertComplete());
        }

        @Override
        public void onProgress(int progress, long progressTime) {
        }

        private void onConvertComplete() {
            updateFormatRecord();
            dismissProgress();
            showToast("处理完成");
            activity.finish();
        }
    }

    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private boolean isFormatSupported() {
        return FormatSupport.isEnabled(getFormatKey());
    }

    /**
     * An empty selection toasts and returns. Otherwise it opens the screen for funcFrom, passing
     * the first URL or, for mix and joint, the whole list, and then finishes. An unknown tag just
     * finishes. The early returns keep the picker open.
     */
    private void dispatchOperation() {
        if (selectedAudios.size() == 0) {
            showToast("请至少选择一个文件");
            return;
        }
        switch (funcFrom) {
            case "type_clip":
                AudioClipPage.start(context, selectedAudios.get(0).getUrl());
                break;
            case "type_fade":
                AudioFadePage.launch(context, selectedAudios.get(0).getUrl());
                break;
            case "type_mix":
                // Mix needs at least two picks, and joint below checks the same minimum.
                if (selectedAudios.size() < 2) {
                    showToast("请选择两个音频混合！");
                    return;
                }
                AudioMixPage.start2(context, selectedAudios);
                break;
            case "type_spedd":
                AudioSpeedPage.start(context, selectedAudios.get(0).getUrl());
                break;
            case "type_joint":
                if (selectedAudios.size() < 2) {
                    showToast("请选择二到三个音频拼接！");
                    return;
                }
                AudioJointPage.start(context, selectedAudios);
                break;
            case "type_audio_text":
                // Uses the same one-shot free pattern as checkVipQuota, but with the to-text flag.
                if (UserSettings.INSTANCE.isVip3() || UserSettings.INSTANCE.isVipFreeToText()) {
                    UserSettings.INSTANCE.setVipFreeToText(false);
                    Intent intent = new Intent(AudioStorePage.this, AudioTextActivity.class);
                    intent.putExtra("source_path", selectedAudios.get(0).getUrl());
                    startActivity(intent);
                } else {
                    context.startActivity(new Intent(context, VipActivity.class));
                    return;
                }
                break;
            default:
        }
        finish();
    }

    /**
     * Example: format "wav" with input "song" gives CONVERSION_DIR/song.wav, while "bgm" gives
     * song.mp3. If the directory cannot be created, outputFile stays unset and no conversion
     * starts.
     */
    private void prepareOutputAndConvert(String inputName) {
        String ext = format.equals("bgm") ? "mp3" : format;
        String outPath = AppConfig.CONVERSION_DIR + File.separator + inputName + "." + ext;

        File parentDir = new File(AppConfig.CONVERSION_DIR);
        // Short-circuit evaluation means mkdirs is called only when the directory is missing.
        boolean created = parentDir.exists() || parentDir.mkdirs();

        if (created) {
            outputFile = new File(outPath);
            runConvert(outPath);
        } else {
            showToast("父目录创建失败~");
        }
    }

    /**
     * Maps radio buttons to pager pages: library is 0, down is 1, record is 2 and all is 3.
     * onPageSelected in initDialogs does the reverse mapping, which keeps the two in step.
     */
    private void onMediaTabChecked(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rbn_media_all:
                binding.viewpager.setCurrentItem(3, true);
                break;
            case R.id.rbn_media_down:
                binding.viewpager.setCurrentItem(1, true);
                break;
            case R.id.rbn_media_library:
                binding.viewpager.setCurrentItem(0, true);
                break;
            case R.id.rbn_media_record:
                binding.viewpager.setCurrentItem(2, true);
                break;
        }
    }

    private void onSingleNextClick(View v) {
        if (fromFormat) {
            checkVipQuota();
        } else {
            dispatchOperation();
        }
    }

    private void onMultiNextClick(View v) {
        dispatchOperation();
    }

    /**
     * Always marks the launch as a format conversion, while launch lets the caller choose. Both
     * store funcFrom under the same key as FUNC_FROM_KEY.
     */
    public static void launchForFormat(Activity activity, String opType, String funcFrom) {
        Intent i = new Intent(activity, AudioStorePage.class);
        i.putExtra("operation_type", opType);
        i.putExtra("func_from", funcFrom);
        i.putExtra(FUNC_FROM_FORMAT_KEY, true);
        activity.startActivity(i);
    }

    public static void launch(Activity activity, String opType, String funcFrom, boolean fromFmt) {
        Intent i = new Intent(activity, AudioStorePage.class);
        i.putExtra("operation_type", opType);
        i.putExtra("func_from", funcFrom);
        i.putExtra(FUNC_FROM_FORMAT_KEY, fromFmt);
        activity.startActivity(i);
    }

    @Override
    public void readArguments(Bundle bundle) {
        format = bundle.getString("operation_type");
        funcFrom = bundle.getString("func_from");
        fromFormat = bundle.getBoolean(FUNC_FROM_FORMAT_KEY, false);
        // A missing or empty type only shows a toast, and setup continues.
        if (TextUtils.isEmpty(format)) {
            showToast("请选择操作类型");
        }
    }

    @Override
    public void initDialogs() {
        binding.rgMedia.setOnCheckedChangeListener((group, checkedId) -> onMediaTabChecked(group, checkedId));
        // Swiping pages re-checks the matching radio button, so tab and page agree.
        binding.viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        binding.rgMedia.check(R.id.rbn_media_library);
                        break;
                    case 1:
                        binding.rgMedia.check(R.id.rbn_media_down);
                        break;
                    case 2:
                        binding.rgMedia.check(R.id.rbn_media_record);
                        break;
                    case 3:
                        binding.rgMedia.check(R.id.rbn_media_all);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void bindListeners() {
        binding.singleNext.setOnClickListener(v -> onSingleNextClick(v));
        binding.multiNext.setOnClickListener(v -> onMultiNextClick(v));
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        // A limit of 4 keeps all four tab fragments alive, so their selections survive tab
        // switches.
        binding.viewpager.setOffscreenPageLimit(4);
        ArrayList<Fragment> fragments = TabFragmentFactory.create(funcFrom);
        binding.viewpager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), fragments));

        // Guards against registering twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Checking the library tab fires onMediaTabChecked, which moves the pager to page 0.
        binding.rgMedia.check(R.id.rbn_media_library);

        // Joint and mix get the multi-select bar with a pick count, and all other operations get
        // the single next button.
        if (funcFrom.equalsIgnoreCase("type_joint") || funcFrom.equalsIgnoreCase("type_mix")) {
            binding.llMulti.setVisibility(View.VISIBLE);
            binding.singleNext.setVisibility(View.GONE);
            binding.pickd.setText(String.format("已选择%d个", selectedAudios.size()));
        } else {
            binding.llMulti.setVisibility(View.GONE);
            binding.singleNext.setVisibility(View.VISIBLE);
        }

        if (fromFormat) {
            binding.singleNext.setText(String.format("转为%s格式", format));
        }
        binding.itToolbar.findViewById(R.id.common_iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * After payment, conversion proceeds without re-checking the quota.
     */
    @Override
    public void onVipPaySuccess() {
        formatAudio();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops FFmpeg callbacks from reaching a destroyed activity.
        if (processSubscriber != null) {
            processSubscriber.dispose();
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMedia(MediaMsg msg) {
        if (msg.isAddOrDelete()) {
            selectedAudios.add(msg.getAudio());
        } else {
            selectedAudios.remove(msg.getAudio());
        }
        binding.pickd.setText(String.format("已选择%d个", selectedAudios.size()));
        EventBus.getDefault().post(new MediaNumberMsg(selectedAudios.size(), "", selectedAudios));
    }

    private void showProgressDialog() {
        if (progressDialog != null) {
            progressDialog.showProgress();
        }
    }

    /**
     * With nothing selected it toasts and returns. Otherwise it builds a progress dialog, proposes
     * a timestamped file name and opens the naming dialog, and the chosen name is converted on OK.
     */
    private void formatAudio() {
        if (selectedAudios.size() == 0) {
            showToast("请选择转化文件");
            return;
        }
        // Skips when the first file's display name ends with "." plus the target. For example,
        // "a.mp3" to mp3 is skipped. "bgm" always converts.
        if (selectedAudios.get(0).getDisplayName().endsWith("." + format) && !format.equals("bgm")) {
            showToast("格式相同,不需要转换！");
            return;
        }
        if (format.equals("bgm")) {
            // A new dialog is built on each call, and runConvert later shows it.
            progressDialog = DialogMgr.get().createAudioSaveDialog(context, String.format("转化%s中", format));
        } else {
            progressDialog = DialogMgr.get().createAudioSaveDialog(context, String.format("转化%s格式中", format));
        }
        // "bgm" output gets a different name prefix from ordinary format conversions.
        String defaultName = "格式转换" + TimeFormatter.formatTimestamp(System.currentTimeMillis());
        String displayName = format.equals("bgm") ? "背景音乐" + TimeFormatter.formatTimestamp(System.currentTimeMillis()) : defaultName;
        new StringBuilder().append("tryFormatAudio(), saveFileName :").append(displayName);
        String ext = format.equals("bgm") ? "mp3" : format;
        // OK passes the user's edited name to prepareOutputAndConvert, and cancel leaves the
        // picker as it is.
        DialogMgr.get().createEditorDialog(context, "音频文件命名保存", displayName, ext, new DialogMgr.EditorCallback() {
            @Override
            public void onOk(KAlertDialog dialog, String input) {
                prepareOutputAndConvert(input);
            }

            @Override
            public void onCancle(KAlertDialog dialog) {
            }
        }).show320();
    }
}
