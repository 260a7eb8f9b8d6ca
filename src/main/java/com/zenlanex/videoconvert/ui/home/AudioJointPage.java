/*
 * Lets the user reorder a list of audio clips by dragging, preview any of them on one shared
 * player, and join them in the chosen order into a single mp3 through FFmpeg. The go button stops
 * any preview and copies the clip urls, in their current order, into urls. Saving asks for a file
 * name, applies the membership and login gate, checks the output path, then creates the progress
 * dialog and starts the command. JointSubscriber reports the result, and a successful join
 * media-scans the file and closes the page. The list order, copyMode, cutFile and progressDialog
 * are all shared state, and the last two must be set before runJoinCommand reads them.
 */
package com.zenlanex.videoconvert.ui.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrotia.base.util.UserSettings;
import com.zenlanex.videoconvert.R;
import com.zenlanex.videoconvert.adapter.MediaJointAdapter;
import com.zenlanex.videoconvert.databinding.AcAudioJointBinding;
import com.zenlanex.videoconvert.dialog.DialogMgr;
import com.zenlanex.videoconvert.dialog.KAlertDialog;
import com.zenlanex.videoconvert.media.MediaScanner;
import com.zenlanex.videoconvert.model.Audio;
import com.zenlanex.videoconvert.record.RecordFileUtil;
import com.zenlanex.videoconvert.ui.decotarion.BaseDecoration;
import com.zenlanex.videoconvert.ui.my.VipActivity;
import com.zenlanex.videoconvert.ui.vb.VbFuncActivity;
import com.zenlanex.videoconvert.until.AppConfig;
import com.zenlanex.videoconvert.until.TimeFormatter;
import com.tencent.mm.opensdk.utils.Log;

import player.AudioPlayer;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import logging.DebugLog;

import media.ffmpeg.ConcatCommands;

public class AudioJointPage extends VbFuncActivity<AcAudioJointBinding> {

    private static final String TAG = "AudioJointPage";
    /**
     * Kept in a field so onDestroy can dispose a join that is still running when the page closes.
     */
    private JointSubscriber mJointSubscriber;
    /**
     * The clip list from the launching intent; the adapter is built on it and drags swap its
     * entries, so its order when go is pressed becomes the join order.
     */
    private List<Audio> audios;

    @Override
    public void readArguments(Bundle arguments) {
        // The key matches the one written by start(), so launching through start() supplies this
        // list.
        audios = arguments.getParcelableArrayList("source_path");
    }

    @Override
    public void initDialogs() {
        binding.radio0.setChecked(true);
        // Creates the shared preview player only once; urls is created empty here and filled later
        // by onGoClicked.
        if(null == player){
            player = new AudioPlayer();
        }
        urls = new ArrayList<>();
    }

    @Override
    public String getFuncKey() {
        return "func_joint";
    }

