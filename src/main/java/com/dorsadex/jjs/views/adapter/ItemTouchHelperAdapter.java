/*
 * Callbacks for moving a list item between positions and for dismissing one.
 */
package com.dorsadex.jjs.views.adapter;

public interface ItemTouchHelperAdapter {

    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
