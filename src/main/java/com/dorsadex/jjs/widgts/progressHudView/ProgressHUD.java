/*
 * Modal loading panel built in code with no layout file: the constructor assembles the view, and
 * the static show builds it, sets cancel behaviour and the cancel listener, and displays it in one
 * call.
 */
package com.dorsadex.jjs.widgts.progressHudView;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Loading dialog: a spinner with an optional message on a dark rounded panel.
 */
public class ProgressHUD extends Dialog {

    public ProgressHUD(Context context, CharSequence message) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background leaves only the rounded panel visible instead of the
        // default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes are given in dp and multiplied by density, so 16dp padding is 32px on a density-2
        // screen.
        int padding = (int) (16 * density);

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        panel.setPadding(padding, padding, padding, padding);
        panel.setMinimumWidth((int) (100 * density));
        GradientDrawable background = new GradientDrawable();
        // Alpha byte 0xCC is 204 of 255, about 80% opaque black.
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        panel.setBackgroundDrawable(background);
        panel.addView(new ProgressBar(context));
        // No text view is added for a null or empty message, leaving the spinner alone.
        if (!TextUtils.isEmpty(message)) {
            TextView text = new TextView(context);
            text.setText(message);
            text.setTextColor(Color.WHITE);
            text.setPadding(0, padding / 2, 0, 0);
            panel.addView(text);
        }
        setContentView(panel);
        // Outside touches never dismiss; back cancels only when show is passed cancelable true.
        setCanceledOnTouchOutside(false);
    }

    public static ProgressHUD show(Context context, CharSequence message, boolean cancelable,
                                  DialogInterface.OnCancelListener cancelListener) {
        ProgressHUD dialog = new ProgressHUD(context, message);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        return dialog;
    }
}
