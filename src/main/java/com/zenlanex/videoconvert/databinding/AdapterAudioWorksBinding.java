/*
 * Exposes four TextViews of the adapter_audio_works row layout as final fields. The constructor
 * takes them in alphabetical order, date, pick, size, time, which differs from the slot order the
 * implementing class assigns, so each argument's slot is chosen there.
 */
package com.zenlanex.videoconvert.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Typed access to the views of R.layout.adapter_audio_works: date, length, size and the menu button.
 */
public abstract class AdapterAudioWorksBinding extends ViewDataBinding {
  @NonNull
  public final TextView mp3Date;

  @NonNull
  public final TextView mp3Pick;

  @NonNull
  public final TextView mp3Size;

  @NonNull
  public final TextView mp3Time;

  public AdapterAudioWorksBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView mp3Date, TextView mp3Pick, TextView mp3Size, TextView mp3Time) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mp3Date = mp3Date;
    this.mp3Pick = mp3Pick;
    this.mp3Size = mp3Size;
    this.mp3Time = mp3Time;
  }
}
