/*
 * Holds the views of the timer management screen: a check box, a title text, two recycler views
 * (listView and recyclerView), a scroll view and a shadow layout, all fixed at construction. The
 * bound TimerManageXmlModel lives in mModel, and subclasses implement setModel to bind it. The int
 * passed to the constructor goes to ViewDataBinding as its count of observable slots.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;
import android.widget.CheckBox;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solmeno.id3.ui.module.timer.xmlmodel.TimerManageXmlModel;
import com.solmeno.id3.ui.view.UIShadowLayout;
import com.solmeno.id3.ui.view.UITextView;

public abstract class ActivityTimerManagerBinding extends ViewDataBinding {
  /**
   * Null until a subclass's setModel assigns it; there is no accessor here, so other code reads
   * the field directly.
   */
  public TimerManageXmlModel mModel;

  public final UIShadowLayout shadowLayout;

  public final CheckBox checkBox;

  public final RecyclerView listView;

  public final RecyclerView recyclerView;

  public final NestedScrollView scrollView;

  public final UITextView titleText;

  public ActivityTimerManagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      UIShadowLayout shadowLayout, CheckBox checkBox, RecyclerView listView,
      RecyclerView recyclerView, NestedScrollView scrollView, UITextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.shadowLayout = shadowLayout;
    this.checkBox = checkBox;
    this.listView = listView;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.titleText = titleText;
  }

  public abstract void setModel(TimerManageXmlModel model);
}
