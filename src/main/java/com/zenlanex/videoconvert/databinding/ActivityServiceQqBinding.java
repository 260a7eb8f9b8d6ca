/*
 * Gives typed field access to the three id'd views of the page layout: an image view, a progress
 * bar and a web view. Every field is final and assigned once from the constructor, whose argument
 * order the implementing class must follow.
 */
package com.zenlanex.videoconvert.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Typed access to the views of R.layout.activity_service_qq: the customer-service page, its progress bar and back button.
 */
public abstract class ActivityServiceQqBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBreak;

  @NonNull
  public final ProgressBar pbNumber;

  @NonNull
  public final WebView wvAgreement;

  public ActivityServiceQqBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivBreak, ProgressBar pbNumber, WebView wvAgreement) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBreak = ivBreak;
    this.pbNumber = pbNumber;
    this.wvAgreement = wvAgreement;
  }
}
