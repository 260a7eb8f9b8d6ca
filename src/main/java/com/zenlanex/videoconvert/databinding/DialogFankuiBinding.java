/*
 * Keeps the close image and the open text view of this dialog as final fields set once by the
 * constructor; ViewDataBinding holds the root.
 */
package com.zenlanex.videoconvert.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Typed access to the views of R.layout.dialog_fankui: close and confirm.
 */
public abstract class DialogFankuiBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final TextView tvOpen;

  /**
   * ivCancel is an ImageView and tvOpen a TextView, so a swapped order fails to compile.
   */
  public DialogFankuiBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivCancel, TextView tvOpen) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCancel = ivCancel;
    this.tvOpen = tvOpen;
  }
}
