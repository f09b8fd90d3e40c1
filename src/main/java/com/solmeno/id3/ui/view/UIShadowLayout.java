/*
 * Gives a FrameLayout a card look: a white background with 8 dp corners if the layout set none,
 * and a 4 dp elevation.
 */
package com.solmeno.id3.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

/**
 * A card: its children sit on a raised surface that casts a shadow. A layout that gives no
 * background gets a white one with rounded corners.
 */
public class UIShadowLayout extends FrameLayout {

    public UIShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        // The super constructor has already applied any XML background, so this check keeps it.
        if (getBackground() == null) {
            GradientDrawable card = new GradientDrawable();
            card.setColor(Color.WHITE);
            card.setCornerRadius(8 * dp);
            setBackground(card);
        }
        // The shadow follows the background's outline.
        setElevation(4 * dp);
    }
}
