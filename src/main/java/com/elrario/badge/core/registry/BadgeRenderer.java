package com.elrario.badge.core.registry;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.elrario.badge.core.item.Badge;

/**
 * Draws a {@link Badge} into the {@link Rect} that
 * {@link com.elrario.badge.core.container.BadgeOverlay} computed for it
 */
public interface BadgeRenderer {

    void render(Canvas canvas, Rect rect, Badge badge);

}
