/*
 * Holds final, non-null references to the two views of the main layout that carry ids, the banner
 * container and the navigation bar, so callers read fields instead of calling findViewById; the
 * implementing class supplies both through the constructor.
 */
package com.zenlanex.videoconvert.databinding;

import android.view.View;
import android.widget.FrameLayout;
import com.valrotia.base.util.EasyNavigationBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Typed access to the views of R.layout.activity_main.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameBanner;

  @NonNull
  public final EasyNavigationBar navBar;

  public ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout frameBanner, EasyNavigationBar navBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameBanner = frameBanner;
    this.navBar = navBar;
  }
}
