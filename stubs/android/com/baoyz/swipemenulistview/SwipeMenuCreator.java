// Stand-in for the SwipeMenuListView library's menu creator. Own code written from the app's callers.
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {
    /** Called once for each row view to fill the menu shown when that row is swiped left. */
    void create(SwipeMenu menu);
}
