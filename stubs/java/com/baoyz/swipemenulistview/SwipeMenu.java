// Stand-in for SwipeMenuListView (no registry serves it here): written from this app's calls, only the members it uses.
package com.baoyz.swipemenulistview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** The menu items of one list row, in the order they were added (that order is their index). */
public class SwipeMenu {
    private final Context mContext;
    private final List<SwipeMenuItem> mItems = new ArrayList<>();

    public SwipeMenu(Context context) {
        mContext = context;
    }

    public Context getContext() { return mContext; }
    public void addMenuItem(SwipeMenuItem item) { mItems.add(item); }
    public List<SwipeMenuItem> getMenuItems() { return mItems; }
    public SwipeMenuItem getMenuItem(int index) { return mItems.get(index); }
}
