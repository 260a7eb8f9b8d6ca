/*
 * Holds non-null references to eight views of R.layout.activity_audio_text: the player controls,
 * the toolbar, the name and content texts, and the copy button. It creates them either by
 * inflating that layout or by binding a view already inflated from it, in both cases with the
 * default binding component.
 */
package com.zenlanex.videoconvert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenlanex.videoconvert.R;

/**
 * Typed access to the views of R.layout.activity_audio_text: the toolbar, the player row, the
 * recognised text and the copy button.
 */
public abstract class ActivityAudioTextBinding extends ViewDataBinding {
  @NonNull
  public final TextView barEndTime;

  @NonNull
  public final SeekBar barProgress;

  @NonNull
  public final TextView barStartTime;

  @NonNull
  public final ImageView mp3Play;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAudioName;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvCopy;

  /**
   * The fields are set once here, from views the subclass has already found.
   */
  public ActivityAudioTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView barEndTime, SeekBar barProgress, TextView barStartTime, ImageView mp3Play,
      Toolbar toolbar, TextView tvAudioName, TextView tvContent, TextView tvCopy) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barEndTime = barEndTime;
    this.barProgress = barProgress;
    this.barStartTime = barStartTime;
    this.mp3Play = mp3Play;
    this.toolbar = toolbar;
    this.tvAudioName = tvAudioName;
    this.tvContent = tvContent;
    this.tvCopy = tvCopy;
  }

  @NonNull
  public static ActivityAudioTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller adds getRoot() to a window or
    // container.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_audio_text, null, false,
        DataBindingUtil.getDefaultComponent());
  }

  public static ActivityAudioTextBinding bind(@NonNull View view) {
    // Takes a view inflated from activity_audio_text, since the layout id is fixed here; the
    // library result is cast to this type.
    return (ActivityAudioTextBinding)bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.activity_audio_text);
  }
}
