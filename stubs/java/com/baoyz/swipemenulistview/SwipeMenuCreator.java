/*
 * Stand-in for the SwipeMenuListView library's menu builder (com.baoyz.swipemenulistview): called
 * once for each row view type to fill that type's swipe menu.
 */
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
