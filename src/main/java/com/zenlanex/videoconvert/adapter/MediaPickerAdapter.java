/*
 * Shows a grid of media items in a RecyclerView, each cell sized as a square from a container
 * length supplied by a listener, with a Glide thumbnail, a duration label for videos and a flag on
 * selected items. The adapter keeps two lists: the displayed items and the current selection,
 * which callers read back through getters. A tap on a cell toggles that item in the selection,
 * subject to a limit that also counts items picked earlier, and then rebinds all cells.
 * Single-choice mode makes both adding items and selecting one replace the previous contents, and
 * lets a tap replace the selection whatever the limit. Selection changes are reported to an
 * optional listener.
 */
package com.zenlanex.videoconvert.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.vellavex.util.ToastUtil;

import com.bumptech.glide.Glide;
import com.zenlanex.videoconvert.R;
import com.zenlanex.videoconvert.media.data.MediaFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import logging.DebugLog;

public class MediaPickerAdapter extends RecyclerView.Adapter<MediaPickerAdapter.MediaItemViewHolder> {

    private static final String TAG = "xxxxxxx";

    private Context mContext;
    private Activity mActivity;
    private ArrayList<MediaFile> mDataSource;
    /**
     * Current selection in the order items were chosen; getSecletedMediaFileIndex reports
     * positions from this order, and getCheckedMediaFiles hands out this list itself.
     */
    private ArrayList<MediaFile> selectedMedia;
    /**
     * Set to the bound position whenever a cell is tapped.
     */
    private int mCurrentSelectedPosition = -1;
    /**
     * Upper bound on selected items including mHasPicked; zero or negative means no limit is
     * applied.
     */
    private int mMax = -1;
    /**
     * Items picked before this adapter was created; they count toward mMax but are not held in
     * selectedMedia.
     */
    private int mHasPicked = 0;
    private onItemClickListener mOnItemClickListener;
    private OnChosenItemListener mOnChosenItemRemoveListener;

    private OnGetContainerViewOrientSizeListener mOnGetContainerViewOrientSizeListener;

    // formats seconds as total minutes and seconds, "mm:ss"
    private String secToTime(int i){
        if (i<=0){
            return "00:00";
        }
        // Whole hours become minutes and are added to the leftover minutes, so the result can pass
        // 59 minutes: 3725 s gives 60 + 125/60 = 62 minutes and 5 seconds, "62:05".
        int minute=i/3600*60;
        int rest=i%3600;
        minute=minute+rest/60;
        int second=rest%60;
        return String.format("%02d:%02d", minute, second);
    }

    public int dp2px(float dp) {
        // The cast truncates, so 1.5 dp at a density of 3 becomes 4 px rather than 4.5.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, mContext.getResources().getDisplayMetrics());
    }

    public MediaPickerAdapter(Context context, Activity activity) {
        this(context, activity, null);
    }

    public MediaPickerAdapter(Context context, Activity activity, List<MediaFile> mediaFiles) {
        this(context, activity, mediaFiles, 0);
    }

    /**
     * The incoming list is copied into a new list, so later changes to the caller's list don't
     * reach the adapter; hasPickedCount feeds the selection limit.
     */
    public MediaPickerAdapter(Context context, Activity activity, List<MediaFile> mediaFiles, int hasPickedCount) {
        mContext = context;
        mActivity = activity;
        mDataSource = new ArrayList<>();
        selectedMedia = new ArrayList<>();
        if (mediaFiles != null) {
            mDataSource.addAll(mediaFiles);
        }
        mHasPicked = hasPickedCount;
    }

    public void addMediaFile(MediaFile mf) {
        if (mDataSource != null) {
            // Taken before adding, so it is the position the new item lands on.
            int index = mDataSource.size();
            // In single-choice mode the whole data set is replaced by this one item; otherwise it
            // is appended only if no equal item is already present.
            if(mIsSingleChoose){
                mDataSource.clear();
                mDataSource.add(mf);
                notifyDataSetChanged();
            }else {
                if (!mDataSource.contains(mf)) {
                    mDataSource.add(mf);
                    notifyItemInserted(index);
                }
            }

        }
    }

