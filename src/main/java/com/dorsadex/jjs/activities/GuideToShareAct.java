package com.dorsadex.jjs.activities;

import com.dorsadex.jjs.R;
import com.dorsadex.jjs.api.UserSession;
import com.dorsadex.jjs.util.ActivityNavigator;

/**
 * 邀请好友说明. The button opens the user's own invite QR code, or the login screen first.
 */
public class GuideToShareAct extends GuideToInvestAct {

    @Override
    protected String title() {
        return "邀请有礼";
    }

    @Override
    protected int picture() {
        return R.drawable.gift2;
    }

    @Override
    protected String button() {
        return "立即邀请";
    }

    @Override
    protected void go() {
        if (UserSession.isLoggedIn(this)) {
            ActivityNavigator.open(this, ErCodeAct.class);
        } else {
            ActivityNavigator.open(this, LoginActivity.class);
        }
    }
}
