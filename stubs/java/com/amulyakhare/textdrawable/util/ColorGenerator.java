/*
 * STAND-IN for com.amulyakhare.textdrawable.util.ColorGenerator (the "TextDrawable" library by
 * amulyakhare), which is not served here. Only what the app calls:
 * ColorGenerator.MATERIAL.getRandomColor(), a colour picked from a fixed material palette.
 */
package com.amulyakhare.textdrawable.util;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * This stub's palette holds darker shades than the library's MATERIAL list, so the colours picked
 * differ from the library's.
 */
public class ColorGenerator {

    /** Material design 500-700 shades, dark enough for white text. */
    public static final ColorGenerator MATERIAL = new ColorGenerator(Arrays.asList(
            0xFFE53935, // red
            0xFFD81B60, // pink
            0xFF8E24AA, // purple
            0xFF5E35B1, // deep purple
            0xFF3949AB, // indigo
            0xFF1E88E5, // blue
            0xFF0288D1, // light blue
            0xFF00838F, // cyan
            0xFF00897B, // teal
            0xFF43A047, // green
            0xFF689F38, // light green
            0xFFEF6C00, // orange
            0xFFF4511E, // deep orange
            0xFF6D4C41, // brown
            0xFF546E7A  // blue grey
    ));

    private final List<Integer> colors;
    private final Random random = new Random();

    private ColorGenerator(List<Integer> colors) {
        this.colors = colors;
    }

    public int getRandomColor() {
        return colors.get(random.nextInt(colors.size()));
    }
}
