package com.alridex.veda.helper;

import android.graphics.Color;

/** Derives colours from the school's primary colour. */
public class ColorGenerator {
    private final int color;

    public ColorGenerator(int color) {
        this.color = color;
    }

    /** The same hue with its value lowered by a fifth, as HSV floats for Color.HSVToColor. */
    public float[] generateDarkColor() {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] *= 0.8f;
        return hsv;
    }
}
