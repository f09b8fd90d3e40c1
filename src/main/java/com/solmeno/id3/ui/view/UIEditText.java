/*
 * Passes only the XML constructor through, so it inflates from layouts but cannot be built from
 * code.
 */
package com.solmeno.id3.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The app's edit text, as layouts and bindings name it.
 */
public class UIEditText extends AppCompatEditText {

    public UIEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
