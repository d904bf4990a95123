package com.elrario.badge.core.container;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.elrario.badge.core.item.Badge;
import com.elrario.badge.core.registry.BadgeRenderer;

/**
 * {@link BadgeOverlay} is a {@link View} placed on top of its parent's children. It draws each {@link Badge}
 * in the {@link Rect} set for it in {@link #rects}, using the badge's {@link BadgeRenderer}.
 */
public final class BadgeOverlay extends View {

    /**
     * This is the list that contains all {@link Badge}s that should be drawn on current {@link BadgeOverlay}
     */
    private final SparseArray<Badge> badges;

    /**
     * The {@link Rect}s which bounds a location where {@link #badges} should be drawn on
     */
    private SparseArray<Rect> rects;

    public BadgeOverlay(Context context) {
        super(context);
        // Disabled, since the overlay only draws and takes no part in input.
        setEnabled(false);
        badges = new SparseArray<>();
        rects = new SparseArray<>();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Keeps the overlay at the parent's inner size. Example: width 300 with padding 10 and 10
        // gives 280. Params are reset only when the size differs, so layout is not requested again
        // every pass.
        if (changed) {
            try {
                ViewGroup.LayoutParams lp = getLayoutParams();
                ViewGroup parentView = (ViewGroup) getParent();
                int width = parentView.getWidth() - parentView.getPaddingLeft() - parentView.getPaddingRight();
                int height = parentView.getHeight() - parentView.getPaddingTop() - parentView.getPaddingBottom();
                if (lp.width != width || lp.height != height) {
                    lp.width = width;
                    lp.height = height;
                    setLayoutParams(lp);
                }
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Call this method to remove a {@link Badge} from {@link #badges} given a view id
     *
     * @param id this is id of the view which its {@link Badge} should be removed
     */
    public void removeBadge(int id) {
        // Unknown ids are ignored. The badge is told it stopped rendering before it leaves the
        // map.
        Badge oldBadge = badges.get(id);
        if (oldBadge != null) {
            oldBadge.setRendering(false);
            badges.remove(id);
        }
    }

    public void setRects(SparseArray<Rect> rects) {

        // The map is kept as given, not copied, and onDraw reads it on the next draw.
        this.rects = rects;

    }

    /**
     * Shallow copy: the Badge objects are shared, but removing keys from the copy leaves this
     * overlay's map unchanged.
     */
    public SparseArray<Badge> getBadgeMutableCopies() {

        SparseArray<Badge> badgesCopy;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            badgesCopy = badges.clone();
        } else {
            badgesCopy = new SparseArray<>();
            for (int i = 0, badgeCount = badges.size(); i < badgeCount; i++) {
                badgesCopy.put(badges.keyAt(i), badges.valueAt(i));
            }
        }
        return badgesCopy;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Badge badge;
        Rect badgeRect;
        BadgeRenderer renderer;
        int key;

        // Only ids with both a rect and a current badge are drawn; a badge removed after the rects
        // were collected is skipped.
        for (int j = 0, rectCount = rects.size(); j < rectCount; j++) {
            key = rects.keyAt(j);
            badgeRect = rects.get(key);
            badge = badges.get(key);

            if (badge != null) {
                renderer = badge.getRenderer();
                if (renderer == null) continue;
                renderer.render(canvas, badgeRect, badge);
            }
        }

    }

}
