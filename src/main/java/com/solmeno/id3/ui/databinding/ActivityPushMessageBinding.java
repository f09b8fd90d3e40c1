/*
 * Base type for the single push message screen. It holds the scroll view and the
 * PushMsgItemXmlModel variable, and leaves it to the subclass's setModel to decide how a new model
 * is stored and observed.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.solmeno.id3.ui.module.getui.xmlmodel.PushMsgItemXmlModel;

public abstract class ActivityPushMessageBinding extends ViewDataBinding {
	// variables
	public PushMsgItemXmlModel mModel;
	// views
	public final NestedScrollView scrollView;

	public ActivityPushMessageBinding(Object bindingComponent, View root, int localFieldCount
        , NestedScrollView scrollView) {
		super(bindingComponent, root, localFieldCount);
        this.scrollView = scrollView;
	}

	public abstract void setModel(PushMsgItemXmlModel model);
}
