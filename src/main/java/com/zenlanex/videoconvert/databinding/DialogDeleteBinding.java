/*
 * Holds final references to an image view and three TextViews of the dialog_delete layout. The
 * constructor's argument order is alphabetical by field name, ivCancel, tvDes, tvOpen, tvTitle,
 * which the implementing class must follow when reading slots.
 */
package com.zenlanex.videoconvert.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Typed access to the views of R.layout.dialog_delete: title, text, close and confirm.
 */
public abstract class DialogDeleteBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvOpen;

  @NonNull
  public final TextView tvTitle;

  public DialogDeleteBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivCancel, TextView tvDes, TextView tvOpen, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCancel = ivCancel;
    this.tvDes = tvDes;
    this.tvOpen = tvOpen;
    this.tvTitle = tvTitle;
  }
}
