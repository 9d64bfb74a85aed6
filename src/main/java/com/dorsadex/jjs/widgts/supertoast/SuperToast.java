package com.dorsadex.jjs.widgts.supertoast;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * App-wide toast. A new message replaces the one on screen instead of queueing behind it; empty
 * messages are skipped.
 */
public class SuperToast {

    private static Toast sToast;

    public static void show(String text, Context context) {
        show(text, context, true);
    }

    public static void show(String text, Context context, boolean isShort) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        cancelAllSuperToasts();
        sToast = Toast.makeText(context.getApplicationContext(), text,
                isShort ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
        sToast.show();
    }

    public static void cancelAllSuperToasts() {
        if (sToast != null) {
            sToast.cancel();
            sToast = null;
        }
    }
}
