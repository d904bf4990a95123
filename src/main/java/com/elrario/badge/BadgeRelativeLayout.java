/*
 * The same badge drawing for RelativeLayout. The helper builds its overlay with RelativeLayout
 * parameters that fill the layout. It listens for pre-draw passes only while the layout is in a
 * window, and it brings the overlay to the front when the overlay is not already the last child.
 */
package com.elrario.badge;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * A specific {@link RelativeLayout} that is aware of its children and draw their {@link com.elrario.badge.core.item.Badge}
 */
public class BadgeRelativeLayout extends RelativeLayout {

    private BadgeHelper badgeHelper = new BadgeHelper();

    public BadgeRelativeLayout(Context context) {
        this(context, null);
    }

    public BadgeRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BadgeRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Binding here sets the observer, overlay and view map that the attach and detach
        // callbacks rely on.
        badgeHelper.attach(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        badgeHelper.registerPreDraw();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing the listener on detach stops pre-draw work for a layout that is no longer
        // shown.
        badgeHelper.unregisterPreDraw();
    }

    // Sealed so that subclasses cannot override them
    @Override
    public final int getChildCount() {
        return super.getChildCount();
    }

    @Override
    public final View getChildAt(int index) {
        return super.getChildAt(index);
    }

    @Override
    public final int indexOfChild(View child) {
        return super.indexOfChild(child);
    }

    @Override
    public final void bringChildToFront(@NonNull View child) {
        super.bringChildToFront(child);
    }

}
