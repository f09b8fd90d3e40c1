/*
 * Stand-in for the CropIwa library (com.steelkiwi:cropiwa), which is not served; written from the
 * app's calls, with only the members the app uses.
 */
package com.steelkiwi.cropiwa.config;

import com.steelkiwi.cropiwa.CropIwaView;

/**
 * The image's settings. minScale is how far the image zooms out, as a share of the scale at which
 * it just covers the crop frame.
 */
public class CropIwaImageViewConfig {

    private final CropIwaView view;
    private float minScale = 1f;

    public CropIwaImageViewConfig(CropIwaView view) {
        this.view = view;
    }

    public float getMinScale() {
        return minScale;
    }

    public CropIwaImageViewConfig setMinScale(float minScale) {
        this.minScale = minScale;
        return this;
    }

    public void apply() {
        view.onConfigChanged();
    }
}
