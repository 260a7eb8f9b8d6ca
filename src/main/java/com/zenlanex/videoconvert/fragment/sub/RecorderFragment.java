/*
 * Lists recorded audio with per-item preview playback, and picks that are limited by the feature
 * key from func_from. loadRecorderData fills the shared mAudioList, builds the adapter and its
 * listeners once, and sets the empty view in the same pass. Picks are posted as MediaMsg events,
 * MediaNumberMsg sets the pick count and can unpick a path, and SaveMsg reloads the list. initView
 * registers with EventBus, and onDestroy releases the player and unregisters.
 */
package com.zenlanex.videoconvert.fragment.sub;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenlanex.videoconvert.R;
import com.zenlanex.videoconvert.adapter.MediaItemAdapter;
import com.zenlanex.videoconvert.databinding.FrAudioRecorderBinding;
import com.zenlanex.videoconvert.event.MediaMsg;
import com.zenlanex.videoconvert.event.MediaNumberMsg;
import com.zenlanex.videoconvert.event.SaveMsg;
import com.zenlanex.videoconvert.model.Audio;
import com.zenlanex.videoconvert.ui.vb.VbBaseFragment;
import com.zenlanex.videoconvert.until.AppConfig;
import com.zenlanex.videoconvert.until.FileUtils;

import player.AudioPlayer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lists recordings from AppConfig.recordDirectory with the same pick limits and tap-to-preview
 * behaviour as MediaFragment, but loads them on the calling thread.
 */
public class RecorderFragment extends VbBaseFragment<FrAudioRecorderBinding> {

    private static final String TAG = "RecorderListFragment";
    private MediaItemAdapter mAdapter;
    private AudioPlayer mAudioPlayer;
    /**
     * The item whose playing flag was set by the last tap; identity comparison with the tapped
     * item decides between switching tracks and toggling the same one.
     */
    private Audio mCacheAudio;
    /**
     * Kept as one instance that the adapter holds; reloads clear and refill it rather than
     * replacing it.
     */
    private List<Audio> mAudioList;
    private String form;
    /**
     * Pick count as last reported by MediaNumberMsg; picks made here do not change it.
     */
    private int audioNumber = 0;


