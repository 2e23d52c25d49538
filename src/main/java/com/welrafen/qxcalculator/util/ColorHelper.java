/*
 * Blends two packed ARGB colors into one, placing the second over the first by alpha compositing;
 * a single shared instance serves all callers.
 */
package com.welrafen.qxcalculator.util;

public class ColorHelper {

    private static ColorHelper ourInstance = new ColorHelper();

    public static ColorHelper getInstance() {
        return ourInstance;
    }

    private ColorHelper() {
    }

    public int addColors(int color1, int color2) {

        double alpha2 = (color2 >> 24 & 0xff) / 255.0;
        // The first color only counts through the part the second leaves uncovered: an opaque
        // first color under a second of alpha 128 gives about 0.502 + 0.498 = 1.0, so the result
        // alpha is 255, and each channel is averaged by these shares.
        double alpha1 = (color1 >> 24 & 0xff) / 255.0 * (1 - alpha2);

        double alpha = alpha1 + alpha2;
        double divider1 = alpha1 / alpha;
        double divider2 = alpha2 / alpha;

        int a = (int) (alpha * 255.0) & 0xff;

        int r = (int) (((float) (color1 >> 16 & 0xff) * divider1) + ((float)(color2 >> 16 & 0xff) * divider2)) & 0xff;
        int g = (int) (((float) (color1 >>  8 & 0xff) * divider1) + ((float)(color2 >>  8 & 0xff) * divider2)) & 0xff;
        int b = (int) (((float) (color1 >>  0 & 0xff) * divider1) + ((float)(color2 >>  0 & 0xff) * divider2)) & 0xff;

        return (a << 24) | (r << 16) | (g << 8) | b;
    }

}
