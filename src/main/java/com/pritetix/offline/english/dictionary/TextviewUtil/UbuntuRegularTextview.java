package com.pritetix.offline.english.dictionary.TextviewUtil;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.pritetix.offline.english.dictionary.font.Fonts;

/**
 * Applies Ubuntu Regular on creation. It has only the layout-inflation constructor, so it must be
 * declared in XML.
 */
public class UbuntuRegularTextview extends AppCompatTextView {

    public UbuntuRegularTextview(Context context, AttributeSet attrs) {
        super(context, attrs);

        setFont(context);
    }

    private void setFont(Context context) {
        Typeface tf = Fonts.loadUbuntuRegular(context);

        setTypeface(tf);
    }
}
