/*
 * Holds non-null references to a plan row's price container and its three TextViews, each set once
 * by the constructor.
 */
package com.zenlanex.videoconvert.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Typed access to the views of R.layout.item_vip_money: one VIP plan with its prices.
 */
public abstract class ItemVipMoneyBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout conPrice;

  @NonNull
  public final TextView tvVipName;

  @NonNull
  public final TextView tvVipOriPrice;

  @NonNull
  public final TextView tvVipPrice;

  /**
   * conPrice comes first here because the subclass fills it from slot 0, the row's root view.
   */
  public ItemVipMoneyBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout conPrice,
      TextView tvVipName, TextView tvVipOriPrice, TextView tvVipPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.conPrice = conPrice;
    this.tvVipName = tvVipName;
    this.tvVipOriPrice = tvVipOriPrice;
    this.tvVipPrice = tvVipPrice;
  }
}
