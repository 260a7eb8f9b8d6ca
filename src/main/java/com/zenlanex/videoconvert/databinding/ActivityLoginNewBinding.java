package com.zenlanex.videoconvert.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Typed access to the views of R.layout.activity_login_new: back, the agreement tick and the WeChat and QQ login buttons.
 */
public abstract class ActivityLoginNewBinding extends ViewDataBinding {
  @NonNull
  public final TextView isAgreement;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvQQLogin;

  @NonNull
  public final TextView tvWxLogin;

  public ActivityLoginNewBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView isAgreement, ImageView ivBack, TextView tvQQLogin, TextView tvWxLogin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.isAgreement = isAgreement;
    this.ivBack = ivBack;
    this.tvQQLogin = tvQQLogin;
    this.tvWxLogin = tvWxLogin;
  }
}
