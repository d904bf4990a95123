/*
 * A LinearLayout that holds an array of tab items, the index of the selected tab, and a listener
 * for tab selection.
 */
package com.cn21.ui.library.tabbar;

import android.widget.LinearLayout;

public class CN21TabBar extends LinearLayout {

    private int currentSelected;

    private CN21TabBarItem[] tabs;

    private OnTabSelectedListener onSelectedListener;

    protected CN21TabBar() {
        super(null);
    }

    public int getTabCount() {
        // Reports zero tabs while the array is unset, rather than failing on null.
        return tabs != null ? tabs.length : 0;
    }

    public int getCurrentSelected() {
        return currentSelected;
    }

    public void setOnSelectedListener(OnTabSelectedListener listener) {
        onSelectedListener = listener;
    }

    public interface OnTabSelectedListener {

    }
}
