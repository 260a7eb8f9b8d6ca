/*
 * Lists audio files returned by a path query and lets the user play one at a time and pick items
 * for a later step, with a pick cap set by the mode given to newInstance. initData calls
 * loadRecorderData, which fills mAudioList synchronously and chooses the list or the empty view
 * right away. Picks are posted on EventBus as MediaMsg. The selected count and any deselection
 * come back as MediaNumberMsg.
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
import com.zenlanex.videoconvert.databinding.FrAudioDownloadBinding;
import com.zenlanex.videoconvert.event.MediaMsg;
import com.zenlanex.videoconvert.event.MediaNumberMsg;
import com.zenlanex.videoconvert.model.Audio;
import com.zenlanex.videoconvert.ui.vb.VbBaseFragment;
import com.zenlanex.videoconvert.until.FileUtils;

import player.AudioPlayer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownloadFragment extends VbBaseFragment<FrAudioDownloadBinding> {
    private static final String TAG = "MusicListFragment";

    private List<Audio> mAudioList;
    private MediaItemAdapter mAdapter;
    private AudioPlayer mAudioPlayer;
    /**
     * Last item tapped for playback, compared by reference to tell a track switch from a toggle of
     * the same item.
     */
    private Audio mCacheAudio;
    /**
     * Mode from "func_from": "type_joint" allows three picks, "type_mix" two, and anything else
     * one.
     */
    private String form;
    /**
     * Only updated by onReceiveMediaNumber; the click handler reads it but never changes it.
     */
    private int audioNumber = 0;

    /**
     * Stores the mode under the key getBundleExtras reads.
     */
    public static DownloadFragment newInstance(String func_form) {
        DownloadFragment fragment = new DownloadFragment();
        Bundle bundle = new Bundle();
        bundle.putString("func_from", func_form);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(View contentView, @Nullable Bundle savedInstanceState) {
        // The check avoids the exception EventBus throws when one subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void getBundleExtras(Bundle extras) {
        form = extras.getString("func_from");
    }

    @Override
    public FrAudioDownloadBinding onCreateViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FrAudioDownloadBinding.inflate(getLayoutInflater());
    }

    /**
     * Nothing to attach here; the row listeners are set in loadRecorderData.
     */
    @Override
    public void initListener(View contentView) {
    }

    @Override
    public void initData() {
        loadRecorderData();
    }

    /**
     * The list, player and adapter are built on the first call only, so listeners attach once.
     * Later calls just reload the list and rebind the RecyclerView.
     */
    private void loadRecorderData() {
        if (mAudioList == null) {
            mAudioList = new ArrayList<>();
        }

        if (mAudioPlayer == null) {
            mAudioPlayer = new AudioPlayer();
        }

        mAudioList.clear();
//        指定路径
        mAudioList.addAll(FileUtils.queryAudiosByPath(mContext, "%/download/"));

        if (mAdapter == null) {
            mAdapter = new MediaItemAdapter(R.layout.adapter_audio_item, mAudioList);
            // Only the pick control reacts. Deselecting never checks the cap. Selecting is refused
            // with a toast and no notify once the count reaches the cap: in "type_joint",
            // audioNumber 2 still allows a third pick, while 3 > 2 refuses a fourth.
            mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                Audio audio = mAudioList.get(position);
                if (view.getId() == R.id.mp3_pick) {
                    if (mAudioList.get(position).isSelect()) {
                        mAudioList.get(position).setSelect(false);
                        //取消选中
                        EventBus.getDefault().post(new MediaMsg(audio, false));
                    } else {
                        if (form.equals("type_joint")) {
                            if (audioNumber > 2) {
                                showToast("一次最多拼接3个音频！");
                                return;
                            } else {
                                mAudioList.get(position).setSelect(true);
                                EventBus.getDefault().post(new MediaMsg(audio, true));
                            }
                        } else if (form.equals("type_mix")) {
                            if (audioNumber > 1) {
                                showToast("一次最多混合两个音频！");
                                return;
                            } else {
                                mAudioList.get(position).setSelect(true);
                                EventBus.getDefault().post(new MediaMsg(audio, true));
                            }
                        } else {
                            if (audioNumber > 0) {
                                showToast("此功能只适用于一个音频！");
                                return;
                            } else {
                                mAudioList.get(position).setSelect(true);
                                EventBus.getDefault().post(new MediaMsg(audio, true));
                            }
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }
            });

            // Playback toggle: the first tap plays the item. Tapping another item clears the old
            // flag and plays the new one. Tapping the cached item flips between stop and play.
            mAdapter.setOnItemClickListener((adapter, view, position) -> {

                Audio audio = mAudioList.get(position);

                if (mCacheAudio == null) {
//                    第一次播放
                    mCacheAudio = audio;
                    mCacheAudio.setPlaying(true);
                } else {
                    //当前音频文件和曾经播放过的不一样，说明已经点击了其他音频
                    if (mCacheAudio != audio) {
                        mCacheAudio.setPlaying(false);
                        mCacheAudio = audio;
                        mCacheAudio.setPlaying(true);
                    } else {
                        //第二次点击，暂停
                        if (mCacheAudio.isPlaying()) {
                            mCacheAudio.setPlaying(false);
                        } else {
                            //否则就是重新播放
                            mCacheAudio.setPlaying(true);
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
                if (mCacheAudio.isPlaying()) {
                    // The URL comes from the tapped row, which is the object just cached.
                    mAudioPlayer.play(mAudioList.get(position).getUrl());
                } else {
                    mAudioPlayer.stop();
                }
                // Set again on every click; it clears the playing flag of the item clicked last.
                mAudioPlayer.setOnCompletionListener(mp -> {
                    audio.setPlaying(false);
                    //播放完成，刷新列表
                    mAdapter.notifyDataSetChanged();
                });

            });
        }

        // The list and the empty view are chosen here from the loaded count, since no later load
        // step exists.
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
     * Delivered on the main thread. The count is always stored, and a non-empty path clears the
     * select flag of every row with that URL, followed by one notify.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMediaNumber(MediaNumberMsg msg) {
        audioNumber = msg.getNumber();

        if (!TextUtils.isEmpty(msg.getPath())) {
            for (int i = 0; i < mAudioList.size(); i++) {
                if (mAudioList.get(i).getUrl().equals(msg.getPath())) {
                    mAudioList.get(i).setSelect(false);
                }
            }

            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The player is stopped and released and the bus unregistered before the base class's
     * onDestroy runs. The null check covers a destroy that happens before initData created the
     * player.
     */
    @Override
    public void onDestroy() {
        if (mAudioPlayer != null) {
            mAudioPlayer.stop();
            mAudioPlayer.release();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
