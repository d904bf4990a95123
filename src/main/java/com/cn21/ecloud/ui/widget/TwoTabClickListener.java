/*
 * Handles clicks on the two tab layouts of a TwoTabView by view id. When the clicked tab is not
 * already selected, it records the new position, flips the selected state of both tabs, makes the
 * chosen label white and the other blue, and then calls the optional tab listener. Repeat clicks
 * and other ids do nothing.
 */
package com.cn21.ecloud.ui.widget;

import android.graphics.Color;
import android.view.View;

import com.cn21.corp.cloud.R;

class TwoTabClickListener implements View.OnClickListener
{
    final TwoTabView tabView;
    
    TwoTabClickListener(TwoTabView tabView)
    {
        this.tabView = tabView;
    }
    
    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.second_tab_llyt)
        {
            if (tabView.selectedTab != TwoTabView.TwoTabPosition.SECOND_TAB)
            {
                // Updated before the callback, so the listener reads the new position.
                tabView.selectedTab = TwoTabView.TwoTabPosition.SECOND_TAB;
                tabView.secondTab.setSelected(true);
                tabView.firstTab.setSelected(false);
                tabView.f_text.setTextColor(Color.parseColor("#3b8fe5"));
                tabView.s_text.setTextColor(Color.parseColor("#ffffff"));
                // With no listener set, only the tabs' look and selectedTab change.
                if (null != tabView.tabClickListener)
                {
                    tabView.tabClickListener.onTabClick(v, TwoTabView.TwoTabPosition.SECOND_TAB);
                }
            }
        }
        else if (v.getId() == R.id.first_tab_llyt)
        {
            if (tabView.selectedTab != TwoTabView.TwoTabPosition.FIRST_TAB)
            {
                tabView.selectedTab = TwoTabView.TwoTabPosition.FIRST_TAB;
                tabView.secondTab.setSelected(false);
                tabView.firstTab.setSelected(true);
                tabView.f_text.setTextColor(Color.parseColor("#ffffff"));
                tabView.s_text.setTextColor(Color.parseColor("#3b8fe5"));
                if (null != tabView.tabClickListener)
                {
                    tabView.tabClickListener.onTabClick(v, TwoTabView.TwoTabPosition.FIRST_TAB);
                }
            }
        }
    }
}
