// Stand-in for the in-house kit's bitmap scaler (working replacement).
package com.standard.kit.graphic;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class BitmapScale {

    public enum ScalingLogic {
        /** Fill the target, cutting off the part of the source that does not fit its aspect ratio. */
        CROP
    }

    public static Bitmap createScaledBitmap(Bitmap src, int dstWidth, int dstHeight, ScalingLogic logic) {
        int w = src.getWidth();
        int h = src.getHeight();
        Rect srcRect;
        if ((float) w / h > (float) dstWidth / dstHeight) {
            int cropW = (int) (h * (float) dstWidth / dstHeight);
            srcRect = new Rect((w - cropW) / 2, 0, (w + cropW) / 2, h);
        } else {
            int cropH = (int) (w * (float) dstHeight / dstWidth);
            srcRect = new Rect(0, (h - cropH) / 2, w, (h + cropH) / 2);
        }
        Bitmap dst = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.ARGB_8888);
        new Canvas(dst).drawBitmap(src, srcRect, new Rect(0, 0, dstWidth, dstHeight), new Paint(Paint.FILTER_BITMAP_FLAG));
        return dst;
    }
}
