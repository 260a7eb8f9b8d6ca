/*
 * Holds non-null typed references to five TextViews, each set once by the constructor from the
 * views its subclass passes in. _localFieldCount is handed to ViewDataBinding unchanged.
 */
package com.zenlanex.videoconvert.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Typed access to the views of R.layout.fragment_tool.
 */
public abstract class FragmentToolBinding extends ViewDataBinding {
  @NonNull
  public final TextView ivBgm;

  @NonNull
  public final TextView ivDanRu;

  @NonNull
  public final TextView ivMix;

  @NonNull
  public final TextView ivNullSetting;

  @NonNull
  public final TextView ivSpeed;

  /**
   * These parameters are not in the order of the subclass's binding array. FragmentToolBindingImpl
   * chooses which array slot goes to which parameter.
   */
  public FragmentToolBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView ivBgm, TextView ivDanRu, TextView ivMix, TextView ivNullSetting, TextView ivSpeed) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBgm = ivBgm;
    this.ivDanRu = ivDanRu;
    this.ivMix = ivMix;
    this.ivNullSetting = ivNullSetting;
    this.ivSpeed = ivSpeed;
  }
}
