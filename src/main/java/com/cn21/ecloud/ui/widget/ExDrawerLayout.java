/*
 * DrawerLayout that installs one dispatcher as its drawer listener and passes each drawer callback
 * on to every entry in a list of listeners. The dispatcher is set in the three-argument
 * constructor, which the other two chain to, so it is always in place; a later setDrawerListener
 * call would replace it.
 */
package com.cn21.ecloud.ui.widget;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ExDrawerLayout extends DrawerLayout {

    private List<DrawerListener> listeners = new ArrayList<DrawerListener>();

    public ExDrawerLayout(Context context) {
        this(context, null);
    }

    public ExDrawerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setDrawerListener(new DrawerListenerDispatcher());
    }

    private class DrawerListenerDispatcher implements DrawerListener {

        @Override
        public void onDrawerSlide(View drawerView, float slideOffset) {
            // Each callback reads the size once and walks the list from the end, so the last
            // listener in the list is notified first and entries appended during dispatch are
            // skipped.
            int size = listeners.size();
            for (int i = size - 1; i >= 0; i--) {
                listeners.get(i).onDrawerSlide(drawerView, slideOffset);
            }
        }

        @Override
        public void onDrawerOpened(View drawerView) {
            int size = listeners.size();
            for (int i = size - 1; i >= 0; i--) {
                listeners.get(i).onDrawerOpened(drawerView);
            }
        }

        @Override
        public void onDrawerClosed(View drawerView) {
            int size = listeners.size();
            for (int i = size - 1; i >= 0; i--) {
                listeners.get(i).onDrawerClosed(drawerView);
            }
        }

        @Override
        public void onDrawerStateChanged(int newState) {
            int size = listeners.size();
            for (int i = size - 1; i >= 0; i--) {
                listeners.get(i).onDrawerStateChanged(newState);
            }
        }
    }

}
