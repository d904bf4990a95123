/*
 * Click listener whose only effect is to dismiss the fragment's more menu; it starts no reload
 * itself.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

class HomeRefreshClickListener implements View.OnClickListener {
    final HomeCloudFileFragment fragment;


    HomeRefreshClickListener(HomeCloudFileFragment homeCloudFileFragment) {
        fragment = homeCloudFileFragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.dismissMoreMenu();
    }
}
