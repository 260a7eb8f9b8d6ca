/*
 * Exposes an image view and three TextViews of the dialog_chehui_new layout as final fields. The
 * constructor takes them in alphabetical field order, not the slot order the implementing class
 * uses, so that class picks each argument's slot.
 */
package com.zenlanex.videoconvert.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Typed access to the views of R.layout.dialog_chehui_new: text, withdraw, close.
 */
public abstract class DialogChehuiNewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final TextView tvCheHui;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvDes;

  public DialogChehuiNewBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivCancel, TextView tvCheHui, TextView tvClose, TextView tvDes) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCancel = ivCancel;
    this.tvCheHui = tvCheHui;
    this.tvClose = tvClose;
    this.tvDes = tvDes;
  }
}
