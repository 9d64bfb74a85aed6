/*
 * Builds DisplayImageOptions presets for Universal Image Loader. The int passed to each builder
 * goes to placeholder setters such as showImageOnFail, which take a drawable resource id.
 */
package com.dorsadex.jjs.api;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class ImageOptions {

    /**
     * Caches in memory and on disk, clears the view before loading and scales EXACTLY. It decodes
     * as RGB_565, which uses 2 bytes per pixel and has no alpha.
     */
    public static DisplayImageOptions getExactSizeOptions(int size) {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true).resetViewBeforeLoading(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(size)
                .showImageOnFail(size)
                .showImageForEmptyUri(size)
                .build();
    }

    /**
     * Leaves the old bitmap in the view while loading. showStubImage and cacheOnDisc are older
     * aliases that set the same things as showImageOnLoading and cacheOnDisk.
     */
    public static DisplayImageOptions getCachedOptions(int size) {
        return new DisplayImageOptions.Builder()
                .delayBeforeLoading(0)
                .cacheInMemory(true)
                .showImageOnLoading(size)
                .resetViewBeforeLoading(false)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showStubImage(size)
                .showImageOnFail(size)
                .showImageForEmptyUri(size)
                .build();
    }

    /**
     * Sets only the failure placeholder and applies EXIF orientation. ARGB_8888 keeps alpha, and
     * RoundedBitmapDisplayer rounds the corners using cornerRadius in pixels.
     */
    public static DisplayImageOptions getRoundedOptions(int size, int cornerRadius) {
        return new DisplayImageOptions.Builder()
                .delayBeforeLoading(0)
                .considerExifParams(true)
                .cacheInMemory(true)
                .resetViewBeforeLoading(false)
                .cacheOnDisc(true)
                .showImageOnFail(size)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .displayer(new RoundedBitmapDisplayer(cornerRadius))
                .build();
    }

}
