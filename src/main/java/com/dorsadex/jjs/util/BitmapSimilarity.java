package com.dorsadex.jjs.util;

import android.graphics.Bitmap;

/**
 * Compares two bitmaps of the same size pixel by pixel.
 */
public class BitmapSimilarity {

    /**
     * Share of identical pixels, from 0 to 100.
     */
    public static double getSimilarity(Bitmap a, Bitmap b) {
        int width = a.getWidth();
        int height = a.getHeight();
        int[] pixelsA = new int[width * height];
        int[] pixelsB = new int[width * height];
        a.getPixels(pixelsA, 0, width, 0, 0, width, height);
        b.getPixels(pixelsB, 0, width, 0, 0, width, height);
        int same = 0;
        for (int i = 0; i < pixelsA.length; i++) {
            if (pixelsA[i] == pixelsB[i]) {
                same++;
            }
        }
        return pixelsA.length == 0 ? 0 : same * 100.0 / pixelsA.length;
    }
}
