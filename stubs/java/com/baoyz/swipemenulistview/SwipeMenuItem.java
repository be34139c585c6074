// Stand-in for SwipeMenuListView (no registry serves it here): written from this app's calls, only the members it uses.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** One button of a row menu: its width, background and icon. */
public class SwipeMenuItem {
    private final Context mContext;
    private int mWidth;
    private Drawable mBackground;
    private Drawable mIcon;

    public SwipeMenuItem(Context context) {
        mContext = context;
    }

    public void setWidth(int width) { mWidth = width; }
    public int getWidth() { return mWidth; }
    public void setBackground(Drawable background) { mBackground = background; }
    /** A drawable or colour resource. */
    public void setBackground(int resId) { mBackground = mContext.getDrawable(resId); }
    public Drawable getBackground() { return mBackground; }
    public void setIcon(int resId) { mIcon = mContext.getDrawable(resId); }
    public Drawable getIcon() { return mIcon; }
}
