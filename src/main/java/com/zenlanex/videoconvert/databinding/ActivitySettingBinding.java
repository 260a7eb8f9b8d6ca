package com.zenlanex.videoconvert.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Typed access to the views of R.layout.activity_setting: no views with ids.
 */
public abstract class ActivitySettingBinding extends ViewDataBinding {
  public ActivitySettingBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
