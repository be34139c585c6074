// Stand-in for SwipeMenuListView (no registry serves it here): written from this app's calls, only the members it uses.
package com.baoyz.swipemenulistview;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

/**
 * A ListView whose rows each get a menu built by the menu creator. Instead of a swipe, a long
 * press on a row shows that row's menu items in a dialog; choosing one reports it to the
 * menu item click listener. performMenuItemClick triggers a row's item directly.
 */
public class SwipeMenuListView extends ListView {
    public static final int DIRECTION_LEFT = 1;
    public static final int DIRECTION_RIGHT = -1;

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private int mDirection = DIRECTION_LEFT;
    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                return showMenu(position);
            }
        });
    }

    public void setSwipeDirection(int direction) { mDirection = direction; }
    public int getSwipeDirection() { return mDirection; }
    public void setMenuCreator(SwipeMenuCreator creator) { mMenuCreator = creator; }
    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) { mOnMenuItemClickListener = listener; }

    /** The menu of the row at position, built by the menu creator (empty without one). */
    public SwipeMenu createMenu(int position) {
        SwipeMenu menu = new SwipeMenu(getContext());
        if (mMenuCreator != null) mMenuCreator.create(menu);
        return menu;
    }

    /** Triggers item index of the row at position; returns the listener's answer. */
    public boolean performMenuItemClick(int position, int index) {
        SwipeMenu menu = createMenu(position);
        if (mOnMenuItemClickListener == null || index < 0 || index >= menu.getMenuItems().size()) return false;
        return mOnMenuItemClickListener.onMenuItemClick(position, menu, index);
    }

    /** Shows the row's menu items in a dialog; false when the row has no menu. */
    public boolean showMenu(final int position) {
        final SwipeMenu menu = createMenu(position);
        if (menu.getMenuItems().isEmpty()) return false;
        final int height = (int) (56 * getResources().getDisplayMetrics().density);
        BaseAdapter items = new BaseAdapter() {
            @Override public int getCount() { return menu.getMenuItems().size(); }
            @Override public Object getItem(int i) { return menu.getMenuItem(i); }
            @Override public long getItemId(int i) { return i; }
            @Override
            public View getView(int i, View convertView, ViewGroup parent) {
                SwipeMenuItem item = menu.getMenuItem(i);
                ImageView icon = new ImageView(parent.getContext());
                icon.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                icon.setScaleType(ImageView.ScaleType.CENTER);
                if (item.getBackground() != null) icon.setBackground(item.getBackground().getConstantState() != null
                        ? item.getBackground().getConstantState().newDrawable() : item.getBackground());
                icon.setImageDrawable(item.getIcon());
                icon.setContentDescription("Menu item " + (i + 1));
                return icon;
            }
        };
        new AlertDialog.Builder(getContext())
                .setAdapter(items, (dialog, which) -> {
                    if (mOnMenuItemClickListener != null) mOnMenuItemClickListener.onMenuItemClick(position, menu, which);
                })
                .show();
        return true;
    }
}
