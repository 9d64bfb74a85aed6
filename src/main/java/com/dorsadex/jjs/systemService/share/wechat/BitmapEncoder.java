/*
 * Compresses a Bitmap to PNG bytes, optionally recycling it; PNG is lossless, so the quality 100
 * has no effect.
 */
package com.dorsadex.jjs.systemService.share.wechat;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapEncoder {
    public static byte[] toPngBytes(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
        // Recycling comes after compress has written every byte to the stream, so the returned
        // array stays valid.
        if (recycle) {
            bitmap.recycle();
        }
        byte[] b = outStream.toByteArray();
        try {
            outStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return b;
    }
}
