/*
 * Abstract base binding that holds a single SuperRecyclerView, handed in by a subclass constructor
 * and exposed as a final field; it has no model variable.
 */
package com.solmeno.id3.ui.databinding;

public abstract class FragmentRecyclerviewBinding extends androidx.databinding.ViewDataBinding {
    public final com.libra.superrecyclerview.SuperRecyclerView recyclerView;

    public FragmentRecyclerviewBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , com.libra.superrecyclerview.SuperRecyclerView recyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }
}
