/*
 * Holds typed references to the six id-bearing views of the ac_audio_joint layout: a go text view,
 * the toolbar header, two radio buttons with their radio group, and a RecyclerView. It provides
 * the same inflate and bind factories as the other bindings, with the no-component overloads
 * forwarding DataBindingUtil's default component to overloads that pass R.layout.ac_audio_joint to
 * the base class.
 */
package com.zenlanex.videoconvert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlanex.videoconvert.R;
import com.zenlanex.videoconvert.toolbar.CommonHeader;

public abstract class AcAudioJointBinding extends ViewDataBinding {
  @NonNull
  public final TextView go;

  @NonNull
  public final CommonHeader itToolbar;

  /**
   * radio0 and radio1 are kept one by one and can also be reached through radioGroup, so the
   * checked state can be read from either side.
   */
  @NonNull
  public final RadioButton radio0;

  @NonNull
  public final RadioButton radio1;

  @NonNull
  public final RadioGroup radioGroup;

  /**
   * Nothing here sets an adapter or layout manager on rcvAudio; the caller has to attach both
   * before the list shows anything.
   */
  @NonNull
  public final RecyclerView rcvAudio;

  /**
   * The order is alphabetical by field and must match the subclass's positional casts. radio0 and
   * radio1 share a type, so swapping them would compile but cross-wire the buttons.
   */
  public AcAudioJointBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView go, CommonHeader itToolbar, RadioButton radio0, RadioButton radio1,
      RadioGroup radioGroup, RecyclerView rcvAudio) {
    super(_bindingComponent, _root, _localFieldCount);
    this.go = go;
    this.itToolbar = itToolbar;
    this.radio0 = radio0;
    this.radio1 = radio1;
    this.radioGroup = radioGroup;
    this.rcvAudio = rcvAudio;
  }

  /**
   * attachToRoot decides whether the new tree is added to root or only takes its layout params.
   */
  @NonNull
  public static AcAudioJointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching.
   */
  @NonNull
  public static AcAudioJointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AcAudioJointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.ac_audio_joint, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static AcAudioJointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.ac_audio_joint, null, false, component);
  }

  /**
   * Attaches to an existing ac_audio_joint tree instead of inflating a new one.
   */
  public static AcAudioJointBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds only if the base class resolves this layout id to a subclass of this type.
   */
  @Deprecated
  public static AcAudioJointBinding bind(@NonNull View view, @Nullable Object component) {
    return (AcAudioJointBinding)bind(component, view, R.layout.ac_audio_joint);
  }
}
