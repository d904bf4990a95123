/*
 * One-shot layout listener that, after the first layout pass, enables the header's more button,
 * gives it its selector icon and stops listening.
 */
package com.cn21.ecloud.corp.fragment;

import android.os.Build;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.cn21.corp.cloud.R;

class HeaderMoreIconLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CorpShareFileFragment.MenuController menu;
    HeaderMoreIconLayoutListener(final CorpShareFileFragment.MenuController menu) {
        this.menu= menu;
    }
    @Override
    public void onGlobalLayout() {
        // removeOnGlobalLayoutListener exists from API 16 (Jelly Bean) onward; older releases only
        // have removeGlobalOnLayoutListener, so the version check picks the available one.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            this.menu.moreButton.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }else{
            this.menu.moreButton.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
        // Enabling happens only after layout has run; the cast on the next line needs moreButton
        // to be an ImageView.
        this.menu.moreButton.setEnabled(true);
        ((ImageView)this.menu.moreButton).setImageResource(R.drawable.header_more_selector);
    }
}
