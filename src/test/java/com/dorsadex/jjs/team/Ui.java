/*
 * Test helpers that search a view tree depth-first for the first shown TextView containing some
 * text, click the nearest clickable ancestor or list row that holds it, find a view by id across
 * all open windows, and read the latest toast.
 */
package com.dorsadex.jjs.team;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.TextView;

import org.robolectric.shadows.ShadowToast;

/** Finds the shown text of a screen and clicks the view that owns it, as a user's tap would. */
final class Ui {

    /**
     * Pre-order search: a matching TextView wins before its children, and earlier children win
     * over later ones. Hidden views never match, and null comes back when nothing matches.
     */
    static TextView text(View v, String text) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains(text)) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = text(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void click(View root, String text) {
        View v = text(root, text);
        // Walks up from the text to the first view with a click listener. If an AdapterView is
        // reached first, the tap goes through performItemClick with the row's position and id
        // instead. When no text matches, v is null and this line throws a NullPointerException.
        while (!v.hasOnClickListeners()) {
            View parent = (View) v.getParent();
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int at = list.getPositionForView(v);
                list.performItemClick(v, at, list.getItemIdAtPosition(at));
                return;
            }
            v = parent;
        }
        v.performClick();
    }

    /** A view of any window now shown (dialogs and popups beside the screen). */
    static View shown(int id) {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        // Roots are searched in the order the window manager lists them, and the first match is
        // returned.
        for (String name : windows.getViewRootNames()) {
            View v = windows.getRootView(name).findViewById(id);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
