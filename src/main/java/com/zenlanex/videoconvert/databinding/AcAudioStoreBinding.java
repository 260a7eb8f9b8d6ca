/*
 * Holds typed references to the views of the ac_audio_store layout: a CommonHeader toolbar, the
 * rgMedia RadioGroup with its four RadioButtons, a ViewPager, and the llMulti, pickd, multiNext
 * and singleNext views. Every static bind or inflate overload ends in the ViewDataBinding helpers
 * bind or inflateInternal with R.layout.ac_audio_store, and the result is cast to this type. The
 * fields are assigned once in the constructor and never reassigned.
 */
package com.zenlanex.videoconvert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.zenlanex.videoconvert.R;
import com.zenlanex.videoconvert.toolbar.CommonHeader;

public abstract class AcAudioStoreBinding extends ViewDataBinding {
  @NonNull
  public final CommonHeader itToolbar;

  @NonNull
  public final LinearLayout llMulti;

  @NonNull
  public final TextView multiNext;

  @NonNull
  public final TextView pickd;

  @NonNull
  public final RadioButton rbnMediaAll;

  @NonNull
  public final RadioButton rbnMediaDown;

  @NonNull
  public final RadioButton rbnMediaLibrary;

  @NonNull
  public final RadioButton rbnMediaRecord;

  @NonNull
  public final RadioGroup rgMedia;

  @NonNull
  public final TextView singleNext;

  @NonNull
  public final ViewPager viewpager;

  /**
   * Receives views the subclass has already located. _localFieldCount tells the base class how
   * many observable fields to track, and AcAudioStoreBindingImpl passes 0.
   */
  public AcAudioStoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonHeader itToolbar, LinearLayout llMulti, TextView multiNext, TextView pickd,
      RadioButton rbnMediaAll, RadioButton rbnMediaDown, RadioButton rbnMediaLibrary,
      RadioButton rbnMediaRecord, RadioGroup rgMedia, TextView singleNext, ViewPager viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itToolbar = itToolbar;
    this.llMulti = llMulti;
    this.multiNext = multiNext;
    this.pickd = pickd;
    this.rbnMediaAll = rbnMediaAll;
    this.rbnMediaDown = rbnMediaDown;
    this.rbnMediaLibrary = rbnMediaLibrary;
    this.rbnMediaRecord = rbnMediaRecord;
    this.rgMedia = rgMedia;
    this.singleNext = singleNext;
    this.viewpager = viewpager;
  }

  /**
   * Binds an already inflated tree using the default component DataBindingUtil currently holds.
   * The view should be the root of an ac_audio_store layout.
   */
  public static AcAudioStoreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToRoot is false, root only supplies layout parameters. The caller must then add
   * getRoot() to the hierarchy itself.
   */
  @NonNull
  public static AcAudioStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component may be null and is passed through unchanged. The cast relies on the layout id
   * resolving to this binding type.
   */
  @Deprecated
  public static AcAudioStoreBinding bind(@NonNull View view, @Nullable Object component) {
    return (AcAudioStoreBinding)bind(component, view, R.layout.ac_audio_store);
  }

  @Deprecated
  @NonNull
  public static AcAudioStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (AcAudioStoreBinding)inflateInternal(inflater, R.layout.ac_audio_store, root, attachToRoot, component);
  }

  @NonNull
  public static AcAudioStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AcAudioStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and detached, so the returned root has no layout parameters from a
    // container until it is added.
    return (AcAudioStoreBinding)inflateInternal(inflater, R.layout.ac_audio_store, null, false, component);
  }
}
