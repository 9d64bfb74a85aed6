/*
 * Base for the misc tests that adds a row counter, shared by several of them, on top of
 * AppTestBase.
 */
package com.dorsadex.jjs.misc;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dorsadex.jjs.AppTestBase;

abstract class MiscTestBase extends AppTestBase {

    /** Rows of the first list (RecyclerView or ListView with an adapter) under root, -1 if none. */
    static int rows(View root) {
        if (root instanceof RecyclerView && ((RecyclerView) root).getAdapter() != null) {
            return ((RecyclerView) root).getAdapter().getItemCount();
        }
        if (root instanceof ListView && ((ListView) root).getAdapter() != null) {
            return ((ListView) root).getAdapter().getCount();
        }
        // A list without an adapter is searched like any other group, and the first list found
        // wins, even with zero rows.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                int n = rows(((ViewGroup) root).getChildAt(i));
                if (n >= 0) {
                    return n;
                }
            }
        }
        return -1;
    }
}
