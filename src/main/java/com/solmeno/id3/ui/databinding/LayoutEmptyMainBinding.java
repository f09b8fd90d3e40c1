/*
 * Base type for the empty main screen binding, holding final references to the user text and the
 * add-hub button set once by its subclass.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class LayoutEmptyMainBinding extends ViewDataBinding {
    public final android.widget.Button addHubButton;
    public final com.solmeno.id3.ui.view.UITextView userText;

    public LayoutEmptyMainBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button addHubButton
        , com.solmeno.id3.ui.view.UITextView userText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addHubButton = addHubButton;
        this.userText = userText;
    }
}
