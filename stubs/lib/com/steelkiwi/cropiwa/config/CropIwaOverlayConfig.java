/*
 * Stand-in for the CropIwa library (com.steelkiwi:cropiwa), which is not served; written from the
 * app's calls, with only the members the app uses.
 */
package com.steelkiwi.cropiwa.config;

import com.steelkiwi.cropiwa.AspectRatio;
import com.steelkiwi.cropiwa.CropIwaView;

/**
 * The crop frame's settings; apply() lays the frame out again.
 */
public class CropIwaOverlayConfig {

    private final CropIwaView view;
    private AspectRatio aspectRatio = new AspectRatio(1, 1);

    public CropIwaOverlayConfig(CropIwaView view) {
        this.view = view;
    }

    public AspectRatio getAspectRatio() {
        return aspectRatio;
    }

    public CropIwaOverlayConfig setAspectRatio(AspectRatio aspectRatio) {
        this.aspectRatio = aspectRatio;
        return this;
    }

    public void apply() {
        view.onConfigChanged();
    }
}
