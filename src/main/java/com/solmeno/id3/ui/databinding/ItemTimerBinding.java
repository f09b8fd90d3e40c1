/*
 * Abstract base for the timer item binding: it keeps the model reference and six views that the
 * subclass constructor picks out of its bindings array, and passes the observed-slot count on to
 * ViewDataBinding.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.solmeno.id3.ui.module.home.xmlmodel.TimerItemXmlModel;
import com.solmeno.id3.ui.view.UIShadowLayout;
import com.solmeno.id3.ui.view.UITextView;

public abstract class ItemTimerBinding extends ViewDataBinding {
  /**
   * Written by setModel in ItemTimerBindingImpl and read there by executeBindings and by the
   * switch's inverse listener.
   */
  public TimerItemXmlModel mModel;

  public final UIShadowLayout backLayout;

  public final UIShadowLayout frontLayout;

  public final ImageView iconView;

  public final UITextView titleView;

  public final UITextView subtitleView;

  public final UITextView timeView;

  public ItemTimerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      UIShadowLayout backLayout, UIShadowLayout frontLayout, ImageView iconView,
      UITextView titleView, UITextView subtitleView, UITextView timeView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backLayout = backLayout;
    this.frontLayout = frontLayout;
    this.iconView = iconView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.timeView = timeView;
  }
}
