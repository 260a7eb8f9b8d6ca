/*
 * Activity that lets the user pick videos from device storage. readArguments takes the maximum
 * count and the operation code from the extras written by startPicker or startSingleChoosePicker.
 * initViews builds the three-column grid and a horizontal strip backed by the mediaFiles list.
 * initDialogs checks storage access and either shows an empty message or goes to
 * requestStoragePermission, which leads to loadMediaFiles filling the grid. Adapter callbacks add
 * and remove picked files and refresh the strip; Next checks the selection, may open
 * VideoYptqPage, then finishes.
 */
package com.zenlanex.videoconvert.media;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlanex.videoconvert.R;
import com.zenlanex.videoconvert.adapter.MediaPickedAdapter;
import com.zenlanex.videoconvert.adapter.MediaPickerAdapter;
import com.zenlanex.videoconvert.databinding.AcVideoPickerBinding;
import com.zenlanex.videoconvert.dialog.PermissionGetDialog;
import com.zenlanex.videoconvert.media.data.MediaFile;
import com.zenlanex.videoconvert.ui.decotarion.BaseDecoration;
import com.zenlanex.videoconvert.ui.decotarion.HorizontalDecoration;
import com.zenlanex.videoconvert.ui.home.VideoYptqPage;
import com.zenlanex.videoconvert.ui.vb.VbBaseActivity;

import permission.PermissionCallback;
import permission.PermissionRequester;
import logging.DebugLog;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Implements the adapter's pick and container-size listeners, so MediaPickerAdapter can report
 * picks and removals and ask for the grid width.
 */
public class VideoPicker extends VbBaseActivity<AcVideoPickerBinding> implements MediaPickerAdapter.OnChosenItemListener, MediaPickerAdapter.OnGetContainerViewOrientSizeListener {

    public static final String KEY_SELECT_MAX = "video_select_max";
    public static final String KEY_SELECT_TYPE = "video_select_type";
    public static final int SPAN_COUNT = 3;
    public static final float DECORATION_SPACING = 1.5f;

    private static final String TAG = "VideoPicker";
    /**
     * Stays -1 only until readArguments runs, which defaults it to 1 when the extra is absent.
     */
    private int maxCount = -1;
    private boolean singleChoose = true;
    private MediaPickerAdapter mediaAdapter;
    /**
     * The picked files in pick order. This same instance is given to pickedAdapter, so in-place
     * edits followed by notifyDataSetChanged update the strip. It is not the list shown in the
     * grid.
     */
    private List<MediaFile> mediaFiles;
    /**
     * Operation code from the launcher; it is 0 when the extra is missing, which equals none of
     * the OPERATION constants.
     */
    private int selectType;
    private MediaPickedAdapter pickedAdapter;
    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;

    @Override
    public AcVideoPickerBinding createBinding() {
        return AcVideoPickerBinding.inflate(getLayoutInflater());
    }

    @Override
    public void readArguments(Bundle args) {
        // For example, startPicker(a, 3, t) gives maxCount 3 and singleChoose false, while a
        // launch without the extra is single-choice.
        maxCount = args.getInt(KEY_SELECT_MAX, 1);
        selectType = args.getInt(KEY_SELECT_TYPE);
        singleChoose = maxCount == 1;
    }

