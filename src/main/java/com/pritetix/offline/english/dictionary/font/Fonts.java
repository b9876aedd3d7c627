/*
 * Loads the app's bundled fonts from the assets folder, one static method per font, each building
 * a new Typeface from a fixed asset path on every call.
 */
package com.pritetix.offline.english.dictionary.font;

import android.content.Context;
import android.graphics.Typeface;

public class Fonts {
    /**
     * Paths are relative to the assets root and must match the file names there exactly, since
     * createFromAsset fails when the asset is absent.
     */
    static String ralewayRegularFontPath = "Font/Raleway-Regular.ttf";
    static String ralewaySemiBoldFontPath = "Font/Raleway-SemiBold.ttf";
    static String ubuntuRegularFontPath = "Font/Ubuntu-Regular.ttf";
    static String lemonMilkFontPath="Font/LemonMilk.otf";

    public static Typeface loadRalewayRegular(Context context) {
        return Typeface.createFromAsset(context.getResources().getAssets(),ralewayRegularFontPath);
    }

    public static Typeface loadLemonMilk(Context context) {
        return Typeface.createFromAsset(context.getResources().getAssets(),lemonMilkFontPath);
    }

    public static Typeface loadRalewaySemiBold(Context context) {
        return Typeface.createFromAsset(context.getResources().getAssets(),ralewaySemiBoldFontPath);
    }

    public static Typeface loadUbuntuRegular(Context context) {
        return Typeface.createFromAsset(context.getResources().getAssets(),ubuntuRegularFontPath);
    }
}
