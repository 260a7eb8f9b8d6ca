/*
 * Binds audio entries into list rows, taking the name from the item and the duration and time
 * details from the file again on every bind, with the date view hidden.
 */
package com.zenlanex.videoconvert.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenlanex.videoconvert.R;
import com.zenlanex.videoconvert.media.MediaTimeUtil;
import com.zenlanex.videoconvert.model.Audio;
import com.zenlanex.videoconvert.until.FileUtils;

import java.util.List;

public class WorksAudioAdapter extends BaseQuickAdapter<Audio, BaseViewHolder> {

    public WorksAudioAdapter(int layoutResId, @Nullable List<Audio> data) {
        super(layoutResId, data);
        // Registers the pick view so taps on it reach the adapter's child click listener.
        addChildClickViewIds(R.id.mp3_pick);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, Audio item) {
        helper.setText(R.id.mp3_name,item.getDisplayName());
        TextView tv_date = helper.getView(R.id.mp3_date);
        TextView tv_size = helper.getView(R.id.mp3_size);
        TextView tv_time = helper.getView(R.id.mp3_time);
        tv_date.setVisibility(View.GONE);
        // Audio details are rebuilt from the file at getUrl() on every bind. When this returns
        // null, the time and size views are cleared.
        Audio audio = FileUtils.createAudio(item.getUrl(), 1);
        if (audio!=null){
            tv_time.setText(audio.getDuration());
            // The mp3_size view receives the file's last-modified value as formatted by
            // MediaTimeUtil.
            tv_size.setText(MediaTimeUtil.formatDate(audio.getLastModified()));
        } else {
            tv_time.setText("");
            tv_size.setText("");
        }

    }
}
