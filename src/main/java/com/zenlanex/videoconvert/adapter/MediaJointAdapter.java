/*
 * RecyclerView adapter for an ordered list of picked Audio items that the user can reorder by
 * dragging. Each bind shows the name and reloads duration and modification date from the file. It
 * also arms a long press that starts an ItemTouchHelper drag, and stores the row position on the
 * play button. The shared MyClickListener reads that position back from the view tag and passes it
 * to myOnClick.
 */
package com.zenlanex.videoconvert.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlanex.videoconvert.R;
import com.zenlanex.videoconvert.media.MediaTimeUtil;
import com.zenlanex.videoconvert.model.Audio;
import com.zenlanex.videoconvert.until.FileUtils;

import java.util.List;

import androidx.annotation.NonNull;

public class MediaJointAdapter extends RecyclerView.Adapter<MediaJointAdapter.MyViewHolder> {
    /**
     * Holds the caller's list reference rather than a copy, so changes made through that reference
     * appear here once the adapter is notified.
     */
    private List<Audio> mAudioList;
    private Context mContext;
    private ItemTouchHelper mItemHelper;
    private MyClickListener listener;

    public MediaJointAdapter(Context context, List<Audio> mp3s, ItemTouchHelper mItemHelper, MyClickListener listener){
        this.mContext = context;
        this.mAudioList = mp3s;
        this.mItemHelper = mItemHelper;
        this.listener = listener;
    }


    @NonNull
    @SuppressLint("InflateParams")
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent means layout params declared on the item root are not
        // applied by the inflater.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.adapter_audio_picked,null,false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, final int position) {
        Audio audio = mAudioList.get(position);
        myViewHolder.tv_name.setText(audio.getDisplayName());
        // File metadata is re-read on each bind. A null result clears the duration and size texts.
        Audio audio2 = FileUtils.createAudio(audio.getUrl(),1);
        if(audio2 != null){
            myViewHolder.tv_duration.setText(audio2.getDuration());
            myViewHolder.tv_size.setText(MediaTimeUtil.formatDate(audio2.getLastModified()));
        } else {
            myViewHolder.tv_duration.setText("");
            myViewHolder.tv_size.setText("");
        }
        myViewHolder.ll_root.setOnLongClickListener(v -> {
            // Dragging needs at least two items; with a single item the long press does nothing
            // here.
            if (mAudioList.size()>1) {
                mItemHelper.startDrag(myViewHolder);//需要拖拽的holder
            }
            // Returning false leaves the long click unconsumed, so other long-click handling still
            // runs.
            return false;
        });

        // The tag holds the position from the most recent bind, which MyClickListener later casts
        // back to Integer and passes to myOnClick.
        myViewHolder.iv_play.setTag(position);
        myViewHolder.iv_play.setOnClickListener(listener);

    }

    @Override
    public int getItemCount() {
        return mAudioList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        private LinearLayout ll_root;
        private TextView tv_name,tv_duration,tv_size,tv_date;
        private ImageView iv_play;

        public MyViewHolder(View v){
            super(v);
            ll_root = v.findViewById(R.id.item_root);
            tv_name = v.findViewById(R.id.mp3_name);
            tv_duration = v.findViewById(R.id.mp3_time);
            tv_size = v.findViewById(R.id.mp3_size);
            tv_date = v.findViewById(R.id.mp3_date);
            iv_play = v.findViewById(R.id.mp3_play);
        }
    }


    /**
     * Bridges plain view clicks to a position-aware callback; it expects each clicked view to
     * carry an Integer tag, which this adapter sets on the play button.
     */
    public static abstract class MyClickListener implements View.OnClickListener {
        public abstract void myOnClick(int position, View v);

        @Override
        public void onClick(View v) {
            myOnClick((Integer) v.getTag(), v);
        }
    }
}
