/*
 * Base binding for layout ac_audio_mix: a subclass passes the views found in the layout to the
 * constructor, which stores them in public final fields, and the static inflate and bind methods
 * create or attach a binding through ViewDataBinding and DataBindingUtil. The overloads without a
 * component use DataBindingUtil's default component and route to the Object-component overloads,
 * which do the work.
 */
package com.zenlanex.videoconvert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenlanex.videoconvert.R;
import com.zenlanex.videoconvert.toolbar.CommonHeader;
import com.zenlanex.videoconvert.ui.widget.AudioEditorBar;

public abstract class AcAudioMixBinding extends ViewDataBinding {
  /**
   * Fields ending in 1 and 2 come in parallel pairs (audio, name, start and end time, voice text
   * and seek bar), one set per number.
   */
  @NonNull
  public final AudioEditorBar audio1;

  @NonNull
  public final AudioEditorBar audio2;

  @NonNull
  public final TextView barEndTime;

  @NonNull
  public final SeekBar barProgress;

  @NonNull
  public final TextView barStartTime;

  @NonNull
  public final CheckBox checkMix;

  @NonNull
  public final TextView endTime1;

  @NonNull
  public final TextView endTime2;

  @NonNull
  public final TextView go;

  @NonNull
  public final CommonHeader itToolbar;

  @NonNull
  public final LinearLayout llRecycler;

  @NonNull
  public final ImageView mp3Play;

  @NonNull
  public final TextView name1;

  @NonNull
  public final TextView name2;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final TextView startTime1;

  @NonNull
  public final TextView startTime2;

  @NonNull
  public final TextView voice1;

  @NonNull
  public final TextView voice2;

  @NonNull
  public final SeekBar voiceBar1;

  @NonNull
  public final SeekBar voiceBar2;

  /**
   * Parameters follow the alphabetical order of the field names, and a subclass must pass views in
   * that order; swapping two views of the same type, such as name1 and name2, still compiles but
   * binds the wrong view.
   */
  public AcAudioMixBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AudioEditorBar audio1, AudioEditorBar audio2, TextView barEndTime, SeekBar barProgress,
      TextView barStartTime, CheckBox checkMix, TextView endTime1, TextView endTime2, TextView go,
      CommonHeader itToolbar, LinearLayout llRecycler, ImageView mp3Play, TextView name1,
      TextView name2, RadioGroup radioGroup, TextView startTime1, TextView startTime2,
      TextView voice1, TextView voice2, SeekBar voiceBar1, SeekBar voiceBar2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.audio1 = audio1;
    this.audio2 = audio2;
    this.barEndTime = barEndTime;
    this.barProgress = barProgress;
    this.barStartTime = barStartTime;
    this.checkMix = checkMix;
    this.endTime1 = endTime1;
    this.endTime2 = endTime2;
    this.go = go;
    this.itToolbar = itToolbar;
    this.llRecycler = llRecycler;
    this.mp3Play = mp3Play;
    this.name1 = name1;
    this.name2 = name2;
    this.radioGroup = radioGroup;
    this.startTime1 = startTime1;
    this.startTime2 = startTime2;
    this.voice1 = voice1;
    this.voice2 = voice2;
    this.voiceBar1 = voiceBar1;
    this.voiceBar2 = voiceBar2;
  }

  @NonNull
  public static AcAudioMixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a non-null root and attachToRoot false, root only supplies layout params to the
    // inflated view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AcAudioMixBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AcAudioMixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.ac_audio_mix, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static AcAudioMixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the new root view has no layout params until it is added somewhere.
    return ViewDataBinding.inflateInternal(inflater, R.layout.ac_audio_mix, null, false, component);
  }

  /**
   * Attaches to a view already inflated from this layout instead of inflating a new one.
   */
  public static AcAudioMixBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AcAudioMixBinding bind(@NonNull View view, @Nullable Object component) {
    // With DataBinderMapperImpl, the view's tag must read "layout/ac_audio_mix_0" or an
    // IllegalArgumentException follows, and the name ac_audio_mix splits at "_" into
    // AcAudioMixBindingImpl.
    return (AcAudioMixBinding)bind(component, view, R.layout.ac_audio_mix);
  }
}
