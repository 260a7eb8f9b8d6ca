/*
 * Binds a list of Audio items into rows for a BaseQuickAdapter list. Each row shows the display
 * name and a pick icon chosen by the item's selection flag. Duration and last-modified date come
 * from a fresh FileUtils.createAudio call on the item's URL. The date text is always hidden.
 */
package com.zenlanex.videoconvert.adapter;

import android.view.View;
import android.widget.ImageView;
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

/**
 * 音视频列表
 */
public class MediaItemAdapter extends BaseQuickAdapter<Audio, BaseViewHolder> {

    public MediaItemAdapter(int layoutResId, @Nullable List<Audio> data) {
        super(layoutResId, data);
        // Registers the pick icon as a child-click target, so the adapter's child click callback
        // fires when it is tapped.
        addChildClickViewIds(R.id.mp3_pick);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, Audio item) {
        ImageView imageView = helper.getView(R.id.mp3_play);
        if(item.isSelect()){
            // The icon follows isSelect on every bind, so a change of selection shows only after
            // the row is rebound.
            helper.setImageResource(R.id.mp3_pick,R.mipmap.liebiao_icon_choice);
        }else {
            helper.setImageResource(R.id.mp3_pick, R.mipmap.payment_icon_normal);
        }
        helper.setText(R.id.mp3_name,item.getDisplayName());
        TextView mp3_date = helper.getView(R.id.mp3_date);
        TextView mp3_size = helper.getView(R.id.mp3_size);
        TextView mp3_time = helper.getView(R.id.mp3_time);
        mp3_date.setVisibility(View.GONE);
        // Duration and modified time are read from the file on every bind. If createAudio returns
        // null, both texts are cleared.
        Audio audio = FileUtils.createAudio(item.getUrl(), 1);
        if(audio != null){
            mp3_time.setText(audio.getDuration());
            // The view with id mp3_size receives the formatted modification date.
            mp3_size.setText(MediaTimeUtil.formatDate(audio.getLastModified()));
        }else {
            mp3_time.setText("");
            mp3_size.setText("");
        }
    }
}
