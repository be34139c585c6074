package com.velsanor.athleteanalyzer.utils;

import android.view.View;
import android.view.ViewParent;
import android.widget.ScrollView;

/**
 * View helpers.
 */
public class ViewUtils {

    /**
     * Smoothly scrolls so that the top of target, a view somewhere inside scroll, is at the top of
     * the scroll view (as far as the content allows).
     */
    public static void scrollToView(final ScrollView scroll, final View target) {
        if (scroll == null || target == null) {
            return;
        }
        int top = 0;
        View view = target;
        while (view != null && view != scroll) {
            top += view.getTop();
            ViewParent parent = view.getParent();
            view = parent instanceof View ? (View) parent : null;
        }
        if (view == null) {
            return; // target is not inside scroll
        }
        // The first child's own top is part of the sum, so padding and margins are included.
        scroll.smoothScrollTo(0, top);
    }
}
