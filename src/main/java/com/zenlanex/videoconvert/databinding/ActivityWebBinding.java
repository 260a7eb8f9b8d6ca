/*
 * Exposes the web layout's single id'd view, a WebView, as a final non-null field filled once
 * through the constructor by the implementing class.
 */
package com.zenlanex.videoconvert.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Typed access to the views of R.layout.activity_web: the page view.
 */
public abstract class ActivityWebBinding extends ViewDataBinding {
  @NonNull
  public final WebView webView;

  public ActivityWebBinding(Object _bindingComponent, View _root, int _localFieldCount, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.webView = webView;
  }
}
