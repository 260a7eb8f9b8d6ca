/*
 * Binding base for the permission dialog layout: its constructor receives the three views already
 * found and keeps them in final fields, so callers reach them without findViewById.
 */
package com.valrotia.base.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Typed access to the views of R.layout.dialog_permission: title, detail and the button row.
 */
public abstract class DialogPermissionBinding extends ViewDataBinding {
  @NonNull
  public final View tvButton;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvTitle;

  /**
   * _localFieldCount goes to ViewDataBinding as the number of observed fields it tracks.
   */
  public DialogPermissionBinding(Object _bindingComponent, View _root, int _localFieldCount, View tvButton, TextView tvDetail, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvButton = tvButton;
    this.tvDetail = tvDetail;
    this.tvTitle = tvTitle;
  }
}
