/*
 * Abstract binding for the hub list update screen that only exposes its RecyclerView, passed in by
 * a subclass. It binds no model or variables.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivityHubListUpdateBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;

    public ActivityHubListUpdateBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                           RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }

}
