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

    /** The first RecyclerView under v, laid out on a 480 x 2000 screen so its rows exist. */
    static RecyclerView recycler(View v) {
        if (v instanceof RecyclerView) {
            v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            v.layout(0, 0, 480, 2000);
            return (RecyclerView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView r = recycler(((ViewGroup) v).getChildAt(i));
            if (r != null) {
                return r;
            }
        }
        return null;
    }
}
