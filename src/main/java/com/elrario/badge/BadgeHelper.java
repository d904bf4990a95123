package com.elrario.badge;

import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.elrario.badge.core.container.BadgeOverlay;
import com.elrario.badge.core.item.Badge;
import com.elrario.badge.core.registry.ServiceRegistry;

/**
 * This class takes care of the {@link BadgeOverlay} and its layout in {@link ViewGroup}
 */
class BadgeHelper {

    /**
     * The parent {@link ViewGroup}
     */
    ViewGroup parentView;

    /**
     * The {@link ServiceRegistry}
     */
    private ServiceRegistry registry;

    /**
     * {@link ViewTreeObserver} attached to {@link #parentView}. Used for registering {@link #preDrawListener}
     * on and off
     */
    ViewTreeObserver viewTreeObserver;

    /**
     * The {@link BadgeOverlay}. One of top-level {@link View}s in this class
     */
    BadgeOverlay overlay;

    /**
     * The {@link ViewGroup.LayoutParams} for {@link #overlay}, that will make {@link #overlay} fill {@link #parentView}
     */
    private ViewGroup.LayoutParams overlayLayoutParams;

    /**
     * {@link ViewTreeObserver.OnPreDrawListener} that helps computing badge rect and adding it to
     * {@link #overlay}
     */
    private final ViewTreeObserver.OnPreDrawListener preDrawListener = new BadgePreDrawListener(this);

    /**
     * Tool for getting rect of a child of {@link #parentView}
     */
    private final Rect mTempRect = new Rect();

    /**
     * The {@link View}s contained in this {@link BadgeHelper}
     */
    private SparseArray<View> viewsById;

    /**
     * Number of onPreDraw
     */
    int drawCount = 0;

    private int lastKey = -1;

    /**
     * Attach to a {@link RelativeLayout}
     */
    public void attach(RelativeLayout parentView) {
        this.parentView = parentView;
        this.registry = ServiceRegistry.getInstance(this.parentView.getContext());
        this.viewTreeObserver = this.parentView.getViewTreeObserver();
        this.overlay = new BadgeOverlay(this.parentView.getContext());
        // The params type matches the parent's own layout class, so addView in placeOverlay
        // accepts them.
        this.overlayLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.viewsById = new SparseArray<>();
    }

    /**
     * Attach to a {@link FrameLayout}
     */
    public void attach(FrameLayout parentView) {
        this.parentView = parentView;
        this.registry = ServiceRegistry.getInstance(this.parentView.getContext());
        this.viewTreeObserver = this.parentView.getViewTreeObserver();
        this.overlay = new BadgeOverlay(this.parentView.getContext());
        this.overlayLayoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.viewsById = new SparseArray<>();
    }

    public void registerPreDraw() {
        // Fetched again because the observer taken in attach may have been replaced once the view
        // joined a window; adding to or removing from a dead observer throws
        // IllegalStateException.
        viewTreeObserver = parentView.getViewTreeObserver();
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.addOnPreDrawListener(preDrawListener);
        }
    }

    public void unregisterPreDraw() {
        viewTreeObserver = parentView.getViewTreeObserver();
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.removeOnPreDrawListener(preDrawListener);
        }
    }

    /**
     * Call this method to collect the {@link Rect} of each visible {@link View}'s {@link Badge},
     * keyed by the view's id
     */
    final SparseArray<Rect> collectBadgeRects() {
        SparseArray<Rect> rects = new SparseArray<>();
        // Iterates a copy because computeBadgeRect may remove badges from the overlay during the
        // loop.
        SparseArray<Badge> badgeCopies = overlay.getBadgeMutableCopies();
        for (int i = 0, badgeCount = badgeCopies.size(); i < badgeCount; i++) {
            int id = badgeCopies.keyAt(i);
            Badge badge = badgeCopies.get(id);
            View view = viewsById.get(id);

            // Badges whose view is unknown, INVISIBLE or GONE get no rect and so are not drawn
            // this pass.
            if (view == null || view.getVisibility() != View.VISIBLE ) continue;

            // A fresh Rect per badge, since each one is kept in the returned map.
            final Rect rect = new Rect();

            mTempRect.setEmpty();
            computeBadgeRect(view, rect, badge, id);

            // An empty rect means the badge was dropped, so no entry is stored for it.
            if(!rect.isEmpty()) {
                rects.put(id, rect);
            }
        }
        return rects;
    }

    /**
     * Call this method to compute a {@link View}'s {@link Badge}'s {@link Rect}
     */
    private void computeBadgeRect(View sender, Rect rect, Badge badge, int id) {
        //if badge invalid, remove badge from overlay
        if (badge != null && !badge.isValid()) {
            overlay.removeBadge(id);
            if(rect != null) {
                rect.setEmpty();
            }
            return;
        }

        if (rect != null) {
            if (sender != null) {
                // The hit rect is relative to the view's direct parent; the loop below shifts it
                // into parentView's content area.
                sender.getHitRect(rect);
            } else {
                rect.setEmpty();
                return;
            }

            View vp = (View) sender.getParent();

            int dx = 0;
            int dy = 0;
            while (vp != null) {
                if (parentView == vp) {
                    // Parent padding is subtracted because the overlay is laid out inside it.
                    // Example: hit left 10, container at left 40, parent paddingLeft 8 gives 10 +
                    // 40 - 8 = 42.
                    rect.offset(
                            dx - vp.getPaddingLeft(), dy - vp.getPaddingTop());
                    return;
                }

                // then add up
                vp.getHitRect(mTempRect);

                dx += mTempRect.left;
                dy += mTempRect.top;

                vp = (View) vp.getParent();
            }

            // Reached when the ancestor chain ends before parentView, so the view is no longer
            // under it; its badge and view entry are dropped.
            overlay.removeBadge(id);
            viewsById.remove(id);
            rect.setEmpty();
        }
    }

    /**
     * Call this method to place {@link #overlay} on top of {@link #parentView}
     */
    final void placeOverlay() {
        overlay.setLayoutParams(overlayLayoutParams);
        // addView throws if the overlay still has another parent, so it is removed from that one
        // first.
        ViewGroup vg = (ViewGroup) overlay.getParent();
        if (vg == null) {
            parentView.addView(overlay);
        } else if (vg != parentView) {
            vg.removeView(overlay);
            parentView.addView(overlay);
        } else {
            int childCount = vg.getChildCount();
            // The last child draws on top, so the overlay is only reordered when something else
            // was added after it; otherwise it is just redrawn with the new rects.
            final boolean lastChild = vg.getChildAt(childCount - 1) == overlay;
            if (!lastChild) {
                overlay.bringToFront();
            } else {
                overlay.invalidate();
            }
        }
    }

}
