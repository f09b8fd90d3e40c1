/*
 * Stand-in for the CropIwa library (com.steelkiwi:cropiwa), which is not served; written from the
 * app's calls, with only the members the app uses.
 */
package com.steelkiwi.cropiwa;

/**
 * The width to height ratio of the crop frame.
 */
public class AspectRatio {

    private final int width;
    private final int height;

    public AspectRatio(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public float getRatio() {
        return (float) width / height;
    }
}
