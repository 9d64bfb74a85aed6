package com.dorsadex.jjs.widgts.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Shrinks pages as they move away from the centre, down to MIN_SCALE one page away, then lets the
 * wrapped transformer apply its own effect.
 */
public class ScaleInTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;

    private ViewPager.PageTransformer mPageTransformer;

    public ScaleInTransformer(ViewPager.PageTransformer pageTransformer) {
        this.mPageTransformer = pageTransformer;
    }

    @Override
    public void transformPage(View page, float position) {
        float scale = MIN_SCALE;
        if (position >= -1 && position <= 1) {
            scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
        }
        page.setPivotY(page.getHeight() / 2f);
        page.setPivotX(position < 0 ? page.getWidth() : position > 0 ? 0 : page.getWidth() / 2f);
        page.setScaleX(scale);
        page.setScaleY(scale);
        mPageTransformer.transformPage(page, position);
    }
}
