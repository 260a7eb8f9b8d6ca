/*
 * Keeps the agree and disagree text views as final fields set once by the constructor;
 * ViewDataBinding holds the root and the rest of the binding state.
 */
package com.zenlanex.videoconvert.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Typed access to the views of R.layout.dialog_disagree: disagree and agree.
 */
public abstract class DialogDisagreeBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvAgree;

  @NonNull
  public final TextView tvDisAgree;

  /**
   * Both are TextViews, so passing them in swapped order still compiles but binds the wrong views.
   */
  public DialogDisagreeBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvAgree, TextView tvDisAgree) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAgree = tvAgree;
    this.tvDisAgree = tvDisAgree;
  }
}
