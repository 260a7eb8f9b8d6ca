/*
 * Gives typed access to an empty-list layout and the static entry points that create it: the
 * inflate overloads build a new view tree, the bind overloads wrap one that already exists, and
 * all of them end in ViewDataBinding with the common_lyt_empty layout id. The root itself is
 * exposed as emptyRoot, so the implementation keeps no separate root field.
 */
package com.zenlanex.videoconvert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenlanex.videoconvert.R;

/**
 * Binding for R.layout.common_lyt_empty: the empty-list message, also included in other layouts.
 */
public abstract class CommonLytEmptyBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout emptyRoot;

  @NonNull
  public final TextView tvEmptyName;

  public CommonLytEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout emptyRoot, TextView tvEmptyName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyRoot = emptyRoot;
    this.tvEmptyName = tvEmptyName;
  }

  @NonNull
  public static CommonLytEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which is null unless DataBindingUtil.setDefaultComponent was
    // called.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CommonLytEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned root is unattached and gets no layout params from
    // a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CommonLytEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.common_lyt_empty, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static CommonLytEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.common_lyt_empty, null, false, component);
  }

  public static CommonLytEmptyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CommonLytEmptyBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from common_lyt_empty; the layout id is passed so the
    // matching binding class is chosen.
    return (CommonLytEmptyBinding)bind(component, view, R.layout.common_lyt_empty);
  }
}
