/*
 * Turns a tap on a group row into a bottom-menu confirmation whose single item hands the chosen
 * group to ShareGroupConfirmListener. The menu is stored in activity.dialog so that listener can
 * dismiss it later.
 */
package com.cn21.ecloud.activity;

import android.view.View;
import android.widget.AdapterView;

import com.cn21.ecloud.analysis.bean.GroupSpaceV2;
import com.cn21.ecloud.ui.widget.BottomMenu;

/**
* 组列表项点击监听器
*/
class GroupItemClickListener implements AdapterView.OnItemClickListener {
    final ShareFileWithGroupActivity activity;
    
    GroupItemClickListener(ShareFileWithGroupActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int headerCount = activity.mListView.getHeaderViewsCount();
        // The click position counts list header views, so headerCount is subtracted. With one
        // header, a tap at position 3 reads groupList index 2.
        GroupSpaceV2 groupSpace = activity.groupList.get(position - headerCount);
        
        activity.dialog = new BottomMenu(activity, activity.getWindow().getDecorView());
        activity.dialog.addHeader("确认分享给 " + groupSpace.groupName + " 群?", null);
        activity.dialog.addItem("确定", new ShareGroupConfirmListener(this, groupSpace));
        activity.dialog.show();
    }
}
