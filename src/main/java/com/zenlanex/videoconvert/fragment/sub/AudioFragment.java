/*
 * Lets the user search external storage for audio files by name, list the matches, play one at a
 * time and pick items for a later step. The number of picks allowed depends on the mode passed to
 * newInstance. initData builds the player and adapter around the shared mAudioList, which starts
 * empty. The search button clears that list and calls flatMap, which fills it off the main thread
 * and chooses between the list and the empty view when the walk completes. Picks go out on
 * EventBus as MediaMsg, and the selected count comes back as MediaNumberMsg, which can also
 * deselect a row by path.
 */
package com.zenlanex.videoconvert.fragment.sub;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenlanex.videoconvert.R;
import com.zenlanex.videoconvert.adapter.MediaItemAdapter;
import com.zenlanex.videoconvert.databinding.FrAudioAllBinding;
import com.zenlanex.videoconvert.dialog.DialogMgr;
import com.zenlanex.videoconvert.dialog.KAlertDialog;
import com.zenlanex.videoconvert.event.MediaMsg;
import com.zenlanex.videoconvert.event.MediaNumberMsg;
import com.zenlanex.videoconvert.model.Audio;
import com.zenlanex.videoconvert.ui.vb.VbBaseFragment;
import com.zenlanex.videoconvert.until.AudioFileUtils;
import com.zenlanex.videoconvert.until.FileUtils;
import com.zenlanex.videoconvert.until.RxSchedulers;

