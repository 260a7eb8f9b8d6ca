/*
 * Holds typed, non-null references to six views of R.layout.ac_audio_recorder and builds them by
 * inflating that layout; the views are passed in once through the constructor and never
 * reassigned.
 */
package com.zenlanex.videoconvert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenlanex.videoconvert.R;

/**
 * Binding for R.layout.ac_audio_recorder, the recorder screen.
 */
public abstract class AcAudioRecorderBinding extends ViewDataBinding {
  @NonNull
  public final TextView action;

  @NonNull
  public final TextView delete;

  @NonNull
  public final TextView done;

  @NonNull
  public final ImageView play;

  @NonNull
  public final TextView timer;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Takes views that have already been found; _localFieldCount is passed on to ViewDataBinding
   * unchanged.
   */
  public AcAudioRecorderBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView action,
      TextView delete, TextView done, ImageView play, TextView timer, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.action = action;
    this.delete = delete;
    this.done = done;
    this.play = play;
    this.timer = timer;
    this.toolbar = toolbar;
  }

  @NonNull
  public static AcAudioRecorderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the caller must add getRoot() to a window
    // or container; the default binding component is used.
    return (AcAudioRecorderBinding)inflateInternal(inflater, R.layout.ac_audio_recorder, null, false, DataBindingUtil.getDefaultComponent());
  }
}
