/*
 * Shows every member of a group in a grid and lets members with role 1 or 2 add or remove people.
 * initData copies the shared GroupSettingFragment.allGroupMembers into memberList, appends two
 * action cells for those roles and binds the grid. The click, dialog and background-task helpers
 * then change memberList. Results for request 102 are applied to memberList in place, while a
 * result for request 101 triggers a reload from the server. On the final back press, if anything
 * changed, the shared list is replaced with memberList minus the action cells, and a changed own
 * name is returned to the caller.
 */
package com.cn21.ecloud.activity.groupmember;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.activity.fragment.group.GroupSettingFragment;
import com.cn21.ecloud.analysis.bean.GroupMemberV2;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.utils.AppPreferences;
import com.cn21.ecloud.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupAllMemberActivity extends BaseActivity {
    /**
     * These are launch extras read in initData; each one defaults to -1 when the extra is absent.
     */
    long groupSpaceId;
    String groupLink;
    long currentUserRole;
    long maxMemberCount;
    long folderId;

    List<String> selectedNames = new ArrayList();
    /**
     * This is the adapter's backing list and is never reassigned, so editing it in place and
     * calling notifyDataSetChanged keeps the grid current.
     */
    List<GroupMemberV2> memberList = new ArrayList();

    com.cn21.ecloud.ui.GroupMemberAdapter adapter;

    com.cn21.ecloud.ui.widget.HeaderBar titleBar;
    com.cn21.ecloud.ui.widget.BottomMenu confirmDialog;
    private GridView gridView;

    String mGroupName;
    private boolean selfNameChanged = false;
    private boolean dataChanged = false;
    /**
     * Index into memberList of the cell being acted on; results for request 102 are applied at
     * this index.
     */
    int selectedPosition;
    private String currentUserName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_all_member);
        initViews();
        initData();
    }

    private void initData() {
        groupSpaceId = getIntent().getLongExtra("groupSpaceId", -1);
        currentUserRole = getIntent().getLongExtra("currentUserRole", -1);
        maxMemberCount = getIntent().getLongExtra("maxMemberCount", -1);
        folderId = getIntent().getLongExtra("folderId", -1);
        mGroupName = getIntent().getStringExtra("groupName");
        groupLink = getIntent().getStringExtra("groupLink");
        // Works on a copy of the shared list, so the action cells added below never enter
        // GroupSettingFragment.allGroupMembers.
        memberList.addAll(GroupSettingFragment.allGroupMembers);
        // Only roles 1 and 2 get the add and remove cells, and onBackPressed strips them again
        // under the same test.
        if ((currentUserRole == 1)
                || (currentUserRole == 2)) {
            addActionItems();
        }

        // The count comes from the shared list, so the two action cells are not counted; for
        // example, 5 members with a limit of 200 give "群成员 (5/200)". The title keeps its plain
        // text when the limit extra was not passed.
        if ((memberList.size() > 0) && (maxMemberCount != -1)) {
            String titleStr = "群成员 (" + GroupSettingFragment.allGroupMembers.size() + "/" + maxMemberCount + ")";
            titleBar.h_title.setText(titleStr);
        }
        refreshGrid();
    }

    private void initViews() {
        titleBar = new com.cn21.ecloud.ui.widget.HeaderBar(this);
        titleBar.h_left_rlyt.setOnClickListener(backClickListener);
        titleBar.transferLayout.setVisibility(View.GONE);
        titleBar.h_right.setVisibility(View.GONE);
        titleBar.h_title.setText("群成员");
        gridView = ((GridView) findViewById(R.id.gridview));
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView.setOnItemClickListener(mOnItemClickListener);
    }

    // Appends the "add" and "remove" action cells to the member grid
    final void addActionItems() {
        GroupMemberV2 addUser = new GroupMemberV2();
        addUser.nickname = "添加";
        addUser.groupUserid = -1L;
        memberList.add(addUser);
        GroupMemberV2 removeUser = new GroupMemberV2();
        removeUser.nickname = "删除";
        removeUser.groupUserid = -2L;
        memberList.add(removeUser);
    }

    final void refreshGrid() {
        // The adapter is created once over memberList; later calls only notify it of changes.
        if (adapter == null) {
            adapter = new com.cn21.ecloud.ui.GroupMemberAdapter(this, memberList, currentUserRole);
            gridView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    final void showRemoveDialog(final List<String> selectedNames, final int selectedPosition) {
        // The dialog is kept in confirmDialog so onBackPressed can close it before doing anything
        // else.
        confirmDialog = new com.cn21.ecloud.ui.widget.BottomMenu(this, getWindow().getDecorView());
        confirmDialog.addHeader("确定从群里移除该成员吗？", null);
        confirmDialog.addItem("确定", new ConfirmRemoveClickListener(this, selectedNames, selectedPosition));
        confirmDialog.show();
    }

    final void removeMembers(long groupSpaceId, List<String> selectedNames, final int selectedPosition) {
        // The group id, names and position are packed in this order into the task's argument
        // array; the task runs on the network executor and is handed to addRequest.
        addRequest(new RemoveMembersTask(this, this).executeOn(getNetworkExecutor(),
                new Object[]{groupSpaceId, selectedNames, selectedPosition}));
    }

    private void refreshMembers(long groupSpaceId) {
        addRequest(new LoadMembersTask(this, this).executeOn(getNetworkExecutor(),
                new Object[]{groupSpaceId}));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The returned Intent is read with the "groupMember" and "operation" keys that
        // GroupMemberInfoActivity.setResultMember writes, and selectedPosition must still point at
        // the member that was opened.
        if ((resultCode == RESULT_OK) && (requestCode == 102)) {
            GroupMemberV2 member = data.getParcelableExtra("groupMember");
            if ((member.userName != null)
                    && (!member.userName.equals(this.memberList.get(this.selectedPosition).userName))) {
                dataChanged = true;
                memberList.get(selectedPosition).userName = member.userName;

                // Accounts are compared without their email domain; when the edited member is the
                // signed-in user, the new name is kept for onBackPressed to return.
                if (TextUtils.equals(
                        CommonUtils.stripEmailDomain(AppPreferences.getUserName(this)),
                        CommonUtils.stripEmailDomain(member.userAccount))) {
                    this.selfNameChanged = true;
                    this.currentUserName = member.userName;
                }
            }
            int op = data.getIntExtra("operation", 0);
            // Operation 1 copies the new role. Operation 2 drops the member from both lists at the
            // same index, which lines up because the action cells sit only at the end of
            // memberList, and then recounts the title.
            if (op == 1) {
                dataChanged = true;
                memberList.get(selectedPosition).role = member.role;
            } else if (op == 2) {
                dataChanged = true;
                memberList.remove(selectedPosition);
                GroupSettingFragment.allGroupMembers.remove(selectedPosition);
                if ((memberList.size() > 0) && (maxMemberCount != -1)) {
                    String titleStr = "群成员 (" + GroupSettingFragment.allGroupMembers.size() + "/" + maxMemberCount + ")";
                    titleBar.h_title.setText(titleStr);
                }
            }
            adapter.notifyDataSetChanged();
        } else if ((requestCode == 101) && (resultCode == RESULT_OK)) {
            refreshMembers(groupSpaceId);
            dataChanged = true;
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set on every back press, including the presses that only close the dialog
        // or leave edit mode.
        Intent i = new Intent();
        if (selfNameChanged) {
            i.putExtra("currentUserName", currentUserName);
        }
        setResult(RESULT_OK, i);
        // Back first closes an open dialog, then leaves the adapter's edit mode, and only after
        // that leaves the screen.
        if ((confirmDialog != null) && (confirmDialog.isShowing())) {
            confirmDialog.dismiss();
            confirmDialog = null;
        } else if (adapter.inEditMode) {
            adapter.inEditMode = false;
            adapter.notifyDataSetChanged();
        } else {
            if (dataChanged) {
                GroupSettingFragment.allGroupMembers.clear();
                if ((currentUserRole == 1) || (currentUserRole == 2)) {
                    // Removing size()-2 takes the add cell, after which the remove cell is last
                    // and goes with size()-1; with 5 members plus 2 cells, index 5 is removed
                    // twice.
                    memberList.remove(memberList.size() - 2);
                    memberList.remove(memberList.size() - 1);
                }
                GroupSettingFragment.allGroupMembers.addAll(memberList);
            }
            super.onBackPressed();
        }
    }

    View.OnClickListener backClickListener = new BackClickListener(this);

    AdapterView.OnItemClickListener mOnItemClickListener = new MemberItemClickListener(this);
}
