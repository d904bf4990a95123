package com.cn21.ecloud.ui.widget.wheelpickview;

/**
 * Told the index of the item a WheelView settles on.
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
