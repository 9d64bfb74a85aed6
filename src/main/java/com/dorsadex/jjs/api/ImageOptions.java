package com.dorsadex.jjs.api;

import android.graphics.Bitmap;

/**
 * Display option presets for the image loader. size is passed straight to each setter that takes
 * it.
 */
public class ImageOptions {

    /**
     * RGB_565 uses 2 bytes per pixel, half of ARGB_8888. A 100x100 bitmap needs 20,000 bytes
     * instead of 40,000.
     */
    public static com.c.a.b.c_2 getExactSizeOptions(int size) {
        return new com.c.a.b.c_2.a_2()
                .E(true).D(true)
                .G(true)
                .a(com.c.a.b.a.d_2.EXACTLY)
                .a(Bitmap.Config.RGB_565)
                .bX(size)
                .bZ(size)
                .bY(size)
                .sl();
    }

    public static com.c.a.b.c_2 getCachedOptions(int size) {
        return new com.c.a.b.c_2.a_2()
                .ca(0)
                .E(true)
                .bX(size)
                .D(false)
                .F(true)
                .a(Bitmap.Config.RGB_565)
                .bW(size)
                .bZ(size)
                .bY(size)
                .sl();
    }

    /**
     * ARGB_8888 keeps an alpha channel, which RGB_565 lacks.
     */
    public static com.c.a.b.c_2 getRoundedOptions(int size, int cornerRadius) {
        return new com.c.a.b.c_2.a_2()
                .ca(0)
                .H(true)
                .E(true)
                .D(false)
                .F(true)
                .bZ(size)
                .a(Bitmap.Config.ARGB_8888)
                .a(new com.c.a.b.c.c_2(cornerRadius))
                .sl();
    }

}
