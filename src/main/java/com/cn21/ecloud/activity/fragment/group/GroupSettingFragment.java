/*
 * Shows and edits the settings of one group space: its name, memo, join mode, visibility, notice
 * setting, the member grid and sharing of the group link. onCreateView starts a background load of
 * the group info, and the root layout stays hidden until refreshGroupInfo fills it. Clicks go to
 * helper listener classes built with this fragment, which call back into its package-level
 * methods. The share overlay and the join-mode popup are added straight onto the activity's decor
 * view; a non-null shareView or verifyPopView tells handleBackPress that one is open. The pending
 * publicLevel, enterLevel and rejectGroupNotice values are compared with groupSpaceInfo on back
 * press, and only the changed ones are sent to the server.
 */
package com.cn21.ecloud.activity.fragment.group;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.activity.ContactsForGroupList;
import com.cn21.ecloud.activity.fragment.TrackedFragment;
import com.cn21.ecloud.activity.groupmember.GroupAllMemberActivity;
import com.cn21.ecloud.activity.groupmember.GroupMemberInfoActivity;
import com.cn21.ecloud.analysis.bean.GroupMemberV2;
import com.cn21.ecloud.analysis.bean.GroupSpaceInfoV2;
import com.cn21.ecloud.analysis.bean.GroupSpaceV2;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.bean.ShareItem;
import com.cn21.ecloud.bean.SharedOptions;
import com.cn21.ecloud.family.WeChatShareHelper;
import com.cn21.ecloud.family.YiXinShareHelper;
import com.cn21.ecloud.service.StorageManager2;
import com.cn21.ecloud.ui.ConfirmDialog;
import com.cn21.ecloud.ui.GroupMemberAdapter;
import com.cn21.ecloud.ui.widget.MyGridView;
import com.cn21.ecloud.utils.AppPreferences;
import com.cn21.ecloud.utils.BitmapUtils;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.ecloud.utils.Md5Helper;
import com.tencent.mm.sdk.platformtools.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class GroupSettingFragment extends TrackedFragment
{
    /**
     * Static, so every instance of this fragment shares it and it outlives any one fragment.
     * refreshGroupInfo searches it for the current user's name, addSpecialMemberItems uses its
     * size to choose the trailing grid item, and request 102 removes from it at the same index as
     * memberList, so both lists must hold members in the same order.
     */
    public static final List<GroupMemberV2> allGroupMembers = new ArrayList<GroupMemberV2>();

    /**
     * Read from the fragment arguments in onCreate; 0 when the argument is missing.
     */
    long groupSpaceId;
    BaseActivity activity;
    /**
     * Read only when request 100 returns: 1 means the returned text is the group name, any other
     * value means it is the memo.
     */
    int editMode;
    private View shareView;
    /**
     * Group state as loaded from the server. It is saved in onSaveInstanceState and is the
     * baseline that handleBackPress compares the pending settings against.
     */
    GroupSpaceInfoV2 groupSpaceInfo;
    RelativeLayout rootLayout;
    private TextView groupNameText, groupMemoText;
    GroupMemberAdapter memberAdapter;
    private LinearLayout memberLayout;
    TextView groupMemberItemText;
    private RelativeLayout qrcodeLayout, publicGroupLayout, verifyLayout, groupShareLayout;
    ImageView allowReceiveDynamicIcon, allowGroupPublicIcon;
    TextView verifyText;
    private Button groupCommonButton;
    ConfirmDialog confirmDialog;
    View verifyPopView;
    ImageView joinVerifyIcon, joinFreeIcon;
    TextView currentNicknameText;

    private TextView feedingBackText;
    TextView serviceErrorTipText;

    private String currentUserName;

    private View publicGroupLine, verifyLine;

    /**
     * currentUserRole 1 is the group owner (see refreshGroupInfo) and 2 is the other role that
     * gets the settings rows. The other three hold the user's pending choices; they start equal to
     * groupSpaceInfo and only differences from it are saved on back press.
     */
    long currentUserRole, publicLevel, enterLevel, rejectGroupNotice;

    /**
     * 当前操作的是第几个群成员
     */
    int selectedMemberIndex;
    //----------------------------------网络请求的时候----------------------------
    private TextView mNetTipText;
    protected LinearLayout mNetworkErrorLayout;// 网络异常view
    private TextView mNetworkRefreshBtn;
    LinearLayout mServiceErrorLayout;// 服务器异常view
    private TextView mServiceRefreshBtn;

    private MyGridView mGridView;
    /**
     * Backs the grid: the same list instance is handed to GroupMemberAdapter, so changing it and
     * calling notifyDataSetChanged is enough to redraw. Its last entry may be a placeholder rather
     * than a real member, with groupUserid -3 for "more" or -1 for "add".
     */
    List<GroupMemberV2> memberList = new ArrayList<GroupMemberV2>();
    private List<String> pendingNames = new ArrayList<String>();

    /**
     * Built during field initialisation, so both listeners exist before initViews attaches them.
     */
    AdapterView.OnItemClickListener mOnItemClickListener = new GroupMemberItemClickListener(this);

    View.OnClickListener mOnClickListener = new GroupMenuClickListener(this);

    /**
     * On re-creation, the edited values restart from the saved groupSpaceInfo. When the bundle
     * holds no groupSpaceInfo, they keep their defaults. The group id always comes from the arguments and
     * defaults to 0 when absent.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if(savedInstanceState != null) {
            groupSpaceInfo = (GroupSpaceInfoV2)savedInstanceState.getSerializable("groupSpaceInfo");
            if(groupSpaceInfo != null) {
                currentUserRole = groupSpaceInfo.role;
                publicLevel = groupSpaceInfo.publicLevel;
                enterLevel = groupSpaceInfo.enterLevel;
                rejectGroupNotice = groupSpaceInfo.rejectGroupNotice;
            }
        }
        // The fragment must be created with an arguments bundle, because getArguments() is
        // dereferenced without a check.
        this.groupSpaceId = getArguments().getLong("groupSpaceId", 0);
    }

    /**
     * The host activity must be a BaseActivity, since the cast and the request helpers depend on
     * it. The group info request runs on each view creation, so the screen reloads from the server
     * even when groupSpaceInfo came back from the saved state.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view  = inflater.inflate(R.layout.group_setting_fragment_v2, null);
        activity = (BaseActivity)getActivity();
        initViews(view);
        requestGroupInfo(String.valueOf(groupSpaceId), null, 1L, 1L);
        return view;
    }

    private void initViews(View vi) {
        rootLayout = (RelativeLayout) vi.findViewById(R.id.group_root_rlyt);
        // Stays hidden until refreshGroupInfo shows it, so no partly filled screen is visible
        // while the load runs; both error layouts start hidden as well.
        rootLayout.setVisibility(View.GONE);

        // All of these rows share one click listener, so it has to tell them apart by the clicked
        // view.
        vi.findViewById(R.id.group_name_rlyt).setOnClickListener(mOnClickListener);
        vi.findViewById(R.id.group_memo_rlyt).setOnClickListener(mOnClickListener);
        vi.findViewById(R.id.copy_link_rlyt).setOnClickListener(mOnClickListener);
        vi.findViewById(R.id.change_nickName_rlyt).setOnClickListener(mOnClickListener);
        vi.findViewById(R.id.group_member_item_rlyt).setOnClickListener(mOnClickListener);
        mGridView = (MyGridView) vi.findViewById(R.id.gridview);
        mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mGridView.setOnItemClickListener(mOnItemClickListener);
        groupMemberItemText = (TextView) vi.findViewById(R.id.group_member_item_tv);
        memberLayout = (LinearLayout) vi.findViewById(R.id.member_llyt);

        groupNameText = (TextView) vi.findViewById(R.id.group_name_tv);
        groupMemoText = (TextView) vi.findViewById(R.id.group_memo_tv);
        verifyText = (TextView) vi.findViewById(R.id.verify_tv);
        qrcodeLayout = (RelativeLayout) vi.findViewById(R.id.qrcode_rlyt);
        publicGroupLayout = (RelativeLayout) vi.findViewById(R.id.public_group_rlyt);
        verifyLayout = (RelativeLayout) vi.findViewById(R.id.verify_rlyt);
        publicGroupLine = vi.findViewById(R.id.public_group_line);
        verifyLine = vi.findViewById(R.id.verify_line);

        groupShareLayout = (RelativeLayout) vi.findViewById(R.id.group_share_rlyt);

        qrcodeLayout.setOnClickListener(mOnClickListener);
        verifyLayout.setOnClickListener(mOnClickListener);
        groupShareLayout.setOnClickListener(mOnClickListener);

        allowReceiveDynamicIcon = (ImageView) vi.findViewById(R.id.is_allow_receive_dynamic);
        allowReceiveDynamicIcon.setOnClickListener(mOnClickListener);
        allowGroupPublicIcon = (ImageView) vi.findViewById(R.id.is_allow_group_public);
        allowGroupPublicIcon.setOnClickListener(mOnClickListener);
        groupCommonButton = (Button) vi.findViewById(R.id.group_common_btn);
        groupCommonButton.setOnClickListener(mOnClickListener);
        currentNicknameText = (TextView) vi.findViewById(R.id.current_nickname);
        vi.findViewById(R.id.member_llyt).setOnClickListener(mOnClickListener);

        mNetworkErrorLayout = (LinearLayout) vi.findViewById(R.id.network_error_layout);
        mNetworkErrorLayout.setVisibility(View.GONE);
        mNetworkRefreshBtn = (TextView) vi.findViewById(R.id.network_refresh_btn);
        mNetTipText = (TextView) vi.findViewById(R.id.net_tip_text);
        mNetworkRefreshBtn.setOnClickListener(mOnClickListener);
        mNetTipText.setOnClickListener(mOnClickListener);

        mServiceErrorLayout = (LinearLayout) vi.findViewById(R.id.service_error_layout);
        mServiceErrorLayout.setVisibility(View.GONE);
        feedingBackText = (TextView) vi.findViewById(R.id.feeding_back);
        mServiceRefreshBtn = (TextView) vi.findViewById(R.id.refresh_btn);
        serviceErrorTipText = (TextView) vi.findViewById(R.id.service_error_tip_tv);

        feedingBackText.setOnClickListener(mOnClickListener);
        mServiceRefreshBtn.setOnClickListener(mOnClickListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Only groupSpaceInfo is saved; onCreate rebuilds the pending settings from it.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("groupSpaceInfo", groupSpaceInfo);
    }

    /**
     * Needs groupSpaceInfo to be loaded, because four of its fields are copied into the
     * parcelable. Request code 101 makes onActivityResult reload the member list when contacts
     * were added.
     */
    final void openContactsSelect() {
        GroupSpaceV2 groupSpace = new GroupSpaceV2();
        groupSpace.groupSpaceId = groupSpaceInfo.groupSpaceId;
        groupSpace.folderId = groupSpaceInfo.folderId;
        groupSpace.groupName = groupSpaceInfo.groupName;
        groupSpace.groupLink = groupSpaceInfo.groupLink;
        Intent intent = new Intent(activity, ContactsForGroupList.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("groupSpace", groupSpace);
        bundle.putString("data_from", "GroupSetting");
        intent.putExtras(bundle);
        startActivityForResult(intent, 101);
    }

    /**
     * position indexes memberList, so it must point at a real member and not at a placeholder. The
     * result (request 102) is applied at selectedMemberIndex, not at this position, so the caller
     * has to set selectedMemberIndex to the same value first.
     */
    final void openMemberInfo(int position) {
        GroupMemberV2 groupMember = memberList.get(position);
        Bundle groupBundle = new Bundle();
        groupBundle.putLong("groupSpaceId", groupSpaceId);
        groupBundle.putLong("currentUserRole", currentUserRole);
        groupBundle.putSerializable("groupMember", groupMember);
        Intent intenta = new Intent(this.activity,GroupMemberInfoActivity.class);
        intenta.putExtras(groupBundle);
        startActivityForResult(intenta, 102);
    }

    /**
     * Request code 105; on return onActivityResult rebuilds the grid and the member count from
     * allGroupMembers.
     */
    final void openAllMembers() {
        Intent intent = new Intent();
        intent.setClass(activity, GroupAllMemberActivity.class);
        intent.putExtra("groupSpaceId", groupSpaceId);
        intent.putExtra("currentUserRole", currentUserRole);
        intent.putExtra("maxMemberCount", groupSpaceInfo.maxMemberCount);
        intent.putExtra("folderId", groupSpaceInfo.folderId);
        intent.putExtra("groupName", groupSpaceInfo.groupName);
        intent.putExtra("groupLink", groupSpaceInfo.groupLink);
        startActivityForResult(intent, 105);
    }

    /**
     * Fills the views from groupSpaceInfo, not from the pending fields, so the toggles show the
     * server state. Any exception, such as groupSpaceInfo still being null, is printed and the
     * rest of the update is skipped, which can leave the root layout visible but half filled.
     */
    final void refreshGroupInfo()
    {
        try {
            rootLayout.setVisibility(View.VISIBLE);
            groupNameText.setText(groupSpaceInfo.groupName);
            groupMemoText.setText(groupSpaceInfo.memo);

            if(groupSpaceInfo.publicLevel == 1) {
                allowGroupPublicIcon.setBackgroundResource(R.drawable.instruction_backup_btn_open);
            }
            else {
                allowGroupPublicIcon.setBackgroundResource(R.drawable.instruction_backup_btn_close);
            }

            // The icon means "receive notices", so the value 1 (reject) shows the closed state,
            // the opposite of publicLevel above.
            if(groupSpaceInfo.rejectGroupNotice == 1) {
                allowReceiveDynamicIcon.setBackgroundResource(R.drawable.instruction_backup_btn_close);
            }
            else {
                allowReceiveDynamicIcon.setBackgroundResource(R.drawable.instruction_backup_btn_open);
            }

            if (groupSpaceInfo.enterLevel == 1) {
                verifyText.setText("允许任何人加入");
            } else {
                verifyText.setText("需要验证身份");
            }

            // For a role other than 1 or 2, the visibility of these rows and the button text stay
            // as the layout defines them.
            if (currentUserRole == 1) {// 1为群主
                publicGroupLayout.setVisibility(View.VISIBLE);
                verifyLayout.setVisibility(View.VISIBLE);
                verifyLine.setVisibility(View.VISIBLE);
                publicGroupLine.setVisibility(View.VISIBLE);
                groupCommonButton.setText("解散该群");
            } else if (currentUserRole == 2) {
                publicGroupLayout.setVisibility(View.VISIBLE);
                verifyLayout.setVisibility(View.VISIBLE);
                verifyLine.setVisibility(View.VISIBLE);
                publicGroupLine.setVisibility(View.VISIBLE);
                groupCommonButton.setText("退出该群");
            }

            // Both the stored account and each member's account go through stripEmailDomain before
            // comparing. If nothing matches, currentUserName keeps its previous value, which is
            // null before the first match.
            String currentUserAccount = AppPreferences.getUserName(activity);
            if (!TextUtils.isEmpty(currentUserAccount)) {
                currentUserAccount = CommonUtils.stripEmailDomain(currentUserAccount);
                for (GroupMemberV2 member : allGroupMembers) {
                    if (TextUtils.equals(currentUserAccount, CommonUtils.stripEmailDomain(member.userAccount))) {
                        currentUserName = member.userName;
                        break;
                    }
                }
            }

            currentNicknameText.setText(currentUserName);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With a non-empty list, memberList is replaced and one placeholder is appended. With an empty
     * list, memberList is left as it was, a placeholder may still be appended, and the whole
     * member section is hidden.
     */
    final void setMembers(List<GroupMemberV2> groupMembList) {
        if(groupMembList.size() > 0) {
            memberList.clear();
            memberList.addAll(groupMembList);
            addSpecialMemberItems();
        }
        else {
            addSpecialMemberItems();
            memberLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 数据要展示群成员Item之外，添加特殊项：如“更多”及“添加”按钮
     */
    private void addSpecialMemberItems() {
        // The threshold checks the full member count, not the grid list. Example: with 15 members
        // the grid gets 11 members plus "more", 12 cells. With 11 members and role 1 it gets 11
        // plus "add", also 12. With 11 or fewer members and any other role, no placeholder is
        // added.
        if (allGroupMembers.size() > 11) {//添加更多成员Item
            GroupMemberV2 specialItem = new GroupMemberV2();
            specialItem.groupUserid = -3L;
            specialItem.nickname = "更多";

            memberList.add(specialItem);
        }
        // 否则当前用户角色为1或2时显示“添加”项
        else if (currentUserRole == 1 || currentUserRole == 2) {
            GroupMemberV2 specialItem = new GroupMemberV2();
            specialItem.groupUserid = -1L;
            specialItem.nickname = "添加";
            memberList.add(specialItem);
        }
    }

    /**
     * The adapter is created once, using the role known at that moment; after that only
     * notifyDataSetChanged runs, so a later role change does not reach it.
     */
    final void refreshMemberGrid() {
        if(memberAdapter == null) {
            memberAdapter = new GroupMemberAdapter(this.activity, memberList,currentUserRole);
            mGridView.setAdapter(memberAdapter);
        }
        else {
            memberAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The decor view has to be a FrameLayout for the cast to work. The overlay fills the whole
     * window, and keeping it in shareView lets dismissShareDialog and handleBackPress find it.
     */
    final void showShareDialog() {
        final View decor = activity.getWindow().getDecorView();
        shareView = activity.getLayoutInflater().inflate(R.layout.share_others_page, null);
        addShareItems((LinearLayout) shareView.findViewById(R.id.ll_others_menu), decor, shareView);
        shareView.findViewById(R.id.share_other_bg).setOnClickListener(new ReloadClickListener(this));
        shareView.findViewById(R.id.tv_cancel).setOnClickListener(new ReloadTriggerClickListener(this));
        FrameLayout.LayoutParams others = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        FrameLayout parent = (FrameLayout) decor;
        parent.addView(shareView, others);
    }

    /**
     * Can be called more than once: resetting shareView to null is what tells handleBackPress the
     * overlay is gone.
     */
    final void dismissShareDialog() {
        if(shareView != null) {
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            decor.removeView(shareView);
            shareView = null;
        }
    }

    /**
     * The list order is the order of the rows on screen: WeChat moments, WeChat friend, YiXin
     * moments, YiXin friend.
     */
    private List<ShareItem> buildShareItems() {
        List<ShareItem> shareItems = new ArrayList<ShareItem>();
        shareItems.add(new ShareItem(SharedOptions.WEIXIN_TL, R.drawable.share_wexin_circle,"微信朋友圈"));
        shareItems.add(new ShareItem(SharedOptions.WEIXIN, R.drawable.share_wexin_friend,"微信好友"));
        shareItems.add(new ShareItem(SharedOptions.YIXIN_TL, R.drawable.share_yix_circle,"易信朋友圈"));
        shareItems.add(new ShareItem(SharedOptions.YIXIN, R.drawable.share_yix_frient,"易信好友"));
        return shareItems;
    }

    /**
     * Each inflated row gets its own click listener, which holds that row's ShareItem.
     */
    private void addShareItems(LinearLayout layout, View decor, View others) {
        List<ShareItem> shareItems = buildShareItems();
        for(ShareItem item : shareItems) {
            ViewGroup ll = (ViewGroup)View.inflate(activity, R.layout.share_group_item, null);
            layout.addView(ll);
            ImageView iv = (ImageView)ll.findViewById(R.id.share_type_icon);
            iv.setImageResource(item.getIconResId());
            TextView tv = (TextView)ll.findViewById(R.id.share_type_name);
            tv.setText(item.getName());
            ll.setOnClickListener(new ShareItemClickListener(this, item));
        }
    }

    /**
     * The _TL types pass true as the timeline flag. The analytics event is logged after the share
     * call, even when that call returned early because the app is not installed.
     */
    final void shareTo(ShareItem shareItem) {
        switch (shareItem.getShareType()) {
            case YIXIN:
                shareToYiXin(false);
                CommonUtils.trackCustomEvent("group_share_yixinFriend", null);
                break;
            case YIXIN_TL:
                shareToYiXin(true);
                CommonUtils.trackCustomEvent("group_share_yixinMoments", null);
                break;
            case WEIXIN:
                shareToWeChat(false);
                CommonUtils.trackCustomEvent("group_share_wechatFriend", null);
                break;
            case WEIXIN_TL:
                shareToWeChat(true);
                CommonUtils.trackCustomEvent("group_share_wechatMoments", null);
                break;
            default:
                break;
        }
    }

    /**
     * The install check comes first, so no thumbnail is decoded when WeChat is missing.
     */
    private void shareToWeChat(boolean weixinTl) {
        WeChatShareHelper wXhelper = new WeChatShareHelper();
        if(!wXhelper.isWXAppInstalled()) {
            Toast.makeText(this.activity, "未安装微信", Toast.LENGTH_SHORT).show();
            return;
        }

        ShareInfo shareInfo = buildShareInfo();
        wXhelper.shareWebpage(this.activity, shareInfo.shareUrl, Util.bmpToByteArray(shareInfo.thumbnail, true), shareInfo.title, shareInfo.content, weixinTl);
    }

    private void shareToYiXin(boolean yixinTl) {
        YiXinShareHelper helper = new YiXinShareHelper();
        if(!helper.isYXAppInstalled()){
            Toast.makeText(this.activity, "未安装易信", Toast.LENGTH_SHORT).show();
            return;
        }

        ShareInfo shareInfo = buildShareInfo();
        helper.shareWebpage(this.activity, shareInfo.shareUrl, Util.bmpToByteArray(shareInfo.thumbnail, true), shareInfo.title, shareInfo.content, yixinTl);
    }

    /**
     * The thumbnail is read from the cache file named "group_icon_" + MD5 of the icon URL +
     * ".tmp", scaled to 150x150. When the icon URL is null, the path is just the cache path. If
     * decoding returns null, the app icon resource is used, so thumbnail is not null on return.
     */
    private ShareInfo buildShareInfo() {
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.title = getString(R.string.app_name);
        shareInfo.content = groupSpaceInfo.groupName;
        shareInfo.shareUrl = groupSpaceInfo.groupLink;

        Bitmap thumbnail;
        String simpleFilePath = "";
        if(groupSpaceInfo.groupIconUrl != null) {
            simpleFilePath = "group_icon_" + new Md5Helper().getMD5String(groupSpaceInfo.groupIconUrl) + ".tmp";
        }

        String cacheAbsolutePath = StorageManager2.getInstance().getCachePath() + simpleFilePath;
        thumbnail = BitmapUtils.decodeScaledBitmap(cacheAbsolutePath, 150, 150);
        if (null == thumbnail) {
            thumbnail = BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.icon);
        }

        shareInfo.thumbnail = thumbnail;
        return shareInfo;
    }

    /**
     * Sent with roleFlag 1, memberFlag 1 and no group number. The task is registered with the
     * activity through addRequest and runs on its network executor.
     */
    void requestGroupInfo(String groupSpaceId, String groupNumber, Long roleFlag, Long memberFlag) {
        activity.addRequest(new GroupInfoLoadTask(this, activity).executeOnExecutor(activity.getNetworkExecutor(), groupSpaceId, groupNumber, roleFlag, memberFlag));
    }

    /**
     * Each Long is null for a setting that did not change (see handleBackPress). Unlike the other
     * requests, this task is not passed to addRequest.
     */
    private void requestUpdateSettings(long groupSpaceId, Long publicLevel, Long enterLevel, Long rejectGroupNotice) {
        new SaveGroupSettingTask(this, this.activity).executeOnExecutor(this.activity.getNetworkExecutor(), groupSpaceId, publicLevel, enterLevel, rejectGroupNotice);
    }

    private void requestMemberList(long groupSpaceId) {
        this.activity.addRequest(new LoadGroupMembersTask(this, this.activity).executeOnExecutor(this.activity.getNetworkExecutor(), groupSpaceId));
    }

    final void requestExitGroup(long groupSpaceId) {
        this.activity.addRequest(new ExitGroupTask(this, this.activity).executeOnExecutor(this.activity.getNetworkExecutor(), groupSpaceId));
    }

    /**
     * The selected mark follows the pending enterLevel, so it shows the user's current choice and
     * not the saved one: 1 marks "join freely", anything else marks "verify". Both halves of the
     * popup get enter animations; the blank area keeps its final animated state through
     * setFillAfter.
     */
    final void showVerifyPopup() {
        View decor = getActivity().getWindow().getDecorView();
        verifyPopView = activity.getLayoutInflater().inflate(R.layout.group_verify_popwin, null);
        verifyPopView.findViewById(R.id.join_verify_rlyt).setOnClickListener(verifyPopClickListener);
        verifyPopView.findViewById(R.id.join_free_rlyt).setOnClickListener(verifyPopClickListener);
        verifyPopView.findViewById(R.id.verify_cacel_btn).setOnClickListener(verifyPopClickListener);

        LinearLayout linerLayout = (LinearLayout)verifyPopView.findViewById(R.id.verify_menu_llyt);
        View blankView = verifyPopView.findViewById(R.id.verify_blank_llyt);

        blankView.setOnClickListener(verifyPopClickListener);

        joinVerifyIcon = (ImageView)verifyPopView.findViewById(R.id.join_verify_iv);
        joinFreeIcon = (ImageView)verifyPopView.findViewById(R.id.join_free_iv);

        if(enterLevel == 1) {
            joinFreeIcon.setVisibility(View.VISIBLE);
        }
        else {
            joinVerifyIcon.setVisibility(View.VISIBLE);
        }
        linerLayout.clearAnimation();
        Animation menuIn = AnimationUtils.loadAnimation(activity, R.anim.bottom_view_in);
        linerLayout.setAnimation(menuIn);

        blankView.clearAnimation();
        Animation blankIn = AnimationUtils.loadAnimation(activity, R.anim.blank_llyt_in);
        blankIn.setFillAfter(true);
        blankView.setAnimation(blankIn);

        FrameLayout.LayoutParams verrifyMenu = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ((FrameLayout) decor).addView(verifyPopView, verrifyMenu);
    }

    /**
     * Field initialisers run at construction, so this listener exists before showVerifyPopup can
     * use it, even though it is declared below that method.
     */
    private View.OnClickListener verifyPopClickListener =  new JoinModeClickListener(this);

    /**
     * Only plays the exit animations; the animation listener is given the decor view. This method
     * does not reset verifyPopView, so handleBackPress keeps treating the popup as open until
     * something else clears it. The blank area is cast to FrameLayout here, so the layout must
     * declare it as one.
     */
    final void hideVerifyPopup() {
        final View decor = getActivity().getWindow().getDecorView();
        LinearLayout menu = (LinearLayout) verifyPopView.findViewById(R.id.verify_menu_llyt);
        menu.clearAnimation();
        Animation anim = AnimationUtils.loadAnimation(activity, R.anim.bottom_view_out);
        anim.setAnimationListener(new GroupHeaderHolder(this, decor));
        menu.startAnimation(anim);

        FrameLayout blankLayout = (FrameLayout) verifyPopView.findViewById(R.id.verify_blank_llyt);
        blankLayout.clearAnimation();
        Animation blankAnim = AnimationUtils.loadAnimation(activity, R.anim.blank_llyt_out);
        blankAnim.setFillAfter(true);
        blankLayout.startAnimation(blankAnim);
    }

    /**
     * Returns true only when edit mode was actually on and has just been turned off.
     */
    final boolean exitMemberEditMode() {
        boolean handled = false;
        if(memberAdapter != null && memberAdapter.inEditMode) {
            memberAdapter.inEditMode = false;
            memberAdapter.notifyDataSetChanged();
            handled = true;
        }

        return handled;
    }

    View.OnClickListener exitConfirmListener = new CancelGroupListener(this);

    /**
     * Back presses are handled in a fixed order: leave member edit mode, then close the join-mode
     * popup, then close the share overlay. Only when none of these is open are pending settings
     * saved, and false is returned so the host goes ahead with the normal back action.
     */
    public boolean handleBackPress() {
        boolean handled;
        if(exitMemberEditMode()) {
            handled = true;
        }
        else if(verifyPopView != null) {
            hideVerifyPopup();
            handled = true;
        }
        else if(shareView != null) {
            dismissShareDialog();
            handled = true;
        }
        else {
            // Nothing is sent before groupSpaceInfo has loaded. Example: loaded publicLevel 0,
            // enterLevel 1, rejectGroupNotice 0 and a pending publicLevel of 1 give
            // requestUpdateSettings(id, 1, null, null). The request is started without waiting for
            // its result.
            if(groupSpaceInfo != null && (rejectGroupNotice != groupSpaceInfo.rejectGroupNotice
                    || publicLevel != groupSpaceInfo.publicLevel
                    || enterLevel != groupSpaceInfo.enterLevel))
            {
                Long newPublicLevel = null, newEnterLevel = null, newRejNotice = null;
                if(publicLevel != groupSpaceInfo.publicLevel) {
                    newPublicLevel = publicLevel;
                }

                if(enterLevel != groupSpaceInfo.enterLevel) {
                    newEnterLevel = enterLevel;
                }

                if(rejectGroupNotice != groupSpaceInfo.rejectGroupNotice) {
                    newRejNotice = rejectGroupNotice;
                }

                requestUpdateSettings(groupSpaceId, newPublicLevel, newEnterLevel, newRejNotice);
            }

            handled = false;
        }

        return handled;
    }

    View.OnClickListener closeClickListener = new DismissListener(this);

    /**
     * Only RESULT_OK results are handled, and each handled case expects a non-null result intent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent arguments) {
        super.onActivityResult(requestCode, resultCode, arguments);
        if(resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 100:
                    // Only a group name change is posted on the EventBus, with the tag
                    // "updateGroupName"; a memo change updates just this screen.
                    if(editMode == 1) {
                        String groupName = arguments.getStringExtra("content");
                        groupNameText.setText(groupName);
                        groupSpaceInfo.groupName = groupName;
                        EventBus.getDefault().post(groupName, "updateGroupName");
                    }
                    else {
                        String groupMemo = arguments.getStringExtra("content");
                        groupMemoText.setText(groupMemo);
                        groupSpaceInfo.memo = groupMemo;
                    }
                    break;
                case 104:
                    // Each grid entry whose account matches after domain stripping gets the new
                    // name. The nickname line is updated whenever a new name is returned, even
                    // when the edited account is not the current user's.
                    String action = arguments.getStringExtra("editedGroupMemberAccount");
                    String newNickName = arguments.getStringExtra("editedGroupMemberName");
                    if(!TextUtils.isEmpty(action)) {
                        action = CommonUtils.stripEmailDomain(action);
                        List<GroupMemberV2> allMemberList = memberList;
                        for(GroupMemberV2 member : allMemberList) {
                            if(TextUtils.equals(action, CommonUtils.stripEmailDomain(member.userAccount))) {
                                member.userName = newNickName;
                                memberAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    if(newNickName != null) {
                        currentNicknameText.setText(newNickName);
                    }
                    break;
                case 101:
                    requestMemberList(groupSpaceId);
                    break;
                case 102:
                    GroupMemberV2 oper = (GroupMemberV2) arguments.getParcelableExtra("groupMember");
                    // Applied at selectedMemberIndex, so that index must still point at the member
                    // that was opened. The name is copied first, even when the operation then
                    // removes the member.
                    memberList.get(selectedMemberIndex).userName = oper.userName;

                    String temp1 = AppPreferences.getUserName(activity);

                    if(!TextUtils.isEmpty(temp1) && TextUtils.equals(CommonUtils.stripEmailDomain(temp1), CommonUtils.stripEmailDomain(oper.userAccount))
                            && oper.userName != null) {
                        currentNicknameText.setText(oper.userName);
                    }

                    int action1 = arguments.getIntExtra("operation", 0);

                    // Operation 1 copies the new role. Operation 2 removes the entry from both
                    // lists at the same index and redraws the count; for example 8 members with a
                    // limit of 50 become "(7/50)".
                    if(action1 == 1) {
                        memberList.get(selectedMemberIndex).role = oper.role;
                    }
                    else if(action1 == 2){
                        memberList.remove(selectedMemberIndex);
                        allGroupMembers.remove(selectedMemberIndex);
                        groupMemberItemText.setText("("+allGroupMembers.size()+"/"+groupSpaceInfo.maxMemberCount+")");
                    }

                    memberAdapter.notifyDataSetChanged();
                    break;
                case 105:
                    // The grid shows at most the first 11 members; for example with 20 members,
                    // items 0 to 10 are copied and setMembers adds the "more" placeholder. With 0
                    // members, setMembers hides the member section.
                    if(allGroupMembers.size() <= 11) {
                        setMembers(allGroupMembers);
                    }
                    else {
                        List<GroupMemberV2> temp = new ArrayList<GroupMemberV2>();
                        for(int i = 0; i < 11; i++) {
                            temp.add(allGroupMembers.get(i));
                        }
                        setMembers(temp);
                    }
                    memberAdapter.notifyDataSetChanged();
                    String currentUserNama = arguments.getStringExtra("currentUserName");

                    if(currentUserNama != null) {
                        currentNicknameText.setText(currentUserNama);
                    }

                    String groupMemberTextString = "(" + allGroupMembers.size() + "/" + groupSpaceInfo.maxMemberCount + ")";
                    groupMemberItemText.setText(groupMemberTextString);
                    break;
            }
        }
    }

    // 读取缓存的群图标文件，加上边框后作为分享图标
    final Bitmap loadShareIcon() {
        // With no icon URL, simpleFilePath is null and string concatenation turns it into the text
        // "null", so only the exists check decides. The result is null when the file is missing or
        // cannot be decoded, so callers must handle null. The width comes from a dimension
        // resource and is used for both sides.
        Bitmap thumbnail = null;
        String simpleFilePath = (groupSpaceInfo != null && !TextUtils.isEmpty(groupSpaceInfo.groupIconUrl))
                ? "group_icon_" + new Md5Helper().getMD5String(groupSpaceInfo.groupIconUrl) + ".tmp"
                : null;
        String cacheAbsolutePath = StorageManager2.getInstance().getCachePath() + simpleFilePath;
        int tumb_pic_w = (int)getActivity().getResources().getDimension(R.dimen.share_file_icon_w);
        File thumbFile = new File(cacheAbsolutePath);
        if(thumbFile.exists()){
            thumbnail = BitmapUtils.decodeScaledBitmap(cacheAbsolutePath, tumb_pic_w, tumb_pic_w);
            if(thumbnail != null) {
                thumbnail = BitmapUtils.decorateBitmap(thumbnail, true, Color.parseColor("#f5f5f5"), 3.0F);
            }
        }
        return thumbnail;
    }

    /**
     * Plain holder passed from buildShareInfo to the two share methods. It is an inner class, so
     * each instance keeps a reference to this fragment.
     */
    class ShareInfo {
        public String title;
        public String content;
        public String shareUrl;
        public Bitmap thumbnail;
    }
}
