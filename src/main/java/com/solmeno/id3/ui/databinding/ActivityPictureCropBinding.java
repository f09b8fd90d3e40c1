/*
 * Base type for the crop screen's binding. It exposes the CropIwaView found in the inflated
 * layout, which subclasses supply through the constructor.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.steelkiwi.cropiwa.CropIwaView;

public abstract class ActivityPictureCropBinding extends ViewDataBinding {
	// views
	public final CropIwaView cropView;

	public ActivityPictureCropBinding(Object bindingComponent, View root, int localFieldCount
        , CropIwaView cropView) {
		super(bindingComponent, root, localFieldCount);
        this.cropView = cropView;
	}
}
