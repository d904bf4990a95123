/*
 * Menu listener that hides the selection menu and opens file search. The search is rooted at the
 * group's space id, carries the group number and name, and uses search type 1.
 */
package com.cn21.ecloud.filemanage.ui;

import android.content.Intent;
import android.view.View;

import com.cn21.ecloud.activity.filesearch.FileSearchActivity;
import com.cn21.ecloud.ui.widget.ClickListenerBase;

class SearchMenuClickListener extends ClickListenerBase {
    final GroupFileFragment.SelectionMenu owner;

    SearchMenuClickListener(GroupFileFragment.SelectionMenu selectionMenu) {
        owner = selectionMenu;
    }

    @Override
    public void onViewClick(View v) {
        owner.hideMenu();
        Intent intent = new Intent(owner.fragment.getActivity(), FileSearchActivity.class);
        intent.putExtra("ParamSearchRoot", owner.fragment.requestParam.groupSpaceId);
        intent.putExtra("ParamGroupNumber", owner.fragment.requestParam.groupNumber);
        intent.putExtra("ParamGroupName", owner.fragment.requestParam.groupName);

        intent.putExtra("ParamSearchType", 1);
        owner.fragment.startActivity(intent);
    }
}
