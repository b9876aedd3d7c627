/*
 * STAND-IN for com.google.android.gms.vision.text.TextBlock (Google Play services Mobile Vision).
 * Only what OCRActivity calls: getValue() (the block's text, its lines joined with "\n") and
 * getBoundingBox() (the union of its words' boxes, in bitmap pixels). Made by the stand-in
 * TextRecognizer from tesseract's output.
 */
package com.google.android.gms.vision.text;

import android.graphics.Rect;

public class TextBlock {

    private final String value;
    private final Rect boundingBox;

    TextBlock(String value, Rect boundingBox) {
        this.value = value;
        this.boundingBox = boundingBox;
    }

    public String getValue() {
        return value;
    }

    public Rect getBoundingBox() {
        return boundingBox;
    }
}
