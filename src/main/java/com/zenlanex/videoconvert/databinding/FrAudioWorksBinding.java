/*
 * Abstract holder for seven views of one page, namely three TextViews, two LinearLayouts, a
 * RecyclerView and a SmartRefreshLayout, each final, non-null and set once by the subclass
 * constructor.
 */
package com.zenlanex.videoconvert.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Typed access to the views of R.layout.fr_audio_works: the count and sort row, the list in its
 * refresh layout, and the empty view.
 */
public abstract class FrAudioWorksBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final RecyclerView rcvAudio;

  /**
   * SmartRefreshLayout comes from the com.scwang library rather than the platform, so the layout
   * needs that library at runtime.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvSort;

  /**
   * Parameters run in alphabetical order of field name.
   */
  public FrAudioWorksBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout llContent, LinearLayout llEmpty, RecyclerView rcvAudio, SmartRefreshLayout refreshLayout, TextView tvContent, TextView tvNum, TextView tvSort) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llContent = llContent;
    this.llEmpty = llEmpty;
    this.rcvAudio = rcvAudio;
    this.refreshLayout = refreshLayout;
    this.tvContent = tvContent;
    this.tvNum = tvNum;
    this.tvSort = tvSort;
  }
}
