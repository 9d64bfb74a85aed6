package com.dorsadex.jjs.views.common;

import android.app.Activity;

import com.dorsadex.jjs.widgts.progressHudView.ProgressHUD;

/**
 * Spinner shown over the current activity while a request runs.
 */
public class NetProgress extends ProgressHUD {

    public NetProgress(Activity activity) {
        super(activity, null);
    }

    public static NetProgress show(Activity activity) {
        NetProgress dialog = new NetProgress(activity);
        dialog.show();
        return dialog;
    }
}
