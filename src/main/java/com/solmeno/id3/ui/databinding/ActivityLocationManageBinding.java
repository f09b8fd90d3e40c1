/*
 * Holds the location management screen's add button, shadow container, recycler list and scroll
 * container as final references set once by the constructor; unlike the other bindings shown it
 * declares no model variable or setter.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;
import android.widget.Button;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solmeno.id3.ui.view.UIShadowLayout;

public abstract class ActivityLocationManageBinding extends ViewDataBinding {
  public final Button buttonAdd;

  public final UIShadowLayout layoutShadow;

  public final RecyclerView recyclerLocations;

  public final NestedScrollView scrollContainer;

  public ActivityLocationManageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonAdd, UIShadowLayout layoutShadow, RecyclerView recyclerLocations,
      NestedScrollView scrollContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonAdd = buttonAdd;
    this.layoutShadow = layoutShadow;
    this.recyclerLocations = recyclerLocations;
    this.scrollContainer = scrollContainer;
  }
}
