/*
 * Holds typed references to the views of the ac_audio_clip layout and provides static factories
 * that either inflate that layout or attach to an already inflated copy. The constructor receives
 * every view already resolved and keeps each in a public final field, so callers reach a view
 * through a field instead of looking it up by id. The inflate and bind overloads without a
 * component argument pass DataBindingUtil's default component on to the overloads that take one.
 * Those overloads hand R.layout.ac_audio_clip to the ViewDataBinding base class, which builds the
 * object that is cast to this type.
 */
package com.zenlanex.videoconvert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenlanex.videoconvert.R;
import com.zenlanex.videoconvert.toolbar.CommonHeader;
import com.zenlanex.videoconvert.ui.widget.MyAudioEditView;

public abstract class AcAudioClipBinding extends ViewDataBinding {
  /**
   * A custom MyAudioEditView taken from the layout as is; nothing in this class configures it.
   */
  @NonNull
  public final MyAudioEditView advAudio;

  @NonNull
  public final TextView barEndTime;

  @NonNull
  public final SeekBar barProgress;

  @NonNull
  public final TextView barStartTime;

  @NonNull
  public final TextView delete;

  @NonNull
  public final ImageView endAdd;

  @NonNull
  public final TextView endNums;

  @NonNull
  public final ImageView endSub;

  @NonNull
  public final TextView endTime;

  @NonNull
  public final CommonHeader itToolbar;

  @NonNull
  public final ImageView mp3Play;

  @NonNull
  public final TextView pickdTime;

  /**
   * The four radio buttons are kept one by one and also reached through radioGroup, so a caller
   * can read the checked state from either side.
   */
  @NonNull
  public final RadioButton radio0;

  @NonNull
  public final RadioButton radio1;

  @NonNull
  public final RadioButton radio2;

  @NonNull
  public final RadioButton radio3;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final TextView save;

  @NonNull
  public final TextView speed;

  @NonNull
  public final SeekBar speedBar;

  @NonNull
  public final ImageView startAdd;

  @NonNull
  public final TextView startNums;

  @NonNull
  public final ImageView startSub;

  @NonNull
  public final TextView startTime;

  @NonNull
  public final TextView tvAudioName;

  @NonNull
  public final TextView voice;

  @NonNull
  public final SeekBar voiceBar;

  /**
   * The parameters are in alphabetical order by field, and a subclass must pass views in exactly
   * this order. Many of them share a type (TextView, ImageView, SeekBar, RadioButton), so swapping
   * two of the same type still compiles but binds the wrong view to a field. _localFieldCount
   * tells the base class how many observable fields to track.
   */
  public AcAudioClipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MyAudioEditView advAudio, TextView barEndTime, SeekBar barProgress, TextView barStartTime,
      TextView delete, ImageView endAdd, TextView endNums, ImageView endSub, TextView endTime,
      CommonHeader itToolbar, ImageView mp3Play, TextView pickdTime, RadioButton radio0,
      RadioButton radio1, RadioButton radio2, RadioButton radio3, RadioGroup radioGroup,
      TextView save, TextView speed, SeekBar speedBar, ImageView startAdd, TextView startNums,
      ImageView startSub, TextView startTime, TextView tvAudioName, TextView voice,
      SeekBar voiceBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.advAudio = advAudio;
    this.barEndTime = barEndTime;
    this.barProgress = barProgress;
    this.barStartTime = barStartTime;
    this.delete = delete;
    this.endAdd = endAdd;
    this.endNums = endNums;
    this.endSub = endSub;
    this.endTime = endTime;
    this.itToolbar = itToolbar;
    this.mp3Play = mp3Play;
    this.pickdTime = pickdTime;
    this.radio0 = radio0;
    this.radio1 = radio1;
    this.radio2 = radio2;
    this.radio3 = radio3;
    this.radioGroup = radioGroup;
    this.save = save;
    this.speed = speed;
    this.speedBar = speedBar;
    this.startAdd = startAdd;
    this.startNums = startNums;
    this.startSub = startSub;
    this.startTime = startTime;
    this.tvAudioName = tvAudioName;
    this.voice = voice;
    this.voiceBar = voiceBar;
  }

  /**
   * With attachToRoot true, the inflated tree is added to root. With false, root only supplies
   * layout params for the top view, which is standard LayoutInflater behaviour.
   */
  @NonNull
  public static AcAudioClipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and does not attach, so the layout's root layout_ attributes have no
   * parent to apply to until the caller adds the view somewhere.
   */
  @NonNull
  public static AcAudioClipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The overload the root/attachToRoot form ends up in; component may be null.
   */
  @Deprecated
  @NonNull
  public static AcAudioClipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.ac_audio_clip, root, attachToRoot, component);
  }

  /**
   * The overload the single-argument inflate ends up in; it always passes a null parent and false
   * for attaching.
   */
  @Deprecated
  @NonNull
  public static AcAudioClipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.ac_audio_clip, null, false, component);
  }

  /**
   * Use this when the ac_audio_clip tree already exists, for example after setContentView, rather
   * than inflating a second copy.
   */
  public static AcAudioClipBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AcAudioClipBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the base class resolves this layout id to a subclass of this type.
    return (AcAudioClipBinding)bind(component, view, R.layout.ac_audio_clip);
  }
}
