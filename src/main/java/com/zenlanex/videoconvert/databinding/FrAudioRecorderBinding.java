/*
 * Abstract holder for a page with a RecyclerView and the llEmpty layout, exposed as final non-null
 * fields that the subclass constructor sets once.
 */
package com.zenlanex.videoconvert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlanex.videoconvert.R;

/**
 * Binding for R.layout.fr_audio_recorder, one of the audio picker's tab pages.
 */
public abstract class FrAudioRecorderBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final RecyclerView rcvAudio;

  public FrAudioRecorderBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout llEmpty, RecyclerView rcvAudio) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llEmpty = llEmpty;
    this.rcvAudio = rcvAudio;
  }

  /**
   * Inflates against no parent, so the caller places getRoot() in a container; the cast holds
   * because the library creates the concrete subclass for this layout.
   */
  @NonNull
  public static FrAudioRecorderBinding inflate(@NonNull LayoutInflater inflater) {
    return (FrAudioRecorderBinding)inflateInternal(inflater, R.layout.fr_audio_recorder, null, false, DataBindingUtil.getDefaultComponent());
  }
}
