/*
 * Holds the indicator and pager as public final fields so the activity can wire them directly; a
 * concrete subclass casts and supplies them.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import com.solmeno.id3.ui.view.NoScrollViewPager;
import com.solmeno.id3.ui.view.indicator.MagicIndicator;

/**
 * Room info screen binding: the room tab indicator and the pager with one page per room.
 */
public abstract class ActivityRoomInfoBinding extends ViewDataBinding {
    public final MagicIndicator indicator;

    public final NoScrollViewPager viewpager;

    /**
     * _localFieldCount is the number of observables the subclass watches; the room info subclass
     * passes zero.
     */
    public ActivityRoomInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
        MagicIndicator indicator,
        NoScrollViewPager viewpager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.indicator = indicator;
        this.viewpager = viewpager;
    }
}
