/*
 * Holds non-null references to nine views of R.layout.ac_audio_speed and builds them in two ways:
 * by inflating the layout, or by binding a view already inflated from it. The overloads without a
 * component delegate to the deprecated ones, passing DataBindingUtil.getDefaultComponent(). Those
 * deprecated overloads call ViewDataBinding's static helpers with the fixed layout id.
 */
package com.zenlanex.videoconvert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenlanex.videoconvert.R;
import com.zenlanex.videoconvert.toolbar.CommonHeader;

/**
 * Typed access to the views of R.layout.ac_audio_speed: the toolbar, name, play button, progress,
 * volume and speed bars with their labels, and go.
 */
public abstract class AcAudioSpeedBinding extends ViewDataBinding {
  @NonNull
  public final TextView go;

  @NonNull
  public final CommonHeader itToolbar;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView play;

  @NonNull
  public final SeekBar progressBar;

  @NonNull
  public final TextView speed;

  @NonNull
  public final SeekBar speedBar;

  @NonNull
  public final TextView voice;

  @NonNull
  public final SeekBar voiceBar;

  /**
   * Stores the views handed over by the subclass, whose constructor must pass them in exactly this
   * parameter order.
   */
  public AcAudioSpeedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView go, CommonHeader itToolbar, TextView name, ImageView play, SeekBar progressBar,
      TextView speed, SeekBar speedBar, TextView voice, SeekBar voiceBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.go = go;
    this.itToolbar = itToolbar;
    this.name = name;
    this.play = play;
    this.progressBar = progressBar;
    this.speed = speed;
    this.speedBar = speedBar;
    this.voice = voice;
    this.voiceBar = voiceBar;
  }

  @NonNull
  public static AcAudioSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout parameters, and with attachToRoot true the inflated view is also added
    // to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AcAudioSpeedBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and not attached, so the caller places getRoot() itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AcAudioSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All four inflate overloads end in this call or the next one, with the same layout id.
    return ViewDataBinding.inflateInternal(inflater, R.layout.ac_audio_speed, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static AcAudioSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.ac_audio_speed, null, false, component);
  }

  public static AcAudioSpeedBinding bind(@NonNull View view) {
    // Expects a view inflated from ac_audio_speed, since the layout id passed below is fixed.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AcAudioSpeedBinding bind(@NonNull View view, @Nullable Object component) {
    // The library call returns a plain ViewDataBinding, hence the cast.
    return (AcAudioSpeedBinding)bind(component, view, R.layout.ac_audio_speed);
  }
}
