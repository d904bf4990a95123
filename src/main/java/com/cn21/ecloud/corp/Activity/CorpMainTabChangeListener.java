/*
 * Forwards tab clicks from the two-tab widget to the main activity, passing only the clicked
 * position to onTabSelected.
 */
package com.cn21.ecloud.corp.Activity;

import android.view.View;

import com.cn21.ecloud.ui.widget.TwoTabView;

 class CorpMainTabChangeListener implements TwoTabView.OnTwoTabClickListener {
    final CorpMainActivity corpMainActivity;

    CorpMainTabChangeListener(CorpMainActivity corpMainActivity) {
        this.corpMainActivity = corpMainActivity;
    }

    @Override
    public void onTabClick(View view, TwoTabView.TwoTabPosition position) {
        corpMainActivity.onTabSelected(position);
    }
}
