/*
 * Exposes the views of the ac_lptq layout: a CommonHeader toolbar, a FrameLayout holding a
 * VideoView, two ImageViews and the tvDone text. The static bind and inflate overloads delegate to
 * ViewDataBinding's bind or inflateInternal with R.layout.ac_lptq and cast the result. The
 * no-component overloads fill in DataBindingUtil's default component. Fields are set once in the
 * constructor.
 */
package com.zenlanex.videoconvert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenlanex.videoconvert.R;
import com.zenlanex.videoconvert.toolbar.CommonHeader;

public abstract class AcLptqBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flPreviewVideo;

  @NonNull
  public final CommonHeader itToolbar;

  @NonNull
  public final ImageView ivReviewBitmap;

  @NonNull
  public final ImageView ivVideoFirstFrame;

  @NonNull
  public final TextView tvDone;

  @NonNull
  public final VideoView vvPreviewVideo;

  /**
   * Views arrive already located. AcLptqBindingImpl passes 0 as _localFieldCount because nothing
   * is observed.
   */
  public AcLptqBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flPreviewVideo, CommonHeader itToolbar, ImageView ivReviewBitmap,
      ImageView ivVideoFirstFrame, TextView tvDone, VideoView vvPreviewVideo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flPreviewVideo = flPreviewVideo;
    this.itToolbar = itToolbar;
    this.ivReviewBitmap = ivReviewBitmap;
    this.ivVideoFirstFrame = ivVideoFirstFrame;
    this.tvDone = tvDone;
    this.vvPreviewVideo = vvPreviewVideo;
  }

  /**
   * The view must be the root of an inflated ac_lptq layout for the cast in the two-argument
   * overload to hold.
   */
  public static AcLptqBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false, root only provides layout parameters, and the caller attaches
   * getRoot() itself.
   */
  @NonNull
  public static AcLptqBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AcLptqBinding bind(@NonNull View view, @Nullable Object component) {
    return (AcLptqBinding)bind(component, view, R.layout.ac_lptq);
  }

  @Deprecated
  @NonNull
  public static AcLptqBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates and binds in one step, so the views passed to the constructor come from this fresh
    // inflation.
    return (AcLptqBinding)inflateInternal(inflater, R.layout.ac_lptq, root, attachToRoot, component);
  }

  @NonNull
  public static AcLptqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AcLptqBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the inflated root starts detached.
    return (AcLptqBinding)inflateInternal(inflater, R.layout.ac_lptq, null, false, component);
  }
}
