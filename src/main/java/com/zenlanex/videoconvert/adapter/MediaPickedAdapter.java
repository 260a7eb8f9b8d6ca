/*
 * RecyclerView adapter that shows picked media files as 68 dp square thumbnails loaded with Glide,
 * with a duration label on videos. The list passed in is held and extended in place by
 * addMediaFiles, which skips files already present. Taps on a tile are forwarded by position to an
 * optional OnItemDeleteListener. A max value can be stored and read back but is not used inside
 * this adapter.
 */
package com.zenlanex.videoconvert.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valrotia.base.util.DensityUtil;

import com.bumptech.glide.Glide;
import com.zenlanex.videoconvert.R;
import com.zenlanex.videoconvert.media.data.MediaFile;

import java.util.List;

public class MediaPickedAdapter extends RecyclerView.Adapter<MediaPickedAdapter.PicViewHolder> {

    private Context mContext;
    private List<MediaFile> mDataSource;

    private int mCurrentSelectedPosition = -1;
    private OnItemDeleteListener mOnItemDeleteListener;

    private int mMax = -1;

    public MediaPickedAdapter(Context context, List<MediaFile> datas) {
        this.mContext = context;
        this.mDataSource = datas;
    }



    /**
     * Minutes include folded-in hours, so 3725 s gives min = 60 + 2 = 62 and second = 5, shown as
     * 62:05; zero or negative input returns 00:00.
     */
    private String secToTime(int second) {
        String ms = "00:00";
        if (second <= 0)
            return ms;
        else {
            int min = second / 3600 * 60 + (second % 3600) / 60;
            second = second % 60;
            ms = String.format("%02d:%02d",min, second);
        }
        return ms;
    }

    public void addMediaFiles(List<MediaFile> mediaFiles){
        // With a null data list the call is a no-op.
        if(mDataSource == null) return;
        for (MediaFile file : mediaFiles) {
            // Duplicates are detected with List.contains, so MediaFile equality decides what
            // counts as already present.
            if (mDataSource.contains(file)) continue;
            mDataSource.add(file);
            // notifyDataSetChanged runs once per file actually added, not once per call.
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return mDataSource == null ? 0 : mDataSource.size();
    }

    public int getMax() {
        return mMax;
    }

    public List<MediaFile> getMediaFiles() {
        return mDataSource;
    }

    public void setMax(int mMax) {
        this.mMax = mMax;
    }

    public void setOnItemDeleteListener(OnItemDeleteListener mOnItemDeleteListener) {
        this.mOnItemDeleteListener = mOnItemDeleteListener;
    }

    @Override
    public void onBindViewHolder(@NonNull PicViewHolder holder, int position) {
        final MediaFile file = mDataSource.get(position);
        holder.setThumbNail(mContext, file.getPath());

        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // Views inflated with a null parent may have no layout params yet, so a WRAP_CONTENT set
        // is created before the size is forced.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Width and height are both fixed at 68 dp, converted and rounded by DensityUtil.dpToPx.
        layoutParams.height = DensityUtil.dpToPx(mContext, 68);
        layoutParams.width = DensityUtil.dpToPx(mContext, 68);

        holder.itemView.setLayoutParams(layoutParams);

        holder.itemView.setOnClickListener(v -> {
            if (mOnItemDeleteListener != null) {
                // The position captured at bind time is passed, and the listener fires on a tap
                // anywhere on the item.
                mOnItemDeleteListener.onItemClicked(position);
            }
        });

        // type 0 is a video file
        if (file.getType() == 0) {
            holder.mDurationTextView.setVisibility(View.VISIBLE);
            holder.mDurationTextView.getPaint().setAntiAlias(true);
            // getDuration is divided by 1000 and anything under one second is raised to 1, so 500
            // shows 00:01 and 59500 shows 00:59.
            int sec = (int) (file.getDuration() / 1000);
            if (sec >= 1) {
                sec = (int) (file.getDuration() / 1000);
            } else {
                sec = 1;
            }
            String time = secToTime(sec);
            holder.mDurationTextView.setText(time);
            holder.mDurationTextView.setVisibility(View.VISIBLE);
        } else {
            holder.mDurationTextView.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public PicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_media_picked, null, false);

        final PicViewHolder holder = new PicViewHolder(view);
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so holders are reused only for
        // the same position.
        return position;
    }

    public class PicViewHolder extends RecyclerView.ViewHolder {

        public ImageView mMediaThumbnailImageView;
        public ImageView mDelImageView;
        public TextView mDurationTextView;

        public PicViewHolder(@NonNull View itemView) {
            super(itemView);
            mMediaThumbnailImageView = itemView.findViewById(R.id.video_thumbnail);
            mDelImageView = itemView.findViewById(R.id.iv_delete);
            mDurationTextView = itemView.findViewById(R.id.duration_text);
        }

        public void setThumbNail(Context context, String path) {
            // Glide.with(context) ties the load to that context's lifecycle and fills the
            // thumbnail asynchronously from the path.
            Glide.with(context).load(path).into(mMediaThumbnailImageView);
        }
    }

    public interface OnItemDeleteListener {
        void onItemClicked(int position);
    }
}
