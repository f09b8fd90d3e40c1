/*
 * Declares the views and model reference shared by the integration link screen's binding: the
 * constructor stores the button and three text views a concrete subclass passes in, that subclass
 * implements setModel, and getModel returns whatever it last stored.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.solmeno.id3.ui.module.integration.xmlmodel.IntegrationLinkXmlModel;

public abstract class ActivityIntegrationLinkBinding extends ViewDataBinding {
  public final Button buttonAction;

  public final TextView textSubtitle;

  public final TextView textTitle;

  public final TextView textHint;

  public IntegrationLinkXmlModel mModel;

  /**
   * The text views arrive in title, subtitle, hint order, which differs from the field declaration
   * order.
   */
  public ActivityIntegrationLinkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonAction, TextView textTitle, TextView textSubtitle, TextView textHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonAction = buttonAction;
    this.textTitle = textTitle;
    this.textSubtitle = textSubtitle;
    this.textHint = textHint;
  }

  public abstract void setModel(IntegrationLinkXmlModel model);

  public IntegrationLinkXmlModel getModel() {
    return mModel;
  }
}
