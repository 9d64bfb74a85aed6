package com.dorsadex.jjs.widgts.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Fades pages as they move away from the centre, down to MIN_ALPHA one page away.
 */
public class AlphaPageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View page, float position) {
        if (position < -1 || position > 1) {
            page.setAlpha(MIN_ALPHA);
        } else {
            page.setAlpha(MIN_ALPHA + (1 - MIN_ALPHA) * (1 - Math.abs(position)));
        }
    }
}
