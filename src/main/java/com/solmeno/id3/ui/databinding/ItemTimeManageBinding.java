/*
 * Declares the views and SceneSettingItemXmlModel variable for a row with start and end texts. The
 * constructor stores the supplied views and passes the binding root and observable slot count to
 * ViewDataBinding.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.solmeno.id3.ui.module.scene.xmlmodel.SceneSettingItemXmlModel;
import com.solmeno.id3.ui.view.UITextView;

public abstract class ItemTimeManageBinding extends ViewDataBinding {

    // views
    public final LinearLayout root;
    public final UITextView startText;
    public final UITextView endText;
    // variables
    public SceneSettingItemXmlModel model;

    public ItemTimeManageBinding(Object bindingComponent, View root_,
            int localFieldCount, LinearLayout root
            , UITextView startText
            , UITextView endText
            ) {
        super(bindingComponent, root_, localFieldCount);
        this.root = root;
        this.startText = startText;
        this.endText = endText;
    }
}
