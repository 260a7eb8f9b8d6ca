/*
 * Keeps the close and icon images and the description and open text views of this dialog as final
 * fields set once by the constructor; ViewDataBinding holds the root.
 */
package com.zenlanex.videoconvert.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Typed access to the views of R.layout.dialog_permission_get: text, icon, close and open.
 */
public abstract class DialogPermissionGetBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvOpen;

  /**
   * Pairs of same-typed parameters mean that swapping ivCancel with ivIcon, or tvDes with tvOpen,
   * compiles but binds the wrong views.
   */
  public DialogPermissionGetBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivCancel, ImageView ivIcon, TextView tvDes, TextView tvOpen) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCancel = ivCancel;
    this.ivIcon = ivIcon;
    this.tvDes = tvDes;
    this.tvOpen = tvOpen;
  }
}
