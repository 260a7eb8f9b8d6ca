/*
 * Holds non-null references to four views of R.layout.activity_fan_kui, set once through the
 * constructor; there is no inflate or bind helper, so the subclass supplies the views.
 */
package com.zenlanex.videoconvert.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

/**
 * Typed access to the views of R.layout.activity_fan_kui: the feedback message and contact fields, the send button.
 */
public abstract class ActivityFanKuiBinding extends ViewDataBinding {
  @NonNull
  public final EditText etContent;

  @NonNull
  public final EditText etLianxi;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvFanKui;

  /**
   * Parameter order must match the subclass call: etContent, etLianxi, toolbar, tvFanKui.
   */
  public ActivityFanKuiBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText etContent, EditText etLianxi, Toolbar toolbar, TextView tvFanKui) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etContent = etContent;
    this.etLianxi = etLianxi;
    this.toolbar = toolbar;
    this.tvFanKui = tvFanKui;
  }
}
