/*
 * On a click, hides the owning retry panel's tip view by setting it to GONE, leaving the panel's
 * retry data untouched.
 */
package com.cn21.ecloud.ui.widget;

import android.view.View;

class AlbumHideClickListener extends ClickListenerBase {
    final AlbumRetryPanel owner;

    AlbumHideClickListener(AlbumRetryPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onViewClick(View v) {
        owner.tipView.setVisibility(View.GONE);
    }
}
