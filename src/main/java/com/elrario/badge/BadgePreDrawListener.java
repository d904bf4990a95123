package com.elrario.badge;

import android.graphics.Rect;
import android.util.SparseArray;
import android.view.ViewTreeObserver;

/**
 * {@link ViewTreeObserver.OnPreDrawListener} that helps collecting badge rects and setting them
 * to {@link com.elrario.badge.core.container.BadgeOverlay} in {@link BadgeHelper}
 */
class BadgePreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final BadgeHelper helper;

    BadgePreDrawListener(BadgeHelper helper) {
        this.helper = helper;
    }

    @Override
    public boolean onPreDraw() {

        // A dead observer is replaced with the parent's current one.
        if (!helper.viewTreeObserver.isAlive()) {
            helper.viewTreeObserver = helper.parentView.getViewTreeObserver();
        }

        //do works on every other pass, counting this one
        if (helper.drawCount++ % 2 == 0) {
            SparseArray<Rect> badgeRects = helper.collectBadgeRects();
            helper.overlay.setRects(badgeRects);
            helper.placeOverlay();
        }

        // Returning true lets the current frame draw.
        return true;
    }

}
