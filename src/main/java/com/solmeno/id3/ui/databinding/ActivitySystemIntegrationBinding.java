/*
 * Holds the views of the system integration screen and the model bound to them. The shadow layout,
 * image view, scroll view and three text views are fixed once at construction. The int passed to
 * the constructor goes to ViewDataBinding as its count of observable slots. Subclasses supply
 * setModel, and getModel simply returns whatever is in mModel.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.solmeno.id3.ui.module.integration.xmlmodel.SystemIntegrationXmlModel;
import com.solmeno.id3.ui.view.UIShadowLayout;

public abstract class ActivitySystemIntegrationBinding extends ViewDataBinding {
  /**
   * Null until a subclass's setModel stores a model here, and getModel reads only this field.
   */
  public SystemIntegrationXmlModel mModel;

  public final UIShadowLayout shadowLayout;

  public final ImageView imageView;

  public final NestedScrollView scrollView;

  public final TextView statusText;

  public final TextView valueText;

  public final TextView hintText;

  public ActivitySystemIntegrationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, UIShadowLayout shadowLayout, ImageView imageView,
      NestedScrollView scrollView, TextView statusText, TextView valueText, TextView hintText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.shadowLayout = shadowLayout;
    this.imageView = imageView;
    this.scrollView = scrollView;
    this.statusText = statusText;
    this.valueText = valueText;
    this.hintText = hintText;
  }

  /**
   * An implementation must assign mModel, or getModel keeps returning the old value.
   */
  public abstract void setModel(SystemIntegrationXmlModel model);

  public SystemIntegrationXmlModel getModel() {
    return mModel;
  }
}
