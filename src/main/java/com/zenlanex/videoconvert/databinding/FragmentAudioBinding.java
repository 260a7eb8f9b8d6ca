/*
 * Abstract holder for thirteen TextViews of one screen, each a final, non-null field set once by
 * the subclass constructor.
 */
package com.zenlanex.videoconvert.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Typed access to the views of R.layout.fragment_audio.
 */
public abstract class FragmentAudioBinding extends ViewDataBinding {
  /**
   * Despite the iv prefix, every field here is declared as TextView, so code must not cast them to
   * ImageView.
   */
  @NonNull
  public final TextView ivCaiJian;

  @NonNull
  public final TextView ivLuYin;

  @NonNull
  public final TextView ivPinJie;

  @NonNull
  public final TextView ivSetting;

  @NonNull
  public final TextView ivTiQu;

  @NonNull
  public final TextView ivToAcc;

  @NonNull
  public final TextView ivToFlac;

  @NonNull
  public final TextView ivToM4a;

  @NonNull
  public final TextView ivToMp3;

  @NonNull
  public final TextView ivToWav;

  @NonNull
  public final TextView ivToWma;

  @NonNull
  public final TextView ivVip;

  @NonNull
  public final TextView ivWenZi;

  /**
   * Parameters arrive in alphabetical order of field name, from ivCaiJian to ivWenZi; the subclass
   * maps its slots to this order, so adding a field means changing both argument lists.
   */
  public FragmentAudioBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView ivCaiJian, TextView ivLuYin, TextView ivPinJie, TextView ivSetting, TextView ivTiQu, TextView ivToAcc, TextView ivToFlac, TextView ivToM4a, TextView ivToMp3, TextView ivToWav, TextView ivToWma, TextView ivVip, TextView ivWenZi) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCaiJian = ivCaiJian;
    this.ivLuYin = ivLuYin;
    this.ivPinJie = ivPinJie;
    this.ivSetting = ivSetting;
    this.ivTiQu = ivTiQu;
    this.ivToAcc = ivToAcc;
    this.ivToFlac = ivToFlac;
    this.ivToM4a = ivToM4a;
    this.ivToMp3 = ivToMp3;
    this.ivToWav = ivToWav;
    this.ivToWma = ivToWma;
    this.ivVip = ivVip;
    this.ivWenZi = ivWenZi;
  }
}
