/*
 * Abstract binding for the hub management screen that keeps references to an add button, a
 * shadow-layout card, a recycler view, a nested scroll view and a tips text view, all supplied by
 * the subclass constructor. It has no model, so callers reach these views directly through the
 * public final fields.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;
import android.widget.Button;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solmeno.id3.ui.view.UIShadowLayout;
import com.solmeno.id3.ui.view.UITextView;

public abstract class ActivityHubManageBinding extends ViewDataBinding {
    public final Button addButton;
    public final UIShadowLayout cardView;
    public final RecyclerView recyclerView;
    public final NestedScrollView scrollView;
    public final UITextView tips;

    public ActivityHubManageBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                       Button addButton,
                                       UIShadowLayout cardView,
                                       RecyclerView recyclerView,
                                       NestedScrollView scrollView,
                                       UITextView tips) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addButton = addButton;
        this.cardView = cardView;
        this.recyclerView = recyclerView;
        this.scrollView = scrollView;
        this.tips = tips;
    }

}
