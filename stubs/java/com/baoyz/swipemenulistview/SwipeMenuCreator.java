// Stand-in for SwipeMenuListView (no registry serves it here): written from this app's calls, only the members it uses.
package com.baoyz.swipemenulistview;

/** Fills the menu of a list row with its items. */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
