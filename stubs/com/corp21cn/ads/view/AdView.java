package com.corp21cn.ads.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.corp21cn.ads.listener.AdViewListener;

/**
 * Stand-in for the ad platform SDK, which is not served: a banner view that stays hidden. start()
 * tells the listener at once that no ad came.
 */
public class AdView extends FrameLayout {

    private AdViewListener listener;

    public AdView(Context context) {
        this(context, null);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void setAdViewListener(AdViewListener listener) {
        this.listener = listener;
    }

    public void setTagViewVisible(boolean visible) {
    }

    public void start() {
        if (listener != null) {
            listener.onReceiveFailed(AdViewListener.ERROR_NO_AD);
        }
    }

    public void show() {
    }
}
