/*
 * Exposes no views of its own; the constructor only forwards the component, root and local field
 * count to ViewDataBinding.
 */
package com.zenlanex.videoconvert.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Typed access to the views of R.layout.dialog_empty.
 */
public abstract class DialogEmptyBinding extends ViewDataBinding {
  public DialogEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
