package com.dorsadex.jjs.api;

import android.content.Context;
import android.view.View;

import com.dorsadex.jjs.views.popupwindow.UserInvestStylePopWindow;

/**
 * Next step of the user-centre guide: the popup that points at the investment-style entry.
 */
public class InvestStylePopupHelper {

    public static void showInvestStylePopup(Context context, View parentView) {
        new UserInvestStylePopWindow(context, parentView).show();
    }
}