    public void addMediaFiles(List<MediaFile> mediaFiles) {
        if (mDataSource != null) {
            // Items equal to one already present are skipped, and existing items keep their place.
            for(MediaFile mf: mediaFiles) {
                if (!mDataSource.contains(mf)) {
                    mDataSource.add(mf);
                    notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Read by addMediaFile, addSelectedMediaFile and the tap limit check; changing it does not
     * alter lists already held.
     */
    private boolean mIsSingleChoose;

    public void setIsSingleChoose(boolean isSingleChoose) {
        mIsSingleChoose = isSingleChoose;
    }

    public boolean isIsSingleChoose(){
        return mIsSingleChoose;
    }

    public void addSelectedMediaFile(MediaFile mediaFile) {
        if (mIsSingleChoose){   //只能选择一个媒体文件
            if (selectedMedia != null){
                selectedMedia.clear();
            }else {
                selectedMedia = new ArrayList<>();
            }
            selectedMedia.add(mediaFile);
        }else {
            if (selectedMedia != null) {
                if (!selectedMedia.contains(mediaFile)) {
                    selectedMedia.add(mediaFile);
                }
            }
        }


        // The listener is told of an add even when, in multi-choice mode, the item was already
        // selected and the list did not change.
        if (mOnChosenItemRemoveListener != null) {
            mOnChosenItemRemoveListener.onMediaItemAdd(mediaFile);
        }
    }

    public void removeSelectedMediaFile(MediaFile mediaFile) {
        if (selectedMedia != null) {
            if (selectedMedia.contains(mediaFile)) {
                selectedMedia.remove(mediaFile);
            }
        }

        // Fires whether or not the item was in the selection.
        if (mOnChosenItemRemoveListener != null) {
            mOnChosenItemRemoveListener.onMediaItemRemoved(mediaFile);
        }
    }

    /**
     * Removes by position in the selection list without notifying the listener or redrawing; an
     * index outside the list throws.
     */
    public void removeSelectedItem(int index) {
        if (selectedMedia != null) {
            selectedMedia.remove(index);
        }
    }

    /**
     * Same as removeSelectedMediaFile but also rebinds all cells, so the flag disappears at once.
     */
    public void removePickedMedia(MediaFile mediaFile) {
        if (selectedMedia != null) {
            if (selectedMedia.contains(mediaFile)) {
                selectedMedia.remove(mediaFile);
            }
        }
        notifyDataSetChanged();
        if (mOnChosenItemRemoveListener != null) {
            mOnChosenItemRemoveListener.onMediaItemRemoved(mediaFile);
        }
    }

    public boolean isMediaFileSelected(MediaFile mediaFile) {
        if (selectedMedia != null) {
            return selectedMedia.contains(mediaFile);
        }

        return false;
    }

    public ArrayList<MediaFile> getCheckedMediaFiles() {
        // Returns the adapter's own list, so changes made by the caller alter the selection
        // directly.
        return selectedMedia;
    }

    public ArrayList<MediaFile> getMediaFiles() {
        return mDataSource;
    }

    public int getMax() {
        return mMax;
    }

    public void setMax(int max) {
        this.mMax = max;
    }

    public void setOnChosenItemRemoveListener(OnChosenItemListener listener) {
        mOnChosenItemRemoveListener = listener;
    }

    public void setOnGetContainerViewOrientSizeListener(OnGetContainerViewOrientSizeListener listener) {
        mOnGetContainerViewOrientSizeListener = listener;
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView only reuses a holder for the same
        // position it was created for.
        return position;
    }

    @Override
    @NonNull
    public MediaItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root's layout params are not applied and the item view
        // may reach binding with none; onBindViewHolder creates them then.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_media_pick, null, false);
        final MediaItemViewHolder itemViewHolder = new MediaItemViewHolder(view);
        return itemViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MediaItemViewHolder mediaItemViewHolder, @SuppressLint("RecyclerView") int position) {
        final MediaFile mediaFile = mDataSource.get(position);

        new StringBuilder().append("onBindViewHolder(), mediaFile = ").append(mediaFile.getPath());
        ViewGroup.LayoutParams params = mediaItemViewHolder.itemView.getLayoutParams();
        int viewSize = 0;
        if (mOnGetContainerViewOrientSizeListener != null) {
            viewSize = mOnGetContainerViewOrientSizeListener.onGetContainerViewOrientSize();
        }
        // Three columns with four 1.5 dp gaps: a 1080 px container at density 3 gives (1080 - 4 ×
        // 4) / 3 = 354 px per side.
        int size = (viewSize - 4 * dp2px(1.5f)) / 3;
        if (params == null) {
            params = new ViewGroup.LayoutParams(size, size);
            mediaItemViewHolder.itemView.setLayoutParams(params);
        } else {
            params.width = size;
            params.height = size;
        }

        DebugLog.d(TAG, "Holder.mediaFile = " + mediaItemViewHolder.mediaFile);

        String thumbPath = mediaFile.getPath();
        // Glide is only asked to load when the holder is not already showing this same MediaFile
        // instance; a path with no file behind it gets the launcher icon instead.
        if (mediaItemViewHolder.mediaFile != mediaFile) {
            File thumbFile = new File(thumbPath);
            if (!thumbFile.exists()) {
                DebugLog.e(TAG, "path not exists ! origin thumbPath= " + thumbPath);
                Glide.with(mContext).load(R.mipmap.ic_launcher).into(mediaItemViewHolder.mMediaThumbnailImageView);
            } else {

                DebugLog.d(TAG, "origin thumbPath= " + thumbPath);

                Glide.with(mContext)
                        .load(mediaFile.getPath())
                        .into(mediaItemViewHolder.mMediaThumbnailImageView);

                thumbPath = mediaFile.getPath();

            }
        } else {
            DebugLog.e(TAG, "Holder.mediaFile = origin mediaFile");
        }

        // Type 0 is handled as video and gets a duration label; every other type hides it.
        if (mediaFile.getType() == 0) { //video
            mediaItemViewHolder.mDurationTextView.setVisibility(View.VISIBLE);
            mediaItemViewHolder.mDurationTextView.getPaint().setAntiAlias(true);

            // The duration is divided by 1000 and clamped to at least one second, so a duration of
            // 500 shows "00:01" rather than "00:00".
            int seconds = (int)(mediaFile.getDuration() / 1000) >= 1 ? (int)(mediaFile.getDuration() / 1000) : 1;

            String durationText = secToTime(seconds);

            mediaItemViewHolder.mDurationTextView.setText(durationText);

            mediaItemViewHolder.mDurationTextView.setVisibility(View.VISIBLE);

        } else {    //pic
            mediaItemViewHolder.mDurationTextView.setVisibility(View.GONE);
        }

        //if it is selected, determine whether display the flag view, go for the saved selected media files
        setCheckedStatus(mediaItemViewHolder, mediaFile);

        mediaItemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured when this cell was bound.
                mCurrentSelectedPosition = position;

                updateSelectedItemStatus(mediaItemViewHolder, mediaFile);
            }
        });
    }

