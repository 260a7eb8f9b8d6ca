/*
 * Shows the audio files returned by FileUtils.queryAudiosByPath (with an empty path) in a list
 * where the user can preview one track at a time and pick tracks for the feature named by the
 * func_from argument. The query runs on a worker thread and its result is handed to the UI thread,
 * which refills mAudioList, builds the adapter on the first load and toggles the empty view. Picks
 * and unpicks are posted as MediaMsg events. MediaNumberMsg sets the pick count and can unpick a
 * path, and SaveMsg triggers a fresh query. initView registers with EventBus before any event can
 * arrive, and onDestroy releases the player and unregisters.
 */
package com.zenlanex.videoconvert.fragment.sub;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenlanex.videoconvert.R;
import com.zenlanex.videoconvert.adapter.MediaItemAdapter;
import com.zenlanex.videoconvert.databinding.FrAudioListBinding;
import com.zenlanex.videoconvert.event.MediaMsg;
import com.zenlanex.videoconvert.event.MediaNumberMsg;
import com.zenlanex.videoconvert.event.SaveMsg;
import com.zenlanex.videoconvert.model.Audio;
import com.zenlanex.videoconvert.ui.vb.VbBaseFragment;
import com.zenlanex.videoconvert.until.FileUtils;

import player.AudioPlayer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MediaFragment extends VbBaseFragment<FrAudioListBinding> {

    private static final String TAG = "MediaListFragment";
    private MediaItemAdapter mAdapter;
    private AudioPlayer mAudioPlayer;
    /**
     * The item whose playing flag was set by the last tap; it is compared by identity with the
     * tapped item to choose between switching tracks and toggling the same one.
     */
    private Audio mCacheAudio;
    /**
     * Single list instance shared with the adapter: every reload clears and refills it in place
     * rather than replacing it, so the adapter built on the first load keeps seeing current data.
     */
    private List<Audio> mAudioList;
    /**
     * Feature key read from the func_from argument in getBundleExtras; type_joint allows three
     * picks, type_mix two, and any other value one.
     */
    private String form;
    /**
     * Number of picks currently held, as last reported by a MediaNumberMsg; picking or unpicking
     * in this fragment does not change it.
     */
    private int audioNumber = 0;


    /**
     * Makes sure the list and player exist, empties the list, then runs the query on a new thread
     * and posts the result to the UI thread. The adapter and both click listeners are created only
     * on the first completed load; later loads reuse them, but the RecyclerView gets a new layout
     * manager and the adapter again each time.
     */
    private void loadAudioData() {
        if (mAudioList == null) {
            mAudioList = new ArrayList<>();
        }
        if (mAudioPlayer == null) {
            mAudioPlayer = new AudioPlayer();
        }
        mAudioList.clear();

        Thread contactThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread; the result stays in a local list and touches
                // mAudioList only after the hop to the UI thread.
                List<Audio> mediaList = FileUtils.queryAudiosByPath(mContext, "");

                // 在主线程中更新 UI
                Activity activity = getActivity();
                // If the fragment has no activity when the query finishes, the result is dropped
                // and neither the list nor the view is updated.
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared again on the UI thread so that, if two loads overlap, each
                        // result replaces the list instead of being appended to it.
                        mAudioList.clear();
                        mAudioList.addAll(mediaList);

                        if (mAdapter == null) {
                            mAdapter = new MediaItemAdapter(R.layout.adapter_audio_item, mAudioList);
                            mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                                final Audio audio = mAudioList.get(position);
                                if (view.getId() == R.id.mp3_pick) {
                                    // Tapping the pick control on an item that is already picked
                                    // unpicks it, with no limit check.
                                    if (mAudioList.get(position).isSelect()) {
                                        mAudioList.get(position).setSelect(false);
                                        EventBus.getDefault().post(new MediaMsg(audio, false));
                                    } else {
                                        // how many audios may be picked depends on the calling feature
                                        if (form.equals("type_joint")) {
                                            // With type_joint a pick passes while audioNumber is
                                            // 0, 1 or 2, so at most three; type_mix passes only at
                                            // 0 or 1, and any other key only at 0. A blocked pick
                                            // returns before notifyDataSetChanged, so the item
                                            // stays unpicked.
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

                                // For example, tapping A sets A playing; tapping B then clears A
                                // and sets B playing; tapping B again flips B off, so the player
                                // stops.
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

                                // The flag set just above decides between playing the tapped
                                // item's url and stopping the player.
                                if (mCacheAudio.isPlaying()) {
                                    mAudioPlayer.play(mAudioList.get(position).getUrl());
                                } else {
                                    mAudioPlayer.stop();
                                }

                                // This listener is replaced on every tap. It clears the flag of
                                // the item tapped last, which is the one being played.
                                mAudioPlayer.setOnCompletionListener(mp -> {
                                    audio.setPlaying(false);
                                    mAdapter.notifyDataSetChanged();
                                });

                            });

                        }
                        if (mAdapter != null) {
                            bind.rcvAudio.setLayoutManager(new LinearLayoutManager(mContext));
                            bind.rcvAudio.setAdapter(mAdapter);
                        }

                        // Shows the empty view when the query returned no items.
                        updateUI();
                    }
                });
            }
        });
        contactThread.start();
    }


    /**
     * Stores the feature key under func_from, which getBundleExtras reads back into form.
     */
    public static MediaFragment newInstance(String form) {
        MediaFragment fragment = new MediaFragment();
        Bundle bundle = new Bundle();
        bundle.putString("func_from", form);
        fragment.setArguments(bundle);
        return fragment;
    }



    /**
     * A null or empty list shows llEmpty and hides the RecyclerView; otherwise the reverse.
     */
    private void updateUI() {
        if (mAudioList == null || mAudioList.size() == 0) {
            bind.llEmpty.setVisibility(View.VISIBLE);
            bind.rcvAudio.setVisibility(View.GONE);
        } else {
            bind.llEmpty.setVisibility(View.GONE);
            bind.rcvAudio.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getBundleExtras(Bundle extras) {
        form = extras.getString("func_from");
    }

    @Override
    public FrAudioListBinding onCreateViewBinding(LayoutInflater inflater, ViewGroup container) {
        // Uses the fragment's own inflater; the passed inflater and container are ignored, so the
        // view is not attached to a parent here.
        return FrAudioListBinding.inflate(getLayoutInflater());
    }


    @Override
    public void initData() {
        loadAudioData();
    }

    @Override
    public void initListener(View rootView) {
        // Replaces the list contents synchronously on the UI thread with the title matches. A
        // blank or whitespace-only query only shows a toast. Assumes the first load has already
        // created mAdapter.
        bind.tvMediaSearch.setOnClickListener(v -> {
            String title = bind.mediaSearchEdit.getText().toString().trim();
            if (!TextUtils.isEmpty(title)) {
                mAudioList.clear();
                mAudioList.addAll(FileUtils.queryAudiosByTitle(mContext, title));
                mAdapter.notifyDataSetChanged();
            } else {
                showToast("请输入音频名");
            }
        });
    }


    @Override
    public void initView(View rootView, @Nullable Bundle savedInstanceState) {
        // The guard prevents a second registration of the same instance when the view is created
        // again; EventBus throws if a subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player exists only once loadAudioData has run.
        if (mAudioPlayer != null) {
            mAudioPlayer.stop();
            mAudioPlayer.release();
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMediaNumber(MediaNumberMsg mediaalMsg) {
        // A non-empty path also clears the select flag on every list item whose url equals it, and
        // the adapter is refreshed. An empty path only updates the count.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveSaveEvent(SaveMsg saveMsg) {
        // Reloads the list on a worker thread the same way loadAudioData does, but only refreshes
        // the existing adapter and empty view; it never creates the adapter or its listeners.
        if (mAudioList == null) {
            mAudioList = new ArrayList<>();
        }
        mAudioList.clear();

        Thread contactThread = new Thread(new Runnable() {
            @Override
            public void run() {
                List<Audio> mediaList = FileUtils.queryAudiosByPath(mContext, "");

                // 在主线程中更新 UI
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mAudioList.clear();
                        mAudioList.addAll(mediaList);
                        mAdapter.notifyDataSetChanged();
                        updateUI();
                    }
                });
            }
        });
        contactThread.start();


    }

}
