package com.cn21.ecloud.corp.fragment;

import android.view.View;

class RefreshDataClickListener implements View.OnClickListener {
    final CorpShareFileFragment.MenuController menu;
    RefreshDataClickListener(final CorpShareFileFragment.MenuController menu) {
        this.menu= menu;
    }
    @Override
    public void onClick(final View view) {
        // Only leaves select mode. No data is reloaded here.
        this.menu.fragment.exitSelectMode();
    }
}
