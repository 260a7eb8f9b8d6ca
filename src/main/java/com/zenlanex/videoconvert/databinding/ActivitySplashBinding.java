/*
 * Exposes the splash layout's one id'd view, a FrameLayout, as a final non-null field that the
 * implementing class fills through the constructor.
 */
package com.zenlanex.videoconvert.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Typed access to the views of R.layout.activity_splash.
 */
public abstract class ActivitySplashBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameAd;

  public ActivitySplashBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout frameAd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameAd = frameAd;
  }
}
