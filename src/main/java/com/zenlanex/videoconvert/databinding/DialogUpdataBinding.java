package com.zenlanex.videoconvert.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Typed access to the views of R.layout.dialog_updata: the button row.
 */
public abstract class DialogUpdataBinding extends ViewDataBinding {
  @NonNull
  public final View tvButton;

  public DialogUpdataBinding(Object _bindingComponent, View _root, int _localFieldCount, View tvButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvButton = tvButton;
  }
}
