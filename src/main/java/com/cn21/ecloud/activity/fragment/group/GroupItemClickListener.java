/*
 * Handles taps on the group space list. Frozen groups (status 3) get a non-cancelable tip. Any
 * other group has its id recorded on the fragment, and the group files and dynamics screen opens
 * for request code 1007. A group with hasNew 1 is set to 2 and the list is redrawn, whether or not
 * it was opened.
 */
package com.cn21.ecloud.activity.fragment.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.activity.GroupFileAndDynamicActivity;
import com.cn21.ecloud.analysis.bean.GroupSpaceV2;
import com.cn21.ecloud.ui.ConfirmDialog;

class GroupItemClickListener implements AdapterView.OnItemClickListener {
    final GroupSpaceListFragmentV2 fragment;

    GroupItemClickListener(GroupSpaceListFragmentV2 groupSpaceListFragmentV2) {
        fragment = groupSpaceListFragmentV2;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {

        // Subtracts the header rows so that the position indexes groupSpaceList. With one header,
        // position 3 maps to item 2.
        final GroupSpaceV2 groupSpace = fragment.groupSpaceList.get(position
                - fragment.mListView.getHeaderViewsCount());
        if (groupSpace.groupStatus == 3L) {
            // 冻结状态点击提示
            final ConfirmDialog frozenTipDialog = new ConfirmDialog(
                    fragment.getActivity());
            frozenTipDialog.setCancelable(false);
            frozenTipDialog.setTitleColor(fragment.getActivity().getResources()
                    .getColor(R.color.red));
            frozenTipDialog.setContent(null, "该群因被举报，已暂被冻结", null);
            frozenTipDialog.setConfirmButton("确定",
                    new ConfirmDismissListener(this, frozenTipDialog));
            frozenTipDialog.show();
        } else {
            fragment.currentGroupId = groupSpace.groupSpaceId;
            Intent intent = new Intent(fragment.activity,
                    GroupFileAndDynamicActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("groupspace", groupSpace);
            intent.putExtras(bundle);
            fragment.startActivityForResult(intent, 1007);
        }

        if (groupSpace.hasNew == 1) {
            groupSpace.hasNew = 2;
            fragment.notifyDataSetChanged();
        }
    }
}
