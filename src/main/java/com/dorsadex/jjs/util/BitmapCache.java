package com.dorsadex.jjs.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import java.io.File;

/**
 * Images saved under FileUtil.LOG_FILE_PATH with UrlUtil.toFileName(url), read back by url and
 * kept in memory once decoded.
 */
public class BitmapCache {

    private static LruCache<String, Bitmap> sCache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    /**
     * Returns null when nothing was saved for this url.
     */
    public static Bitmap getBitmap(String url) {
        if (url == null) {
            return null;
        }
        Bitmap bitmap = sCache.get(url);
        if (bitmap == null) {
            File file = new File(FileUtil.LOG_FILE_PATH, UrlUtil.toFileName(url));
            if (file.exists()) {
                bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                if (bitmap != null) {
                    sCache.put(url, bitmap);
                }
            }
        }
        return bitmap;
    }
}
