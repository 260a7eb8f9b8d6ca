/*
 * Holds the one non-null TextView of the row layout, set once by the constructor.
 */
package com.zenlanex.videoconvert.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Typed access to the views of R.layout.item_my: one menu row.
 */
public abstract class ItemMyBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvName;

  public ItemMyBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvName = tvName;
  }
}
