package com.corp21cn.ads.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.corp21cn.ads.listener.AdViewListener;

/**
 * Stand-in for the ad platform SDK, which is not served: a splash ad view that stays hidden.
 * start() tells the listener at once that no ad came, so the start screen goes on by itself.
 */
public class AdEnterScreen extends FrameLayout {

    private AdViewListener listener;

    public AdEnterScreen(Context context) {
        this(context, null);
    }

    public AdEnterScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void setAdEnterScreenListener(AdViewListener listener) {
        this.listener = listener;
    }

    public void setWaitingDuration(int millis) {
    }

    public void setAnimationDefault() {
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
    }

    public void start() {
        if (listener != null) {
            listener.onReceiveFailed(AdViewListener.ERROR_NO_AD);
        }
    }

    public void show() {
    }
}
