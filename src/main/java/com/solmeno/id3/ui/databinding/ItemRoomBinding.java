/*
 * Abstract base for the room item binding. It exposes the row's views as final fields set once in
 * the constructor: the root layout, a FoldingCell, an arrow image, two DeviceSeekBars and a detail
 * layout. It also holds the RoomItemXmlModel field, so code using the binding can reach those
 * views directly.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.solmeno.id3.ui.module.home.xmlmodel.RoomItemXmlModel;
import com.solmeno.id3.ui.view.DeviceSeekBar;
import com.solmeno.id3.ui.view.flodingcell.FoldingCell;

public abstract class ItemRoomBinding extends ViewDataBinding {
    public final LinearLayout rootLayout;
    public final FoldingCell foldingCell;
    public final ImageView arrowImage;
    public final DeviceSeekBar firstSeekBar;
    public final DeviceSeekBar secondSeekBar;
    public final LinearLayout detailLayout;
    /**
     * Unlike the view fields this reference is not final, so the model can be replaced after
     * construction.
     */
    public RoomItemXmlModel mRoomModel;

    public ItemRoomBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout rootLayout, FoldingCell foldingCell, ImageView arrowImage, DeviceSeekBar firstSeekBar, DeviceSeekBar secondSeekBar, LinearLayout detailLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.foldingCell = foldingCell;
        this.arrowImage = arrowImage;
        this.firstSeekBar = firstSeekBar;
        this.secondSeekBar = secondSeekBar;
        this.detailLayout = detailLayout;
    }
}
