/*
 * Declares the views and the model variable for a scene list item binding. A subclass maps the
 * inflated layout, passes five of its views and its observable slot count to this constructor, and
 * drives view updates from the model.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.solmeno.id3.ui.module.home.xmlmodel.SceneItemXmlModel;
import com.solmeno.id3.ui.view.UIShadowLayout;

public abstract class ItemSceneBinding extends ViewDataBinding {

    // views
    public final ImageView leftIcon;
    public final UIShadowLayout frontLayout;
    public final UIShadowLayout backLayout;
    public final ImageView rightIcon;
    public final Button actionButton;
    // variables
    public SceneItemXmlModel model;

    /**
     * Stores the given views unchanged; localFieldCount goes to ViewDataBinding to size its
     * observable registrations.
     */
    public ItemSceneBinding(Object bindingComponent, View root_,
            int localFieldCount, ImageView leftIcon
            , UIShadowLayout frontLayout
            , UIShadowLayout backLayout
            , ImageView rightIcon
            , Button actionButton
            ) {
        super(bindingComponent, root_, localFieldCount);
        this.leftIcon = leftIcon;
        this.frontLayout = frontLayout;
        this.backLayout = backLayout;
        this.rightIcon = rightIcon;
        this.actionButton = actionButton;
    }
}
