/*
 * Abstract base for the picture item binding; it only holds the PictureXmlModel that
 * ItemPictureBindingImpl assigns and reads.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.solmeno.id3.ui.module.home.xmlmodel.PictureXmlModel;

public abstract class ItemPictureBinding extends ViewDataBinding {
    public PictureXmlModel mPictureModel;

    public ItemPictureBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
