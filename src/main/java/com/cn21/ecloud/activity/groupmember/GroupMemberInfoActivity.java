/*
 * Shows one group member's card: account, display name and avatar, plus buttons to change the
 * member's role or remove them for viewers allowed to. The inner MemberActions holds the group,
 * the viewer's role and the member, decides what may be edited, and sends requests through a
 * GroupMemberOperations, either the static memberApi or a new GroupMemberPresenter. A role or
 * remove button records pendingAction and opens a confirmation sheet. confirmAction then shows the
 * progress dialog and issues the matching call, whose reply goes to the listener objects held by
 * MemberActions. The outcome reaches the caller through setResultMember, and the nickname editor
 * is started with request 111.
 */
package com.cn21.ecloud.activity.groupmember;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.analysis.bean.GroupMemberV2;
import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.contacts.ContactLookup;
import com.cn21.ecloud.utils.AppPreferences;
import com.cn21.ecloud.utils.CommonUtils;

import me.allenz.androidapplog.Logger;
import me.allenz.androidapplog.LoggerFactory;

public class GroupMemberInfoActivity extends BaseActivity implements View.OnClickListener {
    private static final Logger LOG = LoggerFactory.getLogger();
    private com.cn21.ecloud.ui.widget.HeaderBar titleBar;
    private com.cn21.ecloud.ui.widget.LoadingDialog progressDialog;

    private TextView nicknameText;
    private TextView accountText;
    private ImageView avatarImage;

    private ViewGroup editButtonsLayout;
    private Button setRoleButton;
    private Button removeButton;
    private Button confirmOkButton;
    private Button confirmCancelButton;
    private TextView editNicknameView;

