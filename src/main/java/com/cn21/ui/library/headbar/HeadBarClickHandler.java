/*
 * Sends each tap on the head bar's left or right icon, told apart by view id, to the bar's current
 * listener; taps on other views do nothing.
 */
package com.cn21.ui.library.headbar;

import android.view.View;

import com.cn21.ui.library.R;

class HeadBarClickHandler implements View.OnClickListener {
    final CN21HeadBar headBar;

    HeadBarClickHandler(CN21HeadBar headBar) {
        this.headBar = headBar;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cn21_head_bar_left_iv) {
            // Null until the bar's setOnClickListener is called.
            if (headBar.clickListener != null) {
                headBar.clickListener.onLeftClick();
            }
        } else if (v.getId() == R.id.cn21_head_bar_right_iv) {
            if (headBar.clickListener != null) {
                headBar.clickListener.onRightClick();
            }
        }
    }
}
