package com.zenlanex.videoconvert.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Typed access to the views of R.layout.fragment_main1: the script list, its empty text and the
 * add button.
 */
public abstract class FragmentMain1Binding extends ViewDataBinding {
  @NonNull
  public final TextView empty;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final RecyclerView recyclerView;

  public FragmentMain1Binding(Object _bindingComponent, View _root, int _localFieldCount, TextView empty, ImageView ivAdd, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.empty = empty;
    this.ivAdd = ivAdd;
    this.recyclerView = recyclerView;
  }
}