    /**
     * Each call clears and refills the shared list. The adapter and both listeners are built only
     * on the first call, and the RecyclerView gets a new layout manager and the same adapter on
     * every call.
     */
    private void loadRecorderData() {
        if (mAudioList == null) {
            mAudioList = new ArrayList<>();
        }
        if (mAudioPlayer == null) {
            mAudioPlayer = new AudioPlayer();
        }
        mAudioList.clear();

            // Runs on the thread that called this method; when called from onReceiveSaveEvent that
            // is the main thread, because that subscriber uses ThreadMode.MAIN.
            mAudioList.addAll(FileUtils.queryRecordings(mContext, AppConfig.recordDirectory));
            if (mAdapter == null) {
                mAdapter = new MediaItemAdapter(R.layout.adapter_audio_item, mAudioList);
                mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                    final Audio audio = mAudioList.get(position);
                    if (view.getId() == R.id.mp3_pick) {
                        // Unpicking an item that is already picked is never limited.
                        if (mAudioList.get(position).isSelect()) {
                            mAudioList.get(position).setSelect(false);
                            EventBus.getDefault().post(new MediaMsg(audio, false));
                        } else {
                            // how many audios may be picked depends on the calling feature
                            if (form.equals("type_joint")) {
                                // type_joint allows a pick while audioNumber is 0 to 2 (three in
                                // total), type_mix at 0 or 1, and any other key only at 0. A
                                // blocked pick returns before the adapter refresh.
                                if (audioNumber > 2) {
                                    showToast("一次最多拼接3个音频！");
                                    return;
                                }
                                mAudioList.get(position).setSelect(true);
                                EventBus.getDefault().post(new MediaMsg(audio, true));
                            } else if (form.equals("type_mix")) {
                                if (audioNumber > 1) {
                                    showToast("一次最多混合两个音频！");
                                    return;
                                }
                                mAudioList.get(position).setSelect(true);
                                EventBus.getDefault().post(new MediaMsg(audio, true));
                            } else {
                                if (audioNumber > 0) {
                                    showToast("此功能只适用于一个音频！");
                                    return;
                                }
                                mAudioList.get(position).setSelect(true);
                                EventBus.getDefault().post(new MediaMsg(audio, true));
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                });
                mAdapter.setOnItemClickListener((adapter, view, position) -> {
                    Audio audio = mAudioList.get(position);

                    // For example, tapping A plays A; tapping B clears A's flag and plays B;
                    // tapping B again clears its flag and stops the player.
                    if (mCacheAudio == null) {
                        mCacheAudio = audio;
                        audio.setPlaying(true);
                    } else {
                        if (mCacheAudio != audio) {
                            mCacheAudio.setPlaying(false);
                            mCacheAudio = audio;
                            mCacheAudio.setPlaying(true);
                        } else {
                            if (mCacheAudio.isPlaying()) {
                                mCacheAudio.setPlaying(false);
                            } else {
                                mCacheAudio.setPlaying(true);
                            }
                        }
                    }
                    mAdapter.notifyDataSetChanged();

                    // The flag just set decides between playing the tapped url and stopping.
                    if (mCacheAudio.isPlaying()) {
                        mAudioPlayer.play(mAudioList.get(position).getUrl());
                    } else {
                        mAudioPlayer.stop();
                    }

                    // Replaced on every tap, so it clears the flag of the item tapped last when
                    // playback completes.
                    mAudioPlayer.setOnCompletionListener(mp -> {
                        audio.setPlaying(false);
                        mAdapter.notifyDataSetChanged();
                    });

                });

            }
            // The list size after the query decides which of the RecyclerView and the empty view
            // is shown.
            if (mAudioList.size() > 0) {
                bind.rcvAudio.setVisibility(View.VISIBLE);
                bind.llEmpty.setVisibility(View.GONE);
            } else {
                bind.rcvAudio.setVisibility(View.GONE);
                bind.llEmpty.setVisibility(View.VISIBLE);
            }

            if (mAdapter != null) {
                bind.rcvAudio.setLayoutManager(new LinearLayoutManager(mContext));
                bind.rcvAudio.setAdapter(mAdapter);
            }

    }


    /**
     * The feature key is stored under func_from and read back into form by getBundleExtras.
     */
    public static RecorderFragment newInstance(String form) {
        RecorderFragment fragment = new RecorderFragment();
        Bundle bundle = new Bundle();
        bundle.putString("func_from", form);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void getBundleExtras(Bundle extras) {
        form = extras.getString("func_from");
    }

    @Override
    public FrAudioRecorderBinding onCreateViewBinding(LayoutInflater inflater, ViewGroup container) {
        // The passed inflater and container are ignored; the view is inflated without a parent.
        return FrAudioRecorderBinding.inflate(getLayoutInflater());
    }


    @Override
    public void initData() {
        loadRecorderData();
    }

    @Override
    public void initListener(View rootView) {
    }


    @Override
    public void initView(View rootView, @Nullable Bundle savedInstanceState) {
        // The guard avoids registering the same instance twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMediaNumber(MediaNumberMsg mediaalMsg) {
        // A non-empty path also unpicks every item whose url equals it before the adapter is
        // refreshed; an empty path only updates the count.
        audioNumber = mediaalMsg.getNumber();
        if (!TextUtils.isEmpty(mediaalMsg.getPath())) {
            for (int i = 0; i < mAudioList.size(); i++) {
                if (mAudioList.get(i).getUrl().equals(mediaalMsg.getPath())) {
                    mAudioList.get(i).setSelect(false);
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Empties the list, refreshes the adapter and queries the recordings again through
     * loadRecorderData, which also toggles the empty view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveSaveEvent(SaveMsg saveMsg) {
        if (mAudioList == null) {
            mAudioList = new ArrayList<>();
        }
        mAudioList.clear();
        // The adapter drops the old rows before the query runs.
        mAdapter.notifyDataSetChanged();
        loadRecorderData();
    }

    @Override
    public void onDestroy() {
        // The player exists only after loadRecorderData has run; it is stopped and released before
        // unregistering and before the superclass teardown.
        if (mAudioPlayer != null) {
            mAudioPlayer.stop();
            mAudioPlayer.release();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