    /**
     * 对话框初始化
     */
    @Override
    public void initDialogs() {
        // Starts with the grid shown; the branch below swaps in the empty view when access is
        // missing.
        binding.rvMedias.setVisibility(View.VISIBLE);
        binding.emptyRoot.emptyRoot.setVisibility(View.GONE);
        refreshSelectionUi();

        // On Android 11+, without all-files access this only shows a message and makes no request,
        // so the grid stays empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Android 11+
            if (!Environment.isExternalStorageManager()) {
                binding.emptyRoot.tvEmptyName.setText("未授权存储权限，无法获取文件列表");
                binding.emptyRoot.emptyRoot.setVisibility(View.VISIBLE);
                binding.rvMedias.setVisibility(View.GONE);
            } else {
                requestStoragePermission();
            }
        } else {
            // Android 10-
            requestStoragePermission();
        }
    }

    @Override
    public void bindListeners() {
        binding.itToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.tvNext.setOnClickListener(this::onNextClicked);

        // The strip position indexes mediaFiles, because pickedAdapter is built on that list.
        // mediaAdapter exists only after populateAdapter has run, and pickedAdapter only after
        // initViews.
        pickedAdapter.setOnItemDeleteListener(new MediaPickedAdapter.OnItemDeleteListener() {
            @Override
            public void onItemClicked(int position) {
                MediaFile media = mediaFiles.get(position);
                mediaAdapter.removePickedMedia(media);
            }
        });
    }

    /**
     * 初始化一些视图显示等
     */
    @Override
    public void initViews(@Nullable Bundle savedState) {
        // The spacing value is passed for all four sides of every cell.
        gridLayoutManager = new GridLayoutManager(context, SPAN_COUNT);
        binding.rvMedias.setLayoutManager(gridLayoutManager);
        binding.rvMedias.addItemDecoration(new BaseDecoration(DECORATION_SPACING, DECORATION_SPACING, DECORATION_SPACING, DECORATION_SPACING));

        // Created once and shared with pickedAdapter; assigning a new list to the field would
        // detach the strip from it.
        mediaFiles = new ArrayList<>();
        pickedAdapter = new MediaPickedAdapter(context, mediaFiles);

        linearLayoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        binding.rcvPicked.addItemDecoration(new HorizontalDecoration(5.0f, 5.0f));
        binding.rcvPicked.setLayoutManager(linearLayoutManager);
        binding.rcvPicked.setAdapter(pickedAdapter);
    }

    /**
     * 处理下一步按钮的点击事件
     */
    private void onNextClicked(View view) {
        confirmSelection();
    }

    @Override
    public int onGetContainerViewOrientSize() {
        // Returns 0 when the grid view is absent. getWidth() is also 0 before the first layout, so
        // callers get 0 in both cases.
        if (binding.rvMedias == null) {
            return 0;
        }
        return binding.rvMedias.getWidth();
    }

    @Override
    public void onMediaItemAdd(MediaFile mediaFile) {
        // Single choice replaces the previous pick by clearing and then adding, so the list holds
        // at most one file. Multi choice appends only files not already present by equals.
        if (singleChoose) {
            if (mediaFiles != null) {
                mediaFiles.clear();
            } else {
                mediaFiles = new ArrayList<>();
            }
            mediaFiles.add(mediaFile);
            refreshSelectionUi();
            pickedAdapter.notifyDataSetChanged();
        } else {
            if (mediaFiles != null && !mediaFiles.contains(mediaFile)) {
                mediaFiles.add(mediaFile);
                refreshSelectionUi();
                pickedAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onMediaItemRemoved(MediaFile mediaFile) {
        // A file that is not in the list is ignored, so repeated removal callbacks change nothing.
        if (mediaFiles != null && mediaFiles.contains(mediaFile)) {
            mediaFiles.remove(mediaFile);
            refreshSelectionUi();
            pickedAdapter.notifyDataSetChanged();
        }
    }

    private void onSetupComplete() {
    }

    private void refreshSelectionUi() {
    }

    private void closePicker() {
        finish();
    }

    /**
     * 确认选择
     */
    private void confirmSelection() {
        // Checks run in order: no pick shows the choose-video toast, and more than one file in
        // single mode shows the overflow toast. Both return without closing.
        if (mediaFiles == null || mediaFiles.isEmpty()) {
            showToast(getString(R.string.choose_video_string));
            return;
        }

        if (singleChoose && mediaFiles.size() > 1) {
            showToast(getString(R.string.choose_media_overflow_string));
            return;
        }

        // Only single choice with OPERATION_YPTQ opens the next page, using the first file's path;
        // every other valid case just closes the picker.
        if (singleChoose && selectType == MediaConstants.OPERATION_YPTQ) {
            VideoYptqPage.launch(activity, mediaFiles.get(0).getPath());
        }
        closePicker();
    }

    private void loadMediaFiles() {
        // The callback parameter shadows the mediaFiles field, so inside the callback it means the
        // loaded device videos, not the picked list.
        MediaStoreHelper.loadAllVideos(getApplicationContext(),
                new MediaStoreHelper.MediaListCallback() {
                    @Override
                    public void onListReady(List<MediaFile> mediaFiles) {
                        // A null or empty result shows the no-access message. Both branches post
                        // their UI work through runOnUiThread.
                        if (mediaFiles == null || mediaFiles.size() == 0) {
                            showEmptyView();
                        } else {
                            runOnUiThread(() -> populateAdapter(mediaFiles));
                        }
                    }

                    // 添加文件后的填充
                    private void populateAdapter(List<MediaFile> mediaFiles) {
                        // The first batch creates and wires the adapter and attaches it to the
                        // grid; later batches are appended through addMediaFiles.
                        if (mediaAdapter == null) {
                            mediaAdapter = new MediaPickerAdapter(context, activity, mediaFiles);
                            // With a maxCount of 0 or less, setMax is not called.
                            if (maxCount > 0) {
                                mediaAdapter.setMax(maxCount);
                            }
                            mediaAdapter.setIsSingleChoose(singleChoose);
                            mediaAdapter.setOnChosenItemRemoveListener(VideoPicker.this);
                            mediaAdapter.setOnGetContainerViewOrientSizeListener(VideoPicker.this);
                            mediaAdapter.setOnItemClickListener(this::onFileChosen);
                            if (binding.rvMedias != null) {
                                binding.rvMedias.setAdapter(mediaAdapter);
                            }
                            mediaAdapter.notifyDataSetChanged();
                        } else {
                            mediaAdapter.addMediaFiles(mediaFiles);
                        }
                    }

                    // Item clicks go to addMediaFile, which appends to the picked list directly
                    // instead of going through onMediaItemAdd.
                    private void onFileChosen(MediaFile mediaFile) {
                        addMediaFile(mediaFile);
                    }
                });
    }

    private void showNoAccessEmpty() {
        binding.emptyRoot.tvEmptyName.setText("抱歉无法获取手机视频信息，请重新开启权限后再使用");
        binding.rvMedias.setVisibility(View.GONE);
        binding.emptyRoot.emptyRoot.setVisibility(View.VISIBLE);
    }

    private void addMediaFile(MediaFile mediaFile) {
        mediaFiles.add(mediaFile);
    }

    /**
     * Posts the view switch to the UI thread, since the load callback calls this method.
     */
    private void showEmptyView() {
        DebugLog.log("showEmptyView", "------VideoPicker");
        runOnUiThread(this::showNoAccessEmpty);
    }

    // 多选
    public static void startPicker(Activity activity, int maxCount, int operateType) {
        Intent intent = new Intent(activity, VideoPicker.class);
        intent.putExtra(KEY_SELECT_MAX, maxCount);
        intent.putExtra(KEY_SELECT_TYPE, operateType);
        activity.startActivity(intent);
    }

    // 单选
    public static void startSingleChoosePicker(Activity activity, int operateType) {
        Intent intent = new Intent(activity, VideoPicker.class);
        intent.putExtra(KEY_SELECT_MAX, 1);
        intent.putExtra(KEY_SELECT_TYPE, operateType);
        activity.startActivity(intent);
    }

    private void requestStoragePermission() {
        // On Android 11+, missing all-files access shows a dialog; confirming opens the system
        // settings page for that access, and declining does nothing. With access already granted,
        // videos load at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Android 11+
            if (!Environment.isExternalStorageManager()) {
                PermissionGetDialog dialog = new PermissionGetDialog(true, new Function1<Boolean, Unit>() {
                    @Override
                    public Unit invoke(Boolean isSure) {
                        if (isSure) {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                            startActivity(intent);
                        }
                        return null;
                    }
                });
                dialog.show(getSupportFragmentManager(), "qx");
            } else {
                loadMediaFiles();
            }
        } else {
            // Android 10-
            PermissionRequester.request(getSupportFragmentManager(), new PermissionCallback() {
                @Override
                public void onGranted() {
                    loadMediaFiles();
                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

        }
    }
}
