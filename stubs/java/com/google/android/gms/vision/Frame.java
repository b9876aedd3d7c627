/*
 * STAND-IN for com.google.android.gms.vision.Frame (Google Play services Mobile Vision), which
 * needs Play services, a host these machines lack. Only what OCRActivity calls,
 * new Frame.Builder().setBitmap(bitmap).build(), and getBitmap() for the stand-in TextRecognizer.
 */
package com.google.android.gms.vision;

import android.graphics.Bitmap;

public class Frame {

    private final Bitmap bitmap;

    private Frame(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public static class Builder {
        private Bitmap bitmap;

        public Builder setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public Frame build() {
            // No bitmap gives a null-bitmap frame here; Mobile Vision's build() throws.
            return new Frame(bitmap);
        }
    }
}
