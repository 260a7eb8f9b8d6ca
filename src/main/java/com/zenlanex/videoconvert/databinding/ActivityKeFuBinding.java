package com.zenlanex.videoconvert.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

/**
 * Typed access to the views of R.layout.activity_ke_fu: the button that opens the customer-service chat.
 */
public abstract class ActivityKeFuBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvButton;

  public ActivityKeFuBinding(Object _bindingComponent, View _root, int _localFieldCount, Toolbar toolbar, TextView tvButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.tvButton = tvButton;
  }
}
