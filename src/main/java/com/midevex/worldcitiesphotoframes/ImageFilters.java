package com.midevex.worldcitiesphotoframes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * The photo effects of the editor's effects list. Each one computes a new bitmap of the same size
 * pixel by pixel and leaves the source as it is; channels clamp to 0..255 and alpha is kept.
 */
public class ImageFilters {

    public ImageFilters(Context context) {
    }

    /** Adds value to red, green and blue. */
    public Bitmap applyBrightnessEffect(Bitmap src, int value) {
        int[] pixels = pixelsOf(src);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            // For example, (100, 150, 200) + 80 gives (180, 230, 255): blue clamps.
            pixels[i] = argb(p, Color.red(p) + value, Color.green(p) + value, Color.blue(p) + value);
        }
        return bitmapOf(src, pixels);
    }

    /** Keeps only the bits of each pixel that shadingColor has. */
    public Bitmap applyShadingFilter(Bitmap src, int shadingColor) {
        int[] pixels = pixelsOf(src);
        for (int i = 0; i < pixels.length; i++) {
            // The OR keeps alpha whatever shadingColor's alpha is; with yellow, (100, 150, 200)
            // becomes (100, 150, 0).
            pixels[i] &= shadingColor | 0xFF000000;
        }
        return bitmapOf(src, pixels);
    }

    /** Turns the hue by degree degrees around the luminance axis. */
    public Bitmap applyTintEffect(Bitmap src, int degree) {
        double sin = Math.sin(Math.toRadians(degree)), cos = Math.cos(Math.toRadians(degree));
        int[] pixels = pixelsOf(src);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            // The weights sum to 1. Red and blue offsets from y are rotated and green is rebuilt
            // from y. At 180 degrees, (100, 150, 200) gives y 140.5 and becomes (181, 131, 81).
            double y = 0.3 * Color.red(p) + 0.59 * Color.green(p) + 0.11 * Color.blue(p);
            double ry = Color.red(p) - y, by = Color.blue(p) - y;
            double r = cos * ry + sin * by, b = cos * by - sin * ry;
            pixels[i] = argb(p, y + r, y - 0.51 * r - 0.19 * b, y + b);
        }
        return bitmapOf(src, pixels);
    }

    /** Stretches each channel away from the middle grey by ((100 + value) / 100) squared. */
    public Bitmap applyContrastEffect(Bitmap src, double value) {
        // For example, value 40 gives factor 1.96, and (100, 150, 200) becomes (73, 171, 255).
        // Value -100 gives 0, which is flat 128 grey. Because the factor is squared, -200 gives 1
        // again.
        double factor = Math.pow((100 + value) / 100, 2);
        int[] pixels = pixelsOf(src);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            pixels[i] = argb(p, (Color.red(p) - 128) * factor + 128,
                    (Color.green(p) - 128) * factor + 128, (Color.blue(p) - 128) * factor + 128);
        }
        return bitmapOf(src, pixels);
    }

    /** Luminance grey: the sepia toning with depth 0. */
    public Bitmap applyGreyscaleEffect(Bitmap src) {
        // For example, (100, 150, 200) becomes grey 141 (140.75 rounded).
        return createSepiaToningEffect(src, 0, 0, 0, 0);
    }

    /** Sharpens with the 3x3 mean removal kernel. */
    public Bitmap applyMeanRemovalEffect(Bitmap src) {
        // The weights sum to 1, so flat areas stay as they are. Across a 100|150 step, the dark
        // side goes to -50, clamped to 0, and the light side to 300, clamped to 255.
        return convolve(src, new int[]{-1, -1, -1, -1, 9, -1, -1, -1, -1}, 0);
    }

    public Bitmap applySepiaToningEffect(Bitmap src, int depth, double red, double green, double blue) {
        return createSepiaToningEffect(src, depth, red, green, blue);
    }

    /** Luminance grey, then each channel raised by depth times its factor. */
    public static Bitmap createSepiaToningEffect(Bitmap src, int depth, double red, double green, double blue) {
        // With depth 10 and (1.5, 0.6, 0.12), grey 140.75 becomes (156, 147, 142).
        int[] pixels = pixelsOf(src);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            double grey = 0.299 * Color.red(p) + 0.587 * Color.green(p) + 0.114 * Color.blue(p);
            pixels[i] = argb(p, grey + depth * red, grey + depth * green, grey + depth * blue);
        }
        return bitmapOf(src, pixels);
    }

    /** Raises red (type 1), green (2) or blue (3) by percent. */
    public Bitmap applyBoostEffect(Bitmap src, int type, float percent) {
        // A type other than 1, 2 or 3 leaves the pixel unchanged. For example, 25 percent on blue
        // 200 gives 250.
        double factor = 1 + percent / 100.0;
        int[] pixels = pixelsOf(src);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            pixels[i] = argb(p, Color.red(p) * (type == 1 ? factor : 1),
                    Color.green(p) * (type == 2 ? factor : 1), Color.blue(p) * (type == 3 ? factor : 1));
        }
        return bitmapOf(src, pixels);
    }

    /** Engraves with a 3x3 kernel and an offset of 95. */
    public Bitmap applyEngraveEffect(Bitmap src) {
        // The result is 2 x (centre - upper-left) + 95: flat areas come out as 95 grey, and a
        // 100|150 step gives 195 on its right side.
        return convolve(src, new int[]{-2, 0, 0, 0, 2, 0, 0, 0, 0}, 95);
    }

    /** Applies a 3x3 kernel (rows top to bottom) plus offset; edge pixels reuse their nearest neighbours. */
    private static Bitmap convolve(Bitmap src, int[] kernel, int offset) {
        int w = src.getWidth(), h = src.getHeight();
        int[] in = pixelsOf(src), out = new int[in.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Sums stay unclamped ints until argb, so negative partial sums are fine.
                int r = offset, g = offset, b = offset;
                for (int k = 0; k < 9; k++) {
                    // k / 3 is the kernel row and k % 3 is its column. Clamping repeats border
                    // pixels instead of reading outside the image.
                    int yy = Math.max(0, Math.min(h - 1, y + k / 3 - 1));
                    int xx = Math.max(0, Math.min(w - 1, x + k % 3 - 1));
                    int p = in[yy * w + xx];
                    r += kernel[k] * Color.red(p);
                    g += kernel[k] * Color.green(p);
                    b += kernel[k] * Color.blue(p);
                }
                // Alpha comes from the centre pixel.
                out[y * w + x] = argb(in[y * w + x], r, g, b);
            }
        }
        return bitmapOf(src, out);
    }

    private static int[] pixelsOf(Bitmap src) {
        int[] pixels = new int[src.getWidth() * src.getHeight()];
        // The stride equals the width, so a pixel sits at index y * w + x.
        src.getPixels(pixels, 0, src.getWidth(), 0, 0, src.getWidth(), src.getHeight());
        return pixels;
    }

    private static Bitmap bitmapOf(Bitmap src, int[] pixels) {
        // The output is ARGB_8888 whatever the source's config is.
        Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, src.getWidth(), 0, 0, src.getWidth(), src.getHeight());
        return out;
    }

    /** The alpha of pixel with the three channels clamped to 0..255. */
    private static int argb(int pixel, double red, double green, double blue) {
        // & binds tighter than |, so alpha is masked before the channels are ORed in.
        return pixel & 0xFF000000 | clamp(red) << 16 | clamp(green) << 8 | clamp(blue);
    }

    private static int clamp(double value) {
        // Rounds first, then clamps: 269.1 becomes 255 and -50 becomes 0.
        return (int) Math.max(0, Math.min(255, Math.round(value)));
    }
}
