/*
 * Holds one menu entry's title and icon, loaded from the resources when the item is built. The
 * resource-id constructor looks up the text and then delegates to the CharSequence constructor.
 */
package com.dorsadex.jjs.widgts.TitleMenu;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One entry of the TitlePopup menu: an icon and a title.
 */
public class ActionItem {

    public Drawable mDrawable;
    public CharSequence mTitle;

    public ActionItem(Context context, CharSequence title, int drawableId) {
        this.mTitle = title;
        this.mDrawable = context.getResources().getDrawable(drawableId);
    }

    public ActionItem(Context context, int titleId, int drawableId) {
        this(context, context.getResources().getText(titleId), drawableId);
    }
}
