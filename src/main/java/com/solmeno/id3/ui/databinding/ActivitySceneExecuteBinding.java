/*
 * Base type for a layout with no named views or variables; the constructor forwards the component,
 * root and observable count to ViewDataBinding unchanged.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the screen a scene shortcut opens: the root only, no variables.
 */
public abstract class ActivitySceneExecuteBinding extends ViewDataBinding {
    public ActivitySceneExecuteBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
