/*
 * Base type for the custom dialog layout binding, holding seven final references to its title,
 * message, edit row, numeric text and two buttons. It has no bound variables; its subclass
 * supplies the views after locating them in the inflated layout.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class LayoutCustomDialogBinding extends ViewDataBinding {
    public final  android.widget.LinearLayout editLayout;
    public final  android.widget.EditText editText;
    public final android.widget.TextView editNumberText;
    public final android.widget.TextView messageText;
    public final android.widget.Button negativeButton;
    public final android.widget.Button positiveButton;
    public final android.widget.TextView titleText;

    public LayoutCustomDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout editLayout
        , android.widget.EditText editText
        , android.widget.TextView editNumberText
        , android.widget.TextView messageText
        , android.widget.Button negativeButton
        , android.widget.Button positiveButton
        , android.widget.TextView titleText
    ) {
        // Each reference is assigned exactly once here; the subclass picks them from its
        // mapBindings array.
        super(_bindingComponent, _root, _localFieldCount);
        this.editLayout = editLayout;
        this.editText = editText;
        this.editNumberText = editNumberText;
        this.messageText = messageText;
        this.negativeButton = negativeButton;
        this.positiveButton = positiveButton;
        this.titleText = titleText;
    }
}