import player.AudioPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.functions.Func1;
import rx.Observer;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class AudioFragment extends VbBaseFragment<FrAudioAllBinding> {
    private static final String TAG = "AllAudioFragment";

    private List<Audio> mAudioList;
    private MediaItemAdapter mAdapter;
    private AudioPlayer mAudioPlayer;
    /**
     * Last item tapped for playback. It is compared by reference to decide between switching
     * tracks and toggling the same one, and it stays set after playback ends.
     */
    private Audio mCacheAudio;
    /**
     * Mode read from the "func_from" argument: "type_joint" caps selection at three, "type_mix" at
     * two, and any other value at one.
     */
    private String form;
    /**
     * Selected count as last reported by MediaNumberMsg; this class never changes it itself, so it
     * only moves when that event arrives.
     */
    private int audioNumber = 0;
    /**
     * Handle of the running search, kept so that starting a new search can cancel it.
     */
    private Subscription mSearchSubscription;

    /**
     * Stores the mode under "func_from", the same key getBundleExtras reads back.
     */
    public static AudioFragment newInstance(String func_form) {
        AudioFragment fragment = new AudioFragment();
        Bundle bundle = new Bundle();
        bundle.putString("func_from", func_form);
        fragment.setArguments(bundle);
        return fragment;
    }

    private KAlertDialog mProgressDialog;

    @Override
    public void initView(View contentView, @Nullable Bundle savedInstanceState) {
        // The dialog is created once here; showProgress and hideProgress only show and dismiss
        // this instance.
        mProgressDialog = DialogMgr.get().createAudioSaveDialog(mContext, "音频搜索中...");
        // EventBus throws if one subscriber registers twice, so the check keeps a repeated
        // initView from failing.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    private void hideProgress() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Runs on the main thread, so it may touch the adapter directly. The count is stored even when
     * no path is given; a non-empty path clears the select flag of every row whose URL equals it.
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

    @Override
    public void getBundleExtras(Bundle extras) {
        form = extras.getString("func_from");
    }

    @Override
    public FrAudioAllBinding onCreateViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FrAudioAllBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initListener(View contentView) {
        // An empty or all-space name returns before any state changes. Otherwise the list is
        // hidden and cleared before the search starts, so old and new results never mix and the
        // rows stay hidden until onCompleted decides.
        bind.tvMediaSearch.setOnClickListener(v -> {
            String dirName = bind.mediaSearchEdit.getText().toString().trim();
            if (TextUtils.isEmpty(dirName)) {
                showToast("请输入音频文件名");
                return;
            }

            showProgress();

            hideSoftKeyboard(bind.tvMediaSearch);

            bind.llEmpty.setVisibility(View.VISIBLE);
            bind.rcvAudio.setVisibility(View.GONE);

            // Cleared in place, because the adapter holds this same list object and sees the
            // change on its next notify.
            mAudioList.clear();

            flatMap(dirName);
        });

    }

    @Override
    public void initData() {
        // Starts in the empty state because loadAllAudioData adds nothing; rows appear only after
        // a search.
        bind.llEmpty.setVisibility(View.VISIBLE);
        bind.rcvAudio.setVisibility(View.GONE);

        loadAllAudioData();
    }

    /**
     * The list, player and adapter are created on the first call only, so listeners are attached
     * once. The list is cleared on every call, and the adapter is reattached to the RecyclerView
     * each time.
     */
    private void loadAllAudioData() {
        if (mAudioList == null) {
            mAudioList = new ArrayList<>();
        }

        if (mAudioPlayer == null) {
            mAudioPlayer = new AudioPlayer();
        }

        mAudioList.clear();

        if (mAdapter == null) {
            mAdapter = new MediaItemAdapter(R.layout.adapter_audio_item, mAudioList);
            // Only the pick control reacts. Tapping a selected row deselects it without a cap
            // check. Tapping an unselected row shows a toast and returns before the notify when
            // the count has reached the mode's cap: in "type_mix" with audioNumber 2, the test 2 >
            // 1 refuses a third pick.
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

            // Toggles playback around mCacheAudio. The first tap on A plays A. Tapping B while A
            // is cached clears A's flag and plays B. Tapping the cached item again stops it, and
            // one more tap calls play again.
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

        if (mAdapter != null) {
            bind.rcvAudio.setLayoutManager(new LinearLayoutManager(mContext));
            bind.rcvAudio.setAdapter(mAdapter);
        }
    }


    /**
     * Walks external storage from its root for files matching the name, turns each into an Audio
     * and appends it to mAudioList. Any earlier search is unsubscribed first, since its results
     * would otherwise land in the list the click has just cleared.
     */
    private void flatMap(String dirName) {
        if (mSearchSubscription != null) {
            mSearchSubscription.unsubscribe();
        }

        // The walk and file parsing run on the IO scheduler. Callbacks run on the scheduler from
        // RxSchedulers, where they touch the list and the views.
        mSearchSubscription = Observable.just(new File(Environment.getExternalStorageDirectory().getAbsolutePath()))
                .flatMap(dir -> {
                    return AudioFileUtils.searchAudioFiles(dir, dirName);
                })
                .flatMap(new Func1<File, Observable<Audio>>() {
                    @Override
                    public Observable<Audio> call(File f) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(f.getName());
                        sb.append("---");
                        // A null result maps to an empty stream, so that file is skipped without
                        // ending the search.
                        Audio audio = FileUtils.createAudio(f.getAbsolutePath(), 0);
                        if (audio != null) {
                            return Observable.just(audio);
                        }
                        return Observable.empty();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(RxSchedulers.getScheduler())
                .subscribe(new Observer<Audio>() {
                    @Override
                    public void onCompleted() {
                        hideProgress();

                        // The adapter is notified only here, so matches appear together when the
                        // walk ends, not one by one.
                        if (mAudioList.size() > 0) {
                            bind.llEmpty.setVisibility(View.GONE);
                            bind.rcvAudio.setVisibility(View.VISIBLE);
                        } else {
                            bind.llEmpty.setVisibility(View.VISIBLE);
                            bind.rcvAudio.setVisibility(View.GONE);
                        }
                        mAdapter.notifyDataSetChanged();
                        showToast("扫描完成");
                    }

                    @Override
                    public void onError(Throwable e) {
                        String message = e.getMessage();
                        hideProgress();
                    }

                    @Override
                    public void onNext(Audio audio) {
                        mAudioList.add(audio);
                    }
                });

    }


    private void showProgress() {
        if (mProgressDialog != null) {
            mProgressDialog.showProgress();
        }
    }

    /**
     * Needs only a view attached to the window whose keyboard should close; flag 0 passes no hide
     * options.
     */
    public static void hideSoftKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hideProgress();

        if (mAudioPlayer != null) {
            mAudioPlayer.stop();
            mAudioPlayer.release();
        }

        EventBus.getDefault().unregister(this);

    }

}
