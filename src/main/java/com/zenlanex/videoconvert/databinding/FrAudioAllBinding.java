/*
 * Abstract holder for a tab page made of a search EditText, a TextView, a RecyclerView and the
 * llEmpty layout, exposed as final non-null fields set once by the subclass constructor; the
 * static inflate builds the page with the library's default binding component.
 */
package com.zenlanex.videoconvert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlanex.videoconvert.R;

/**
 * Binding for R.layout.fr_audio_all, one of the audio picker's tab pages.
 */
public abstract class FrAudioAllBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final EditText mediaSearchEdit;

  @NonNull
  public final RecyclerView rcvAudio;

  @NonNull
  public final TextView tvMediaSearch;

  public FrAudioAllBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout llEmpty, EditText mediaSearchEdit, RecyclerView rcvAudio, TextView tvMediaSearch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llEmpty = llEmpty;
    this.mediaSearchEdit = mediaSearchEdit;
    this.rcvAudio = rcvAudio;
    this.tvMediaSearch = tvMediaSearch;
  }

  /**
   * The null parent and false attach flag mean the returned root sits in no hierarchy, so the
   * caller must add getRoot() to its own container.
   */
  @NonNull
  public static FrAudioAllBinding inflate(@NonNull LayoutInflater inflater) {
    return (FrAudioAllBinding)inflateInternal(inflater, R.layout.fr_audio_all, null, false, DataBindingUtil.getDefaultComponent());
  }
}
