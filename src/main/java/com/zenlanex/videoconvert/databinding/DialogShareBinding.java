/*
 * Keeps the back image and the two login text views of this dialog as final fields set once by the
 * constructor; ViewDataBinding holds the root.
 */
package com.zenlanex.videoconvert.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Typed access to the views of R.layout.dialog_share: QQ, WeChat and back.
 */
public abstract class DialogShareBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvQQLogin;

  @NonNull
  public final TextView tvWxLogin;

  /**
   * tvQQLogin and tvWxLogin are both TextViews, so swapping them compiles but binds the wrong
   * views.
   */
  public DialogShareBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivBack, TextView tvQQLogin, TextView tvWxLogin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.tvQQLogin = tvQQLogin;
    this.tvWxLogin = tvWxLogin;
  }
}
