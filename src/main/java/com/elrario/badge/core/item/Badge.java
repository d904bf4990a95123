package com.elrario.badge.core.item;

import com.elrario.badge.core.registry.BadgeRenderer;

/**
 * {@link Badge} is drawn by {@link com.elrario.badge.core.container.BadgeOverlay} through its
 * {@link BadgeRenderer}
 */
public interface Badge {

    /**
     * Invalid badges are removed from the overlay
     */
    boolean isValid();

    /**
     * The {@link BadgeRenderer} that draws this badge; nothing is drawn if it is null
     */
    BadgeRenderer getRenderer();

    /**
     * Set to false when the badge is removed from the overlay
     */
    void setRendering(boolean rendering);

}
