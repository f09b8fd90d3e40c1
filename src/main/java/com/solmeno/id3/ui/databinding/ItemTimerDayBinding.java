/*
 * Abstract binding base for a layout with one CheckBox: it keeps the model reference and the
 * checkbox supplied by a subclass constructor, and passes the observed-slot count to
 * ViewDataBinding.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;
import android.widget.CheckBox;

import androidx.databinding.ViewDataBinding;

import com.solmeno.id3.ui.module.timer.xmlmodel.TimerSettingItemXmlModel;

public abstract class ItemTimerDayBinding extends ViewDataBinding {
  public TimerSettingItemXmlModel mModel;

  public final CheckBox checkBox;

  public ItemTimerDayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkBox) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
  }
}