    /**
     * update selected media files, according to whether the specified {@link MediaFile} is selected before
     */
    private void updatePickedMedias(MediaItemViewHolder mediaItemViewHolder, MediaFile mediaFile, boolean isSelected) {
        // An already-selected item is deselected and any other is selected; this holder's flag
        // updates at once, then all cells rebind so other flags, such as the one replaced in
        // single-choice mode, follow.
        if (isSelected) {
            removeSelectedMediaFile(mediaFile);
        } else {
            addSelectedMediaFile(mediaFile);
        }
        setCheckedStatus(mediaItemViewHolder, mediaFile);
        notifyDataSetChanged();
    }

    /**
     * set selected status of current media file
     */
    private void setCheckedStatus(@NonNull MediaItemViewHolder mediaItemViewHolder, MediaFile mediaFile) {
        boolean isChecked = isMediaFileSelected(mediaFile);

        DebugLog.d(TAG, "setCheckedStatus , isChecked = " + isChecked);

        if (isChecked) {
            mediaItemViewHolder.mChooseFlagView.setVisibility(View.VISIBLE);
        } else {
            mediaItemViewHolder.mChooseFlagView.setVisibility(View.GONE);
        }
    }

    public String getSecletedMediaFileIndex(MediaFile mediaFile) {
        if (selectedMedia != null) {
            if (selectedMedia.contains(mediaFile)) {
                int index = selectedMedia.indexOf(mediaFile);
                // Positions are 1-based: the second item chosen yields "2"; an unselected item
                // yields an empty string.
                return (index + 1) + "";
            }
        }

        return "";
    }

    /**
     * callback when actual selecting the specified {@link MediaFile}
     */
    private void updateSelectedItemStatus(final MediaItemViewHolder mediaItemViewHolder, MediaFile mediaFile) {

        // Counts current selection plus items picked earlier, e.g. mMax 9, mHasPicked 2 and 7
        // selected give 9, so a new pick is refused with a toast and nothing changes.
        int totalSelectedCount = selectedMedia.size() + mHasPicked;
        boolean isSelected = isMediaFileSelected(mediaFile);

        // Deselecting is never limited, and single-choice mode skips the check because a pick
        // replaces the selection.
        if (!isSelected) {
            if (mMax > 0) {
                if (totalSelectedCount >= mMax && !mIsSingleChoose) {
                    ToastUtil.show(mContext, "当前最多选择" + mMax + "个文件");
                    return;
                }
            }
        }

        updatePickedMedias(mediaItemViewHolder, mediaFile, isSelected);
    }

    @Override
    public int getItemCount() {
        return mDataSource.size();
    }

    public class MediaItemViewHolder extends RecyclerView.ViewHolder {

        /**
         * Compared by identity in onBindViewHolder to skip reloading the thumbnail.
         */
        public MediaFile mediaFile;
        public ImageView mMediaThumbnailImageView;
        public TextView mDurationTextView;
        public ImageView mChooseFlagView;

        public MediaItemViewHolder(@NonNull View itemView) {
            super(itemView);

            mMediaThumbnailImageView = (ImageView) itemView.findViewById(R.id.video_thumbnail);
            mDurationTextView = (TextView) itemView.findViewById(R.id.duration_text);
            mChooseFlagView = (ImageView) itemView.findViewById(R.id.video_selected);
        }
    }


    public interface onItemClickListener {

        void onItemClicked(MediaFile mediaFile);
    }


    /**
     * Returns the container length in pixels that onBindViewHolder splits into three cells; it is
     * queried on every bind, and when no listener is set the size is computed from zero.
     */
    public interface OnGetContainerViewOrientSizeListener {
        int onGetContainerViewOrientSize();
    }

    /**
     * Receives every add and remove made through addSelectedMediaFile, removeSelectedMediaFile and
     * removePickedMedia.
     */
    public interface OnChosenItemListener {
        void onMediaItemAdd(MediaFile mediaFile);
        void onMediaItemRemoved(MediaFile mediaFile);
    }
}
