/*
 * Stand-in for the CropIwa library (com.steelkiwi:cropiwa), which is not served; written from the
 * app's calls, with only the members the app uses.
 */
package com.steelkiwi.cropiwa.config;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Where and how a crop is saved. A size of 0 keeps the crop frame's size in pixels.
 */
public class CropIwaSaveConfig {

    private final Uri dstUri;
    private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    private int quality = 90;
    private int width;
    private int height;

    private CropIwaSaveConfig(Uri dstUri) {
        this.dstUri = dstUri;
    }

    public Uri getDstUri() {
        return dstUri;
    }

    public Bitmap.CompressFormat getCompressFormat() {
        return compressFormat;
    }

    public int getQuality() {
        return quality;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public static class Builder {

        private final CropIwaSaveConfig config;

        public Builder(Uri dstUri) {
            config = new CropIwaSaveConfig(dstUri);
        }

        public Builder setCompressFormat(Bitmap.CompressFormat compressFormat) {
            config.compressFormat = compressFormat;
            return this;
        }

        public Builder setSize(int width, int height) {
            config.width = width;
            config.height = height;
            return this;
        }

        public Builder setQuality(int quality) {
            config.quality = quality;
            return this;
        }

        public CropIwaSaveConfig build() {
            return config;
        }
    }
}
