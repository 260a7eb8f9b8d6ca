/*
 * References the views of the ac_video_picker layout: a StatusBarHeightView, a Toolbar with title
 * and next texts, two RecyclerViews and the llSure container. Unlike a plain view field, emptyRoot
 * is itself a CommonLytEmptyBinding for an included layout, so its views are reached through that
 * nested binding. The static overloads all delegate to ViewDataBinding's bind or inflateInternal
 * with R.layout.ac_video_picker and cast the result.
 */
package com.zenlanex.videoconvert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.vellavex.h5lib.statusbar.view.StatusBarHeightView;

import com.zenlanex.videoconvert.R;

public abstract class AcVideoPickerBinding extends ViewDataBinding {
  @NonNull
  public final StatusBarHeightView commonStatusBar;

  @NonNull
  public final CommonLytEmptyBinding emptyRoot;

  @NonNull
  public final Toolbar itToolbar;

  @NonNull
  public final LinearLayout llSure;

  @NonNull
  public final RecyclerView rcvPicked;

  @NonNull
  public final RecyclerView rvMedias;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvTitle;

  /**
   * AcVideoPickerBindingImpl passes 1 as _localFieldCount, reserving the single local field for
   * emptyRoot.
   */
  public AcVideoPickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      StatusBarHeightView commonStatusBar, CommonLytEmptyBinding emptyRoot, Toolbar itToolbar,
      LinearLayout llSure, RecyclerView rcvPicked, RecyclerView rvMedias, TextView tvNext,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commonStatusBar = commonStatusBar;
    this.emptyRoot = emptyRoot;
    this.itToolbar = itToolbar;
    this.llSure = llSure;
    this.rcvPicked = rcvPicked;
    this.rvMedias = rvMedias;
    this.tvNext = tvNext;
    this.tvTitle = tvTitle;
  }

  /**
   * Uses DataBindingUtil's default component. The view should be an ac_video_picker root.
   */
  public static AcVideoPickerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passing attachToRoot false leaves attaching getRoot() to the caller.
   */
  @NonNull
  public static AcVideoPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AcVideoPickerBinding bind(@NonNull View view, @Nullable Object component) {
    return (AcVideoPickerBinding)bind(component, view, R.layout.ac_video_picker);
  }

  @Deprecated
  @NonNull
  public static AcVideoPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The included common_lyt_empty binding is created during this same inflation and arrives as
    // emptyRoot.
    return (AcVideoPickerBinding)inflateInternal(inflater, R.layout.ac_video_picker, root, attachToRoot, component);
  }

  @NonNull
  public static AcVideoPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AcVideoPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root is detached on return.
    return (AcVideoPickerBinding)inflateInternal(inflater, R.layout.ac_video_picker, null, false, component);
  }
}
