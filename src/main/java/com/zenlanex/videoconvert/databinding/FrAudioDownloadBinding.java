/*
 * Abstract holder for a tab page with just a RecyclerView and the llEmpty layout, both final
 * non-null fields assigned once by the subclass constructor.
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
 * Binding for R.layout.fr_audio_download, one of the audio picker's tab pages.
 */
public abstract class FrAudioDownloadBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final RecyclerView rcvAudio;

  public FrAudioDownloadBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout llEmpty, RecyclerView rcvAudio) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llEmpty = llEmpty;
    this.rcvAudio = rcvAudio;
  }

  /**
   * Inflates with no parent and without attaching, so layout params from a parent are not applied
   * and the caller adds the root itself.
   */
  @NonNull
  public static FrAudioDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return (FrAudioDownloadBinding)inflateInternal(inflater, R.layout.fr_audio_download, null, false, DataBindingUtil.getDefaultComponent());
  }
}
