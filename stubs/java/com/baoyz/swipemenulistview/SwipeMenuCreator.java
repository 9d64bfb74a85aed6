// Stand-in for the SwipeMenuListView library's menu creator.
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
