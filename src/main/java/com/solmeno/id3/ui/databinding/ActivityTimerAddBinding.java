/*
 * Holds the views of the timer add screen and the TimerAddXmlModel bound to them. The shadow
 * layout, recycler view and scroll view are fixed at construction, and the int passed to the
 * constructor goes to ViewDataBinding as its count of observable slots.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solmeno.id3.ui.module.timer.xmlmodel.TimerAddXmlModel;
import com.solmeno.id3.ui.view.UIShadowLayout;

public abstract class ActivityTimerAddBinding extends ViewDataBinding {
  public TimerAddXmlModel mModel;

  public final UIShadowLayout shadowLayout;

  public final RecyclerView recyclerView;

  public final NestedScrollView scrollView;

  public ActivityTimerAddBinding(Object _bindingComponent, View _root, int _localFieldCount,
      UIShadowLayout shadowLayout, RecyclerView recyclerView, NestedScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.shadowLayout = shadowLayout;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
  }

  /**
   * An implementation must assign mModel, because getModel returns only that field.
   */
  public abstract void setModel(TimerAddXmlModel model);

  public TimerAddXmlModel getModel() {
    return mModel;
  }
}
