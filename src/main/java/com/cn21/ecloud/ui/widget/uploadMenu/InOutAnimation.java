/*
 * Base for show/hide animation sets: the constructor records the direction, lets the subclass add
 * child animations for IN or OUT, then sets one duration for the set.
 */
package com.cn21.ecloud.ui.widget.uploadMenu;

import android.view.View;
import android.view.animation.AnimationSet;

/**
 * the animation does transitions between invisible and visible
 *
 */
public abstract class InOutAnimation extends AnimationSet {
    public AnimationDirection type;

    /**
     * super(true) makes the children share the set's interpolator. The abstract hooks run inside
     * this constructor, before any subclass field initializers.
     */
    public InOutAnimation(AnimationDirection type, long duration, View view) {
        super(true);
        this.type = type;
        switch (this.type) {
            case IN:
                addInAnimation(view);
                break;
            case OUT:
                addOutAnimation(view);
                break;
        }
        setDuration(duration);
    }

    protected abstract void addInAnimation(View view);

    protected abstract void addOutAnimation(View view);

    public enum AnimationDirection {
        IN,
        OUT
    }
}
