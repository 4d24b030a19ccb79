package com.midevex.worldcitiesphotoframes;

import android.content.Context;
import android.graphics.Bitmap;

public class ImageFilters {
    public ImageFilters(Context context) {
    }
    public Bitmap applyBrightnessEffect(Bitmap src, int value) { return src; }
    public Bitmap applyShadingFilter(Bitmap src, int shadingColor) { return src; }
    public Bitmap applyTintEffect(Bitmap src, int degree) { return src; }
    public Bitmap applyContrastEffect(Bitmap src, double value) { return src; }
    public Bitmap applyGreyscaleEffect(Bitmap src) { return src; }
    public Bitmap applyMeanRemovalEffect(Bitmap src) { return src; }
    public Bitmap applySepiaToningEffect(Bitmap src, int depth, double red, double green, double blue) { return src; }
    public static Bitmap createSepiaToningEffect(Bitmap src, int depth, double red, double green, double blue) { return src; }
    public Bitmap applyBoostEffect(Bitmap src, int type, float percent) { return src; }
    public Bitmap applyEngraveEffect(Bitmap src) { return src; }
}
