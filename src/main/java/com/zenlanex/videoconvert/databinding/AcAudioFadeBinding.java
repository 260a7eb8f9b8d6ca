/*
 * Holds typed references to the 13 id-bearing views of the ac_audio_fade layout and provides
 * inflate and bind factories for it. The views include a play image, a name text, a SeekBar with
 * start and end time texts, a toolbar header, a go text, and two trios of views built as image,
 * text, image. The no-component overloads forward DataBindingUtil's default component to overloads
 * that pass R.layout.ac_audio_fade to the base class.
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

public abstract class AcAudioFadeBinding extends ViewDataBinding {
  @NonNull
  public final TextView endTime;

  @NonNull
  public final TextView go;

  /**
   * inSub, inNums and inAdd form one trio of an image, a text and an image. outSub, outNums and
   * outAdd form a second trio with the same types.
   */
  @NonNull
  public final ImageView inAdd;

  @NonNull
  public final TextView inNums;

  @NonNull
  public final ImageView inSub;

  @NonNull
  public final CommonHeader itToolbar;

  /**
   * A SeekBar whose range and listener are not set here.
   */
  @NonNull
  public final SeekBar musicPlayProgress;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView outAdd;

  @NonNull
  public final TextView outNums;

  @NonNull
  public final ImageView outSub;

  @NonNull
  public final ImageView play;

  @NonNull
  public final TextView startTime;

  /**
   * The parameters are alphabetical by field and must match the subclass's casts one for one.
   * Several share a type (TextView, ImageView), so a swap would compile but attach the wrong view.
   */
  public AcAudioFadeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView endTime, TextView go, ImageView inAdd, TextView inNums, ImageView inSub,
      CommonHeader itToolbar, SeekBar musicPlayProgress, TextView name, ImageView outAdd,
      TextView outNums, ImageView outSub, ImageView play, TextView startTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.endTime = endTime;
    this.go = go;
    this.inAdd = inAdd;
    this.inNums = inNums;
    this.inSub = inSub;
    this.itToolbar = itToolbar;
    this.musicPlayProgress = musicPlayProgress;
    this.name = name;
    this.outAdd = outAdd;
    this.outNums = outNums;
    this.outSub = outSub;
    this.play = play;
    this.startTime = startTime;
  }

  /**
   * attachToRoot decides whether the new tree is added to root or only borrows its layout params.
   */
  @NonNull
  public static AcAudioFadeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching.
   */
  @NonNull
  public static AcAudioFadeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AcAudioFadeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.ac_audio_fade, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static AcAudioFadeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.ac_audio_fade, null, false, component);
  }

  /**
   * Attaches to an existing ac_audio_fade tree instead of inflating a new one.
   */
  public static AcAudioFadeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AcAudioFadeBinding bind(@NonNull View view, @Nullable Object component) {
    return (AcAudioFadeBinding)bind(component, view, R.layout.ac_audio_fade);
  }
}
