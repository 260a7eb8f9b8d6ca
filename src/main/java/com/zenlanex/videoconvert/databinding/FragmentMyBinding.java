/*
 * Abstract holder for eight views of one screen: a Toolbar, two ImageViews, a RecyclerView and
 * four TextViews, each final, non-null and set once by the subclass constructor.
 */
package com.zenlanex.videoconvert.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Typed access to the views of R.layout.fragment_my: the account header (avatar, VIP icon, name, VIP line), logout, cancellation and the menu list.
 */
public abstract class FragmentMyBinding extends ViewDataBinding {
  /**
   * This is the androidx.appcompat Toolbar, not the platform android.widget.Toolbar, so it can
   * only be passed where the AppCompat type is accepted.
   */
  @NonNull
  public final Toolbar itToolbar;

  @NonNull
  public final ImageView ivTouXiang;

  @NonNull
  public final ImageView ivVipIcon;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Unrelated to the field of the same name in DialogZhuxiaoNewBinding; each binding holds its own
   * view.
   */
  @NonNull
  public final TextView tvCheHui;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTuiLogin;

  /**
   * Takes the eight views in alphabetical order of field name.
   */
  public FragmentMyBinding(Object _bindingComponent, View _root, int _localFieldCount, Toolbar itToolbar, ImageView ivTouXiang, ImageView ivVipIcon, RecyclerView recyclerView, TextView tvCheHui, TextView tvDetail, TextView tvName, TextView tvTuiLogin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itToolbar = itToolbar;
    this.ivTouXiang = ivTouXiang;
    this.ivVipIcon = ivVipIcon;
    this.recyclerView = recyclerView;
    this.tvCheHui = tvCheHui;
    this.tvDetail = tvDetail;
    this.tvName = tvName;
    this.tvTuiLogin = tvTuiLogin;
  }
}
