/*
 * Only forwards the component, root and observable count to ViewDataBinding, so the binding offers
 * nothing beyond the root view and the base class methods.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Location map screen binding. The map is a fragment the activity finds by id; no views or
 * variables are bound.
 */
public abstract class ActivityLocationMapBinding extends ViewDataBinding {

    public ActivityLocationMapBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
