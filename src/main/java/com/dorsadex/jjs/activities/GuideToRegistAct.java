/*
 * Reuses GuideToInvestAct's screen with the registration gift's title, the gift0 picture and its
 * own button text; go opens RegistAcitityNew through ActivityNavigator and closes the guide.
 */
package com.dorsadex.jjs.activities;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.util.ActivityNavigator;

/**
 * 注册礼说明. The button opens the registration screen.
 */
public class GuideToRegistAct extends GuideToInvestAct {

    @Override
    protected String title() {
        return "注册有礼";
    }

    @Override
    protected int picture() {
        return R.drawable.gift0;
    }

    @Override
    protected String button() {
        return "立即注册";
    }

    @Override
    protected void go() {
        ActivityNavigator.open(this, RegistAcitityNew.class);
        finish();
    }
}
