/*
 * Keeps the title, name input, cancel and confirm views of this dialog as final fields set once by
 * the constructor; ViewDataBinding holds the root.
 */
package com.zenlanex.videoconvert.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Typed access to the views of R.layout.dialog_input: title, name field, cancel and confirm.
 */
public abstract class DialogInputBinding extends ViewDataBinding {
  @NonNull
  public final EditText etName;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSure;

  @NonNull
  public final TextView tvTitle;

  /**
   * tvCancel, tvSure and tvTitle share the TextView type, so a reordering among them compiles yet
   * binds the wrong views.
   */
  public DialogInputBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText etName, TextView tvCancel, TextView tvSure, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etName = etName;
    this.tvCancel = tvCancel;
    this.tvSure = tvSure;
    this.tvTitle = tvTitle;
  }
}