    @Override
    public void bindListeners() {
        binding.radioGroup.setOnCheckedChangeListener((group, checkedId) -> onModeChanged(group, checkedId));
        binding.go.setOnClickListener(view -> onGoClicked(view));
    }


    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        binding.rcvAudio.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        binding.rcvAudio.addItemDecoration(new BaseDecoration(15, 7.5f, 15, 7.5f));
        // dragHelper and clickListener are field initializers, so they already exist here; audios
        // must already have been read by readArguments.
        adapter = new MediaJointAdapter(this, audios, dragHelper, clickListener);
        binding.rcvAudio.setAdapter(adapter);
        // Attaching the helper is what makes the drag callbacks below fire for this list.
        dragHelper.attachToRecyclerView(binding.rcvAudio);
        binding.itToolbar.findViewById(R.id.common_iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AudioJointPage.this.finish();
            }
        });

    }

    @Override
    public void startExtraction() {
        showSaveNameDialog();
    }

    @Override
    public AcAudioJointBinding createBinding() {
        return AcAudioJointBinding.inflate(getLayoutInflater());
    }

    /**
     * The parameter is the output file path (saveAudio passes cutFile's absolute path). urls and
     * copyMode are read as they stand, and the progress dialog is shown before FFmpeg starts.
     */
    private void runJoinCommand(String cutMusicMethod) {
        new StringBuilder().append("cutMusicMethod:").append(cutMusicMethod);
        showProgressDialog();
        String[] commands;
        // Copy mode takes the list-file concat only when every url's extension is exactly "mp3".
        // For example a.mp3 and b.wav fall back to concatInputs, as does every run with copy mode
        // off. An empty urls leaves isAllmp3 true.
        if (copyMode) {
            boolean isAllmp3 = true;
            for (int i = 0; i < urls.size(); i++) {
                String extension = RecordFileUtil.getExtension(urls.get(i));
                if (!extension.equals("mp3")) isAllmp3 = false;
            }
            if (isAllmp3) {
                commands = ConcatCommands.concatListFile(urls, cutMusicMethod);
            } else {
                commands = ConcatCommands.concatInputs(urls, cutMusicMethod);
            }
        } else
            commands = ConcatCommands.concatInputs(urls, cutMusicMethod);

        // Stored before subscribing so onDestroy can dispose it.
        mJointSubscriber = new JointSubscriber();
        RxFFmpegInvoke.getInstance().runCommandRxJava(commands).subscribe(mJointSubscriber);
    }

    private void dismissProgressDialog() {
        // The null check is needed because progressDialog is assigned only in saveAudio.
        if (progressDialog != null) progressDialog.dismiss();
    }

    /**
     * Relays the FFmpeg outcome; dialog and activity work from these callbacks is posted through
     * runOnUiThread.
     */
    public class JointSubscriber extends RxFFmpegSubscriber {

        @Override
        public void onFinish() {
            // Scans the new file first, and the scan's completion callback then reports success
            // and closes the page; cutFile was set in saveAudio before the command ran.
            new MediaScanner(
                    AudioJointPage.this.context,
                    cutFile.getAbsolutePath(),
                    () -> onFinishMessage());
        }

        /**
         * Progress values are not forwarded anywhere.
         */
        @Override
        public void onProgress(int progress, long progressTime) {

        }

        @Override
        public void onCancel() {
            showToast("处理取消");
            runOnUiThread(() -> restoreOnCancel());
        }

        private void restoreOnCancel() {
            dismissProgressDialog();
        }

        @Override
        public void onError(String s) {
            showToast("处理出错：" + s);
            runOnUiThread(() -> restoreOnError());
        }

        private void restoreOnError() {
            dismissProgressDialog();
        }

        private void onFinishMessage() {
            showToast("处理完成");
            runOnUiThread(() -> onJointFinished());
        }

        /**
         * Success closes the page, while the cancel and error paths only dismiss the dialog,
         * leaving the user on the page to try again.
         */
        private void onJointFinished() {
            dismissProgressDialog();
            dismissProgressDialog();
            activity.finish();
        }
    }

    private void showSaveNameDialog(){
        // The default name is "拼接" plus the formatted current time. saveAudio appends ".mp3" to
        // whatever name the user confirms.
        String saveFileName = "拼接"
                + TimeFormatter.formatTimestamp(System.currentTimeMillis());
        new StringBuilder().append("tryFormatAudio(), saveFileName :").append(saveFileName);

        DialogMgr.get().createEditorDialog(context, "请输入文件名", saveFileName, "mp3",
                new DialogMgr.EditorCallback() {
                    @Override
                    public void onOk(KAlertDialog dialog, String fileName) {
                        saveAudio(fileName);
                    }

                    @Override
                    public void onCancle(KAlertDialog dialog) {

                    }
                })
                .show320();
    }

    /**
     * Output file of the current join; set just before runJoinCommand and read by
     * JointSubscriber.onFinish for the media scan.
     */
    private File cutFile;
    private void saveAudio(String filename) {
        // A user who is neither vip3 nor logged in is sent to VipActivity and nothing is saved; a
        // logged-in user without vip3 passes the gate (isVip3 false, isLoggedIn true, so execution
        // continues).
        if (!UserSettings.INSTANCE.isVip3()) {
            if (!UserSettings.INSTANCE.isLoggedIn()) {
                context.startActivity(new Intent(context, VipActivity.class));
                return;
            }
        }
        // Cleared as soon as the gate passes, before the name is checked, so it is cleared even
        // when the name turns out to be taken.
        UserSettings.INSTANCE.setVipFreePinJie(false);

        String newAudioName = AppConfig.AUDIO_DIR  +
                        File.separator + filename + ".mp3";
        // An existing file is refused rather than overwritten, and no job starts.
        if (new File(newAudioName).exists()) {
            showToast("该名称已经存在，请重新输入");
        } else {
            new StringBuilder().append("cutMusicMethod: 可以使用， 路径是：").append(newAudioName);
            File titleCacheFolder = new File(AppConfig.AUDIO_DIR);
            // exists() short-circuits, so mkdirs runs only when the directory is missing, and a
            // false result there means creation failed.
            if (titleCacheFolder.exists() || titleCacheFolder.mkdirs()) {
                cutFile = new File(newAudioName);
                // Must be created before runJoinCommand, because showProgressDialog and
                // dismissProgressDialog do nothing while the field is null.
                progressDialog = DialogMgr.get().createAudioSaveDialog(context, "正在生成音频");
                runJoinCommand(cutFile.getAbsolutePath());
            } else {
                showToast("父目录创建失败~");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing and disposing here keeps a join that is still running from calling back into
        // a destroyed page.
        dismissProgressDialog();
        if (mJointSubscriber != null) {
            mJointSubscriber.dispose();
        }
        if(null != player){
            player.stop();
            player.release();
        }
    }

    private List<String> urls;
    /**
     * Preview is stopped first. urls is cleared and rebuilt on every press, so any reordering
     * since the last press is picked up and earlier entries are not duplicated.
     */
    private void onGoClicked(View view) {
        stopPlaying();
        // 重新收集当前顺序的音频路径
        urls.clear();
        for (int i = 0; i < audios.size(); i++) {
            urls.add(audios.get(i).getUrl());
        }
        resetAndStart();
    }

    private void onModeChanged(RadioGroup group, int checkedId) {
        // radio_0, checked in initDialogs, leaves copyMode false and radio_1 sets it; any other id
        // leaves it unchanged.
        switch (checkedId) {
            case R.id.radio_0:
                copyMode = false;
                break;

            case R.id.radio_1:
                copyMode = true;
                break;
        }
    }

    private void stopPlaying() {
        if (null != player) {
            // Acts only while audio is playing; playback starts only from clickListener, after
            // playingAudio is set, so it is non-null here.
            if (player.isPlaying()) {
                player.stop();
                // playingAudio holds the row that was started, wherever it now sits in the list.
                playingAudio.setPlaying(false);
                adapter.notifyDataSetChanged();
            }
        }
    }

    private KAlertDialog progressDialog;

    private void showProgressDialog(){
         if (progressDialog != null) progressDialog.showProgress();
    }

    /**
     * False until radio_1 is chosen.
     */
    private boolean copyMode;
    /**
     * The row whose preview was last started or toggled. It is compared by reference, so a dragged
     * row keeps its identity.
     */
    private Audio playingAudio;
    private AudioPlayer player;
    private MediaJointAdapter adapter;
    /**
     * Handles taps on a row's play button and uses row identity to choose between switching rows
     * and toggling the current one.
     */
    private MediaJointAdapter.MyClickListener clickListener = new MediaJointAdapter.MyClickListener() {

        @Override
        public void myOnClick(int position, View v) {
            if (v.getId() == R.id.mp3_play) {
                ImageView playIcon = (ImageView) v.findViewById(R.id.mp3_play);
                // Example: with nothing playing, tapping row A sets A playing; tapping B then
                // clears A and sets B; tapping B again toggles it off and stops the player.
                if (playingAudio == null) {
                    Audio audio = audios.get(position);
                    playingAudio = audio;
                    playingAudio.setPlaying(true);
                } else {
                    Audio newAudio = audios.get(position);
                    if (playingAudio != newAudio) {
                        playingAudio.setPlaying(false);
                        playingAudio = newAudio;
                        playingAudio.setPlaying(true);
                    } else {
                        if (playingAudio.isPlaying()) {
                            playingAudio.setPlaying(false);
                        } else {
                            playingAudio.setPlaying(true);
                        }
                    }
                }
                // Rebinds every row so the previously playing row's icon is refreshed too.
                adapter.notifyDataSetChanged();

                if (playingAudio.isPlaying()) {
                    // The url is looked up by the tap's position at tap time.
                    player.play(audios.get(position).getUrl());
                    playIcon.setImageResource(R.mipmap.caijian_icon_zanting);
                } else {
                    player.stop();
                    playIcon.setImageResource(R.mipmap.caijian_icon_bofang);
                }

                // Replaced on every tap. The lambda captures this tap's position and icon, and on
                // completion it clears whichever row playingAudio holds by then.
                player.setOnCompletionListener(mp -> {
                    resetPlaying(position, playIcon, mp);
                });

            }
        }

        private void resetPlaying(int position, ImageView playIcon, MediaPlayer mp) {
            playingAudio.setPlaying(false);
            playIcon.setImageResource(R.mipmap.caijian_icon_bofang);
            adapter.notifyDataSetChanged();
        }


    };


    /**
     * Launcher whose extra key must match readArguments.
     */
    public static void start(Context context, ArrayList<Audio> audios) {
        Intent intent = new Intent(context, AudioJointPage.class);
        intent.putParcelableArrayListExtra("source_path", audios);
        context.startActivity(intent);
    }


    /**
     * Drag-to-reorder for the clip list. Because long-press drag is disabled, a drag starts only
     * when startDrag is called on this helper, which is passed to the adapter.
     */
    public ItemTouchHelper dragHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {

        @Override
        public boolean isLongPressDragEnabled() {
            Log.e("hsjkkk", "isLongPressDragEnabled()");
            return false;
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
            Log.e("hsjkkk", "onMove()");
            // 获取拖动前后的position(1,2,3,4,5)
            final int fromPos = srcHolder.getAdapterPosition();
            final int toPos = targetHolder.getAdapterPosition();

            // Example: moving from 1 to 3 swaps (1,2) and then (2,3), so the moved clip lands at 3
            // and the clips that were at 2 and 3 each shift up one; the reverse loop mirrors this.
            if (fromPos < toPos) {
                // 顺序遍历(1,2,3,4,5)
                for (int i = fromPos; i < toPos; i++) {
                    // 顺序交换(1,2,3,4,5),实现了与相邻进行交换(1和2交换->2和3交换->3和4交换->4和5交换)
                    Collections.swap(audios, i, i + 1);
                }
            } else {
                // 倒序交换
                for (int i = fromPos; i > toPos; i--) {
                    Collections.swap(audios, i, i - 1);
                }
            }
            // 顺序调换了之后要通知适配器条目已移动
            adapter.notifyItemMoved(fromPos, toPos);
            // Returning true tells the helper the move has been applied to the data.
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            // getMovementFlags never enables swiping, so this only logs.
            Log.e("hsjkkk", "onSwiped()");
        }

        /**
         * 设置支持的拖动方向和侧滑方向
         * @param recyclerView RecyclerView实例
         * @param viewHolder ViewHolder实例
         * @return 拖动及侧滑的标记需要用ItemTouchHelper.Callback.makeMovementFlags(int dragFlags, int swipeFlags)来代替
         * 上下拖动dragFlags为：ItemTouchHelper.UP | ItemTouchHelper.DOWN;
         * 左右拖动dragFlags为：ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
         */
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            DebugLog.debug("getMovementFlags()");
            final RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            // rcvAudio uses a LinearLayoutManager, which is not a GridLayoutManager, so the
            // vertical-only branch applies here.
            if (manager instanceof GridLayoutManager) {
                // 支持上、下、左、右四个方向的拖动
                final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                // item不支持侧滑，故第二个参数直接封0
                final int swipeFlags = 0;
                return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipeFlags);
            } else {
                // 支持上下拖动，不支持左右侧滑
                final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                final int swipeFlags = 0;
                return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipeFlags);
            }
        }

        /**
         * 选中Item时会被触发，此处更改背景色，以区分其它Item。
         */
        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            Log.e("hsjkkk", "onSelectedChanged()");
            // A non-zero state means a drag or swipe is active; in the idle state the holder
            // passed in can be null, so the check also avoids touching it.
            if (actionState != 0) {
                viewHolder.itemView.setBackgroundColor(Color.LTGRAY);
            }
        }

        /**
         * View被松手后会被触发，此处将View的背景色恢复。
         */
        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            Log.e("hsjkkk", "clearView()");
            // 0 is a fully transparent colour, undoing the highlight set in onSelectedChanged.
            viewHolder.itemView.setBackgroundColor(0);

            // 刷新全部条目
            adapter.notifyDataSetChanged();
        }
    });
}
