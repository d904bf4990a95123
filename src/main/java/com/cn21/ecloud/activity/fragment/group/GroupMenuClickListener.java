/*
 * Handles clicks for the group settings screen by switching on the clicked view's id, reading and
 * updating state held on GroupSettingFragment. Some branches only call back into the fragment for
 * refresh, sharing, the verify popup or member edit mode; others build the exit confirm dialog,
 * start edit, nickname or QR code screens, copy the group link, or flip the public and notice
 * flags. Those two flags change only in memory and on their icons here; nothing in this listener
 * sends them to the server.
 */
package com.cn21.ecloud.activity.fragment.group;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.activity.GroupInformationEditActivity;
import com.cn21.ecloud.activity.GroupQrcodeActivity;
import com.cn21.ecloud.activity.WebViewSimpleActivity;
import com.cn21.ecloud.activity.groupmember.GroupSpaceEditCommentActivity;
import com.cn21.ecloud.ui.ConfirmDialog;
import com.cn21.ecloud.utils.AppPreferences;
import com.cn21.ecloud.utils.CommonUtils;

class GroupMenuClickListener implements View.OnClickListener {

    final GroupSettingFragment fragment;

    GroupMenuClickListener(GroupSettingFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        // Created before the switch and shared by the branches that start screens; the network tip
        // branch replaces it with a freshly constructed one.
        Intent intent = new Intent();

        String userAccount;

        switch (view.getId()) {
            // Both refresh buttons reload the group info the same way.
            case R.id.refresh_btn:
                fragment.requestGroupInfo(String.valueOf(fragment.groupSpaceId), null, 1L, 1L);
                break;
            case R.id.network_refresh_btn:
                fragment.requestGroupInfo(String.valueOf(fragment.groupSpaceId), null, 1L, 1L);
                break;

            case R.id.feeding_back:
                CommonUtils.openFeedback(fragment.activity);
                break;

            case R.id.group_share_rlyt:
                fragment.showShareDialog();
                break;

            case R.id.group_common_btn:
                // A new dialog replaces fragment.confirmDialog on each click, so listeners that
                // dismiss fragment.confirmDialog close the one shown here.
                fragment.confirmDialog = new ConfirmDialog(fragment.getActivity());
                String message;
                // Role 1 is the role the exit task dissolves the group for, so the prompt asks to
                // confirm dissolving; any other role confirms leaving.
                if (fragment.currentUserRole == 1L) {
                    message = "确认解散？";
                } else {
                    message = "确认退出？";
                }
                Bitmap shareIcon = fragment.loadShareIcon();
                // Falls back to the bundled confirm icon when no share icon could be loaded.
                if (shareIcon == null) {
                    fragment.confirmDialog.setContentWithIcon(R.drawable.confirm_dialog_icon, message, null);
                } else {
                    fragment.confirmDialog.setContent(shareIcon, message, null);
                }
                fragment.confirmDialog.setConfirmButton(null, fragment.exitConfirmListener);
                fragment.confirmDialog.setCancelButton(null, fragment.closeClickListener);
                fragment.confirmDialog.show();
                break;

            case R.id.member_llyt:
                fragment.exitMemberEditMode();
                break;

            case R.id.group_name_rlyt:
                // Only roles 1 and 2 may edit the name or memo; everyone else gets a no-permission
                // toast.
                if (fragment.currentUserRole == 1L || fragment.currentUserRole == 2L) {
                    // 1 selects the group name; the same value goes out as editType and stays on
                    // the fragment for the request-code-100 result.
                    fragment.editMode = 1;
                    intent.setClass(fragment.activity, GroupInformationEditActivity.class);
                    intent.putExtra("content", fragment.groupSpaceInfo.groupName);
                    intent.putExtra("editType", fragment.editMode);
                    intent.putExtra("groupSpaceId", fragment.groupSpaceId);
                    // Request code 100 is used for both name and memo edits; only editMode differs
                    // between them.
                    fragment.startActivityForResult(intent, 100);
                } else {
                    Toast.makeText(fragment.activity, "您还没有编辑权限", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.group_memo_rlyt:
                if (fragment.currentUserRole == 1L || fragment.currentUserRole == 2L) {
                    fragment.editMode = 2;
                    intent.setClass(fragment.activity, GroupInformationEditActivity.class);
                    intent.putExtra("content", fragment.groupSpaceInfo.memo);
                    intent.putExtra("editType", fragment.editMode);
                    intent.putExtra("groupSpaceId", fragment.groupSpaceId);
                    fragment.startActivityForResult(intent, 100);
                } else {
                    Toast.makeText(fragment.activity, "您还没有编辑权限", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.group_member_item_rlyt:
                fragment.openAllMembers();
                break;

            case R.id.change_nickName_rlyt:
                // The stored user name gets an email domain appended by CommonUtils before being
                // sent as userAccount.
                userAccount = CommonUtils.appendEmailDomain(AppPreferences.getUserName(fragment.activity));
                intent.setClass(fragment.activity, GroupSpaceEditCommentActivity.class);
                // The current nickname is read from the fragment's text view, not from the group
                // info.
                intent.putExtra("nickName", fragment.currentNicknameText.getText().toString());
                intent.putExtra("groupSpaceId", fragment.groupSpaceId);
                intent.putExtra("userAccount", userAccount);
                // Request code 104 marks the nickname edit result.
                fragment.startActivityForResult(intent, 104);
                break;

            case R.id.qrcode_rlyt:
                intent.setClass(fragment.activity, GroupQrcodeActivity.class);
                intent.putExtra("groupLink", fragment.groupSpaceInfo.groupLink);
                fragment.startActivity(intent);
                CommonUtils.trackCustomEvent("group_generate_qrCode", null);
                break;

            case R.id.copy_link_rlyt:
                // Uses the legacy text ClipboardManager, which stores plain text through setText.
                ClipboardManager c = (ClipboardManager) fragment.activity.getSystemService(fragment.activity.CLIPBOARD_SERVICE);
                c.setText(fragment.groupSpaceInfo.groupLink);
                CommonUtils.showCustomDialog(fragment.getActivity(), "复制成功", 1);
                CommonUtils.trackCustomEvent("group_copy_grouplink", null);
                break;

            case R.id.verify_rlyt:
                fragment.showVerifyPopup();
                break;

            case R.id.is_allow_group_public:
                // publicLevel flips between 1 and 2; the icon shows closed for 2 and open for 1.
                // Any other value leaves both untouched.
                if (fragment.publicLevel == 1) {
                    fragment.allowGroupPublicIcon.setBackgroundResource(R.drawable.instruction_backup_btn_close);
                    fragment.publicLevel = 2;
                } else if (fragment.publicLevel == 2) {
                    fragment.allowGroupPublicIcon.setBackgroundResource(R.drawable.instruction_backup_btn_open);
                    fragment.publicLevel = 1;
                }
                break;

            case R.id.is_allow_receive_dynamic:
                // The icon runs the other way from publicLevel's: value 2 shows the open icon and
                // 1 the closed one. Other values are left as they are.
                if (fragment.rejectGroupNotice == 1) {
                    fragment.allowReceiveDynamicIcon.setBackgroundResource(R.drawable.instruction_backup_btn_open);
                    fragment.rejectGroupNotice = 2;
                } else if (fragment.rejectGroupNotice == 2) {
                    fragment.allowReceiveDynamicIcon.setBackgroundResource(R.drawable.instruction_backup_btn_close);
                    fragment.rejectGroupNotice = 1;
                }
                break;
            case R.id.net_tip_text:
                // Opens a bundled HTML page about the network error in a simple web view.
                intent = new Intent(fragment.activity, WebViewSimpleActivity.class);
                intent.putExtra("loadUrl", "file:///android_asset/networkError.html");
                intent.putExtra("title", "网络连接不可用");
                fragment.startActivity(intent);
                break;

        }
    }

}
