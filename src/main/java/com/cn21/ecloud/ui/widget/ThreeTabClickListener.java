/*
 * Handles clicks on the three tab layouts of a ThreeTabView, choosing the branch by the clicked
 * view's id. A click on a tab that is not already selected records it in selectedTab, marks only
 * that layout as selected, makes its label white and the other two labels blue #3b8fe5, and then
 * notifies the view's tab listener with the new position. A click on the current tab, or on a view
 * with any other id, changes nothing and sends no callback.
 */
package com.cn21.ecloud.ui.widget;

import android.graphics.Color;
import android.view.View;

import com.cn21.corp.cloud.R;

class ThreeTabClickListener implements View.OnClickListener {
    final ThreeTabView tabView;

    ThreeTabClickListener(ThreeTabView tabView) {
        this.tabView = tabView;
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.second_tab_layout) {
            // Clicking the tab that is already selected is ignored, so the listener fires only
            // when the tab really changes.
            if (tabView.selectedTab != ThreeTabView.ThreeTabPosition.SECOND_TAB) {
                // selectedTab is written before the callback, so a listener that reads it already
                // sees the new tab.
                tabView.selectedTab = ThreeTabView.ThreeTabPosition.SECOND_TAB;
                tabView.second_tab_layout.setSelected(true);
                tabView.first_tab_layout.setSelected(false);
                tabView.third_tab_layout.setSelected(false);
                tabView.f_text.setTextColor(Color.parseColor("#3b8fe5"));
                tabView.s_text.setTextColor(Color.parseColor("#ffffff"));
                tabView.t_text.setTextColor(Color.parseColor("#3b8fe5"));
                // The listener is optional; with none set, only the visual state changes.
                if (tabView.onTabViewClickListener != null) {
                    tabView.onTabViewClickListener.onTabClick(v, ThreeTabView.ThreeTabPosition.SECOND_TAB);
                }
            }
        } else if (v.getId() == R.id.first_tab_layout) {
            // Same steps as the second tab, with the first tab's label as the white one.
            if (tabView.selectedTab != ThreeTabView.ThreeTabPosition.FIRST_TAB) {
                tabView.selectedTab = ThreeTabView.ThreeTabPosition.FIRST_TAB;
                tabView.second_tab_layout.setSelected(false);
                tabView.third_tab_layout.setSelected(false);
                tabView.first_tab_layout.setSelected(true);
                tabView.f_text.setTextColor(Color.parseColor("#ffffff"));
                tabView.s_text.setTextColor(Color.parseColor("#3b8fe5"));
                tabView.t_text.setTextColor(Color.parseColor("#3b8fe5"));
                if (tabView.onTabViewClickListener != null) {
                    tabView.onTabViewClickListener.onTabClick(v, ThreeTabView.ThreeTabPosition.FIRST_TAB);
                }
            }
        } else if (v.getId() == R.id.third_tab_layout){
            // Same steps for the third tab; any other view id reaching this listener falls through
            // and does nothing.
            if (tabView.selectedTab != ThreeTabView.ThreeTabPosition.THIRD_TAB) {
                tabView.selectedTab = ThreeTabView.ThreeTabPosition.THIRD_TAB;
                tabView.second_tab_layout.setSelected(false);
                tabView.first_tab_layout.setSelected(false);
                tabView.third_tab_layout.setSelected(true);
                tabView.f_text.setTextColor(Color.parseColor("#3b8fe5"));
                tabView.s_text.setTextColor(Color.parseColor("#3b8fe5"));
                tabView.t_text.setTextColor(Color.parseColor("#ffffff"));
                if (tabView.onTabViewClickListener != null) {
                    tabView.onTabViewClickListener.onTabClick(v, ThreeTabView.ThreeTabPosition.THIRD_TAB);
                }
            }
        }
    }
}
