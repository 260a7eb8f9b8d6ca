/*
 * Holds final references to the six id'd views of the activity_vip layout: a RecyclerView, a
 * Toolbar and four TextViews. The constructor takes them in alphabetical order of field name, and
 * the implementing class passes slots 1 to 6 in that same order, so adding a view means updating
 * both lists.
 */
package com.zenlanex.videoconvert.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Typed access to the views of R.layout.activity_vip: the plans, the pay channels, the agreement
 * tick and the pay button.
 */
public abstract class ActivityVipBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAlipay;

  @NonNull
  public final TextView tvPayMoney;

  @NonNull
  public final TextView tvVipXieYi;

  @NonNull
  public final TextView tvWeChatPay;

  /**
   * Each view is stored as given; none is checked for null.
   */
  public ActivityVipBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView,
      Toolbar toolbar, TextView tvAlipay, TextView tvPayMoney, TextView tvVipXieYi, TextView tvWeChatPay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.tvAlipay = tvAlipay;
    this.tvPayMoney = tvPayMoney;
    this.tvVipXieYi = tvVipXieYi;
    this.tvWeChatPay = tvWeChatPay;
  }
}
