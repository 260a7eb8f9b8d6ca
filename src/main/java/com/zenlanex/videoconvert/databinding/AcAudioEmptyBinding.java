/*
 * Holds typed references to the four views of the ac_audio_empty layout: a go text view, the
 * toolbar header, and two QNumberPicker views named minute and seconds. It offers the same inflate
 * and bind factories as the other bindings, with the no-component overloads forwarding
 * DataBindingUtil's default component to overloads that pass R.layout.ac_audio_empty to the base
 * class.
 */
package com.zenlanex.videoconvert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenlanex.videoconvert.R;
import com.zenlanex.videoconvert.toolbar.CommonHeader;
import com.zenlanex.videoconvert.ui.widget.QNumberPicker;

public abstract class AcAudioEmptyBinding extends ViewDataBinding {
  @NonNull
  public final TextView go;

  @NonNull
  public final CommonHeader itToolbar;

  /**
   * minute and seconds are both QNumberPicker; nothing here sets their ranges or values.
   */
  @NonNull
  public final QNumberPicker minute;

  @NonNull
  public final QNumberPicker seconds;

  /**
   * The order is alphabetical by field and must match the subclass's positional casts. Because
   * minute and seconds share a type, swapping them would compile but cross-wire the two pickers.
   */
  public AcAudioEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView go, CommonHeader itToolbar, QNumberPicker minute, QNumberPicker seconds) {
    super(_bindingComponent, _root, _localFieldCount);
    this.go = go;
    this.itToolbar = itToolbar;
    this.minute = minute;
    this.seconds = seconds;
  }

  /**
   * attachToRoot decides whether the new tree is added to root or only takes its layout params.
   */
  @NonNull
  public static AcAudioEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching.
   */
  @NonNull
  public static AcAudioEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AcAudioEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.ac_audio_empty, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static AcAudioEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.ac_audio_empty, null, false, component);
  }

  /**
   * Attaches to an existing ac_audio_empty tree instead of inflating a new one.
   */
  public static AcAudioEmptyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AcAudioEmptyBinding bind(@NonNull View view, @Nullable Object component) {
    return (AcAudioEmptyBinding)bind(component, view, R.layout.ac_audio_empty);
  }
}