    /**
     * Created in initData and used by onStart, onClick and onBackPressed, so those all rely on
     * onCreate having run initData.
     */
    MemberActions actions;
    /**
     * Holds the unmasked display name chosen in bindMember, which is passed to the nickname
     * editor.
     */
    private String nickname = "";
    /**
     * When set, every MemberActions built afterwards uses it instead of a new
     * GroupMemberPresenter.
     */
    public static GroupMemberOperations memberApi;
    com.cn21.ecloud.ui.widget.BottomMenu confirmDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_member_info);
        initViews();
        initData();
    }

    private void initViews() {
        titleBar = new com.cn21.ecloud.ui.widget.HeaderBar(this);
        titleBar.transferLayout.setVisibility(View.GONE);
        titleBar.h_right.setVisibility(View.GONE);
        titleBar.h_title.setText("群名片");
        titleBar.h_left_rlyt.setOnClickListener(this);
        nicknameText = (TextView) findViewById(R.id.text_group_member_nickname);
        accountText = (TextView) findViewById(R.id.text_group_member_account);
        avatarImage = (ImageView) findViewById(R.id.image_member);
        editNicknameView = (TextView) findViewById(R.id.tv_edit_nickname);
        editNicknameView.setOnClickListener(this);
        editButtonsLayout = (ViewGroup) findViewById(R.id.layout_edit_buttons);
        setRoleButton = (Button) findViewById(R.id.button_set_member_role);
        setRoleButton.setOnClickListener(this);
        removeButton = (Button) findViewById(R.id.button_remove_member);
        removeButton.setOnClickListener(this);
        confirmOkButton = (Button) findViewById(R.id.button_confirm_ok);
        confirmOkButton.setOnClickListener(this);
        confirmCancelButton = (Button) findViewById(R.id.button_confirm_cancel);
        confirmCancelButton.setOnClickListener(this);
    }

    private void initData() {
        Intent intent = getIntent();
        long groupSpaceId = intent.getLongExtra("groupSpaceId", -1);
        long currentUserRole = intent.getLongExtra("currentUserRole", -1);
        // A missing group or role extra stays -1 and a missing member stays null; the
        // MemberActions constructor checks all three.
        GroupMemberV2 member = intent.getParcelableExtra("groupMember");
        GroupMemberOperations api = memberApi != null ? memberApi : new GroupMemberPresenter(this);
        actions = new MemberActions(groupSpaceId, currentUserRole, member, api);
        // The nickname link shows for members the viewer may edit, and also on the viewer's own
        // card, which is found by comparing accounts without their email domain; an empty stored
        // user name skips that check.
        if(actions.canEditMember()){
            editNicknameView.setVisibility(View.VISIBLE);
        }else{
            String userName = AppPreferences.getUserName(this);
            if(!TextUtils.isEmpty(userName)){
                if(TextUtils.equals(CommonUtils.stripEmailDomain(userName),CommonUtils.stripEmailDomain(member.userAccount))){
                    editNicknameView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so each time the screen becomes visible the card is bound again,
        // the result is set back to operation 0 and the avatar is requested again.
        actions.onStart();
    }

    @Override
    public void onDestroy() {
        // Dismisses the loading dialog before the window goes away; showProgress creates the
        // dialog first if it never existed.
        showProgress(false);
        super.onDestroy();
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
        case R.id.head_left_rlyt:
            close();
            break;
        case R.id.tv_edit_nickname:
            Intent intent = new Intent();
            intent.setClass(GroupMemberInfoActivity.this, GroupSpaceEditCommentActivity.class);
            // Sends the unmasked name from bindMember, not the masked text shown on screen.
            intent.putExtra("nickName", nickname);
            intent.putExtra("groupSpaceId", actions.groupSpaceId);
            intent.putExtra("userAccount", actions.member.userAccount);
            startActivityForResult(intent, 111);
            break;
        case R.id.button_set_member_role:
            actions.onSetRole();
            break;
        case R.id.button_remove_member:
            actions.onRemove();
            break;
        }
    }

    @Override
    public void onBackPressed() {
        // onBackIntercept returns true when it handled the press itself, so the default back
        // action runs only when it returns false.
        if (!actions.onBackIntercept()) {
            super.onBackPressed();
        }
    }

    class MemberActions {
        final GroupMemberInfoActivity activity = GroupMemberInfoActivity.this;
        private GroupMemberOperations.AvatarLoadListener avatarCallback = new AvatarResultListener(this);
        private GroupMemberOperations.RoleSetListener roleCallback = new MemberRoleCallback(this);
        private GroupMemberOperations.RemoveMemberListener removeCallback = new RemoveMemberCallback(this);
        private long groupSpaceId;
        private long currentUserRole;
        GroupMemberV2 member;
        private GroupMemberOperations api;
        /**
         * 0 means none, 1 a role change and 2 a removal; confirmAction reads it and sets it back
         * to 0.
         */
        private int pendingAction;

        public MemberActions(long groupSpaceId, long currentUserRole, GroupMemberV2 member,
                GroupMemberOperations api) {
            // groupSpaceId and currentUserRole must be 0 or more, so the -1 defaults from initData
            // fail here, and member must not be null.
            com.cn21.ecloud.utils.Preconditions.checkTrue(groupSpaceId > -1, "群id为空");
            com.cn21.ecloud.utils.Preconditions.checkTrue(currentUserRole > -1, "当前用户权限id为空");
            com.cn21.ecloud.utils.Preconditions.checkNotNull(member, "当前用户权限id为空");
            this.groupSpaceId = groupSpaceId;
            this.currentUserRole = currentUserRole;
            this.member = member;
            this.api = api;
            pendingAction = 0;
        }

        public void onStart() {
            bindMember(member, null, canEditMember(), isAdmin());
            // Gives the caller a default result with operation 0, so the member comes back even
            // when nothing was changed.
            setResultMember(member, 0);
            api.loadAvatar(member.icon, avatarCallback);
        }

        public void onSetRole() {
            pendingAction = 1;
            // Roles other than 2 and 3 still set pendingAction to 1 but open no confirmation.
            if (member.role == 2L) {
                showConfirm("确认设为普通成员？");
            } else if (member.role == 3L) {
                showConfirm("确认设为管理员？");
            }
        }

        public void onRemove() {
            pendingAction = 2;
            showConfirm("确认移除群成员？");
        }

        public void confirmAction() {
            showProgress(true);
            // Any pending value other than 1, including 0, sends a removal request.
            if (pendingAction == 1) {
                // asAdmin is true only for role 3 (a normal member), so the role flips.
                boolean asAdmin = member.role == 3L;
                api.setMemberRole(groupSpaceId, member.userAccount, asAdmin, roleCallback);
            } else {
                api.removeMember(groupSpaceId, member.userAccount, removeCallback);
            }
            pendingAction = 0;
        }

        public boolean onBackIntercept() {
            // With no pending action the screen finishes itself. With a confirmation showing, only
            // the sheet closes and pendingAction keeps its value.
            if (pendingAction == 0) {
                close();
                return true;
            } else if (confirmDialog != null && confirmDialog.isShowing()) {
                confirmDialog.dismiss();
                confirmDialog = null;
                return true;
            }
            return false;
        }

        final boolean canEditMember() {
            // Role 1 may edit anyone whose role is not 1, and role 2 may edit only members whose
            // role is neither 1 nor 2. So a role 2 viewer gets true for a role 3 member and false
            // for another role 2 member.
            return (currentUserRole == 1 && member.role != 1)
                    || (currentUserRole == 2 && member.role != 1 && member.role != 2);
        }

        final boolean isAdmin() {
            return member.role == 2;
        }
    }

    final void bindMember(GroupMemberV2 member, Bitmap avatarImageBitmap, boolean canEditMember,
            boolean isAdmin) {
        // For an account made of a phone number and an email domain, the number is masked and the
        // domain text after it is appended unchanged; other accounts show as stored.
        String bareAccount = CommonUtils.stripEmailDomain(member.userAccount);
        if(CommonUtils.isPhoneNumber(bareAccount)){
            String maskAccount = CommonUtils.maskPhoneNumber(bareAccount);
            String tail = member.userAccount.substring(bareAccount.length());
            accountText.setText(maskAccount+tail);
        }else{
            accountText.setText(member.userAccount);
        }
        // The name is taken from userName, then nickname, then the local contact name for the bare
        // account, then the bare account. mark is set in the nickname and bare-account cases,
        // which are masked for display, while the nickname field keeps the unmasked value.
        String name = null;
        boolean mark = false;
        if (!TextUtils.isEmpty(member.userName)) {
            name = member.userName;
        } else if (!TextUtils.isEmpty(member.nickname)) {
            name = member.nickname;
            mark = true;
        } else {
            name = ContactLookup.findContactName(this, bareAccount);
            if (!TextUtils.isEmpty(name)) {
                mark = false;
            } else {
                name = bareAccount;
                mark = true;
            }
        }
        nickname = name;
        if (mark) {
            name = CommonUtils.maskPhoneNumber(CommonUtils.stripEmailDomain(name));
        }
        nicknameText.setText(name);
        // A null bitmap leaves the current image in place, so the bind in onStart does not clear
        // an avatar already shown.
        if (avatarImageBitmap != null) {
            avatarImage.setImageBitmap(avatarImageBitmap);
        }
        if (isAdmin) {
            setRoleButton.setText("设为普通成员");
        } else {
            setRoleButton.setText("设为管理员");
        }
        // A role 2 viewer keeps only the remove button, because the role button is hidden for
        // them.
        if (canEditMember) {
            if(actions.currentUserRole == 2L){
                setRoleButton.setVisibility(View.GONE);
            }
            editButtonsLayout.setVisibility(View.VISIBLE);

        } else {
            editButtonsLayout.setVisibility(View.GONE);

        }
    }

    /**
     * The member is stored as a Serializable under "groupMember" together with the given operation
     * code, and the result is always RESULT_OK.
     */
    final void setResultMember(GroupMemberV2 member, int operation) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("groupMember", member);
        bundle.putInt("operation", operation);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        this.setResult(RESULT_OK, intent);
    }

    public void showConfirm(String text) {
        // Stored in confirmDialog so onBackIntercept can dismiss it; the confirm item is wired to
        // an ActionClickListener on this activity.
        confirmDialog = new com.cn21.ecloud.ui.widget.BottomMenu(this, getWindow().getDecorView());
        confirmDialog.addHeader(text, null);
        confirmDialog.addItem("确定", new ActionClickListener(this));
        confirmDialog.show();
    }

    public void showProgress(boolean show) {
        // The loading dialog is made lazily once and then reused; the isShowing checks make
        // repeated show or hide calls harmless.
        if (progressDialog == null) {
            progressDialog = new com.cn21.ecloud.ui.widget.LoadingDialog(this);
            progressDialog.setMessage("正在提交...");
        }
        if (show) {
            if (!progressDialog.isShowing())
                progressDialog.show();
        } else {
            if (progressDialog.isShowing())
                progressDialog.dismiss();
        }
    }

    public void showToast(String text) {
        // Uses the application context rather than this activity.
        CommonUtils.showToast(ApplicationEx.application, text);
    }

    public void close() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 111 && resultCode == RESULT_OK) {
            // 群成员昵称更改
            String newNickname = intent.getStringExtra("editedGroupMemberName");
            // The new name shows unmasked on screen and is also written to the member object held
            // by actions.
            if (newNickname != null) {
                nicknameText.setText(newNickname);
                actions.member.userName = newNickname;
            }
        }
    }
}
