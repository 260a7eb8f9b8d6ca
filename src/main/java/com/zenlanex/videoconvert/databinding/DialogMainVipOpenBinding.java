/*
 * Keeps the close image and the go text view of this dialog as final fields set once by the
 * constructor; ViewDataBinding holds the root.
 */
package com.zenlanex.videoconvert.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Typed access to the views of R.layout.dialog_main_vip_open: close and go to VIP.
 */
public abstract class DialogMainVipOpenBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final TextView tvGo;

  /**
   * The differing view types make a swapped argument order fail to compile.
   */
  public DialogMainVipOpenBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivCancel, TextView tvGo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCancel = ivCancel;
    this.tvGo = tvGo;
  }
}
