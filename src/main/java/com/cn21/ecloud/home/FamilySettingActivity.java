/*
 * Family settings screen. It shows the family name, a grid of members and a logout button. On
 * create it reads the family id and name from the service FamilyManager, then starts four
 * background loads whose results arrive through helper task classes. Member data is kept twice:
 * allMemberList holds the real members, and memberList holds the grid's copy plus a trailing "add"
 * placeholder. Sub-screens come back through onActivityResult with request codes 101 (family
 * rename), 102 (member rename), 103 (member list edited) and 104 (phone numbers to add). A family
 * rename is also announced as a Bundle on the default EventBus.
 */
package com.cn21.ecloud.home;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.home.adapter.FamilyMemberAdapter;
import com.cn21.ecloud.family.FamilyManager;
import com.cn21.ecloud.ui.ConfirmDialog;
import com.cn21.ecloud.ui.widget.HeaderBar;
import com.cn21.ecloud.ui.widget.MyGridView;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.ecloud.utils.DeviceUtils;
import com.cn21.sdk.family.netapi.bean.FamilyMember;
import com.cn21.sdk.family.netapi.bean.FamilyMemberList;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.simple.eventbus.EventBus;

public class FamilySettingActivity extends BaseActivity {
	
	@InjectView(R.id.gridview)
	MyGridView mGridView;
	
	@InjectView(R.id.logout_btn)
	TextView mLogoutBtn;
	
	@InjectView(R.id.member_item_rlyt)
	RelativeLayout mMemberItem_rlyt;
	
	@InjectView(R.id.member_llyt)
	LinearLayout mMember_llyt;
	
	@InjectView(R.id.family_name_rlyt)
	RelativeLayout mFamilyName_rlyt;
	
	@InjectView(R.id.family_name_tv)
	TextView mFamilyNameTv;
	
	/**
	 * allMemberList is the full member list, sent to AllFamilyMemberActivity and indexed by
	 * selectedPosition. It is changed in place and never reassigned after onCreate.
	 */
	FamilyMemberList allMemberList;
	/**
	 * memberList is the list the grid adapter was built on. Because the adapter keeps this
	 * instance, showMembers only clears and refills it, which keeps notifyDataSetChanged valid.
	 */
	FamilyMemberList memberList;
	long currentUserId;
	long currentUserRole;
	long mFamilyId;
	private String familyName;
	private HeaderBar titleBar; 
	private FamilyMemberAdapter memberAdapter;
	/**
	 * selectedPosition is the index into allMemberList whose remark name is replaced when a
	 * request 102 result returns.
	 */
	int selectedPosition;
	
	/**
	 * 0x65 is 101, which keeps it apart from the literal codes 102, 103 and 104 handled below.
	 */
	final static int RENAME_REQUEST_CODE = 0x65;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_cloud_member_manager);
		ButterKnife.inject(this);
		
		allMemberList = new FamilyMemberList();
		memberList = new FamilyMemberList();
		// The family's id first: the loaders' threads read it.
		loadFamilyInfo();
		loadFamilyDetail();
		loadMembers();
		loadFamilyUsage();
		
		// The task classes build their results in the background, and the views wired here are the
		// ones their results update.
		initViews();
		CommonUtils.trackCustomEvent("family_visit_setting_page", null);
	}
	
	private void loadFamilyInfo() {
		mFamilyId = com.cn21.ecloud.service.FamilyManager.getInstance().getFamilyId();
		familyName = com.cn21.ecloud.service.FamilyManager.getInstance().getRemarkName();
	}

	@SuppressWarnings("deprecation")
	private void initViews() {
		titleBar = new HeaderBar(this);
		titleBar.h_left_rlyt.setOnClickListener(clickListener);
		titleBar.transferLayout.setVisibility(View.GONE);
		titleBar.rightFrame.setVisibility(View.GONE);
		titleBar.h_title.setText("资料与设置");
		// A transparent selector removes the grid's default pressed highlight.
		mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		
		// 设置家庭名称
		if (familyName != null) {
			mFamilyNameTv.setText(familyName);
		}
		
		mLogoutBtn.setOnClickListener(clickListener);
		mMemberItem_rlyt.setOnClickListener(clickListener);
		mFamilyName_rlyt.setOnClickListener(clickListener);
		mGridView.setOnItemClickListener(new FamilySettingItemClickListener(this));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results are handled; canceled sub-screens leave everything unchanged.
		if (resultCode == RESULT_OK) {
			switch(requestCode) {
			case RENAME_REQUEST_CODE:
				String familyName = data.getStringExtra("familyName");
				if (familyName != null) {
					mFamilyNameTv.setText(familyName);
					this.familyName = familyName;
					
					Bundle mRename = new Bundle();
					mRename.putInt("requestCode", RENAME_REQUEST_CODE);
					// The posted Bundle has a requestCode but no "remakName". A registered
					// FamilyMemberInfoActivity therefore matches the code, finds a null name, and
					// only unregisters.
					EventBus.getDefault().post(mRename);
				}
				break;
			case 102:
				String remakName = data.getStringExtra("remakName");
				if (remakName != null ) {
					// The index is taken in allMemberList, while startMemberInfoActivity indexes
					// memberList. The two line up because memberList is allMemberList copied in
					// order with the placeholder appended at the end.
					allMemberList.memberList.get(selectedPosition).remarkName = remakName;
					showMembers(allMemberList);
					notifyDataSetChanged();
				}
				break;
			case 103:
				FamilyMemberList hasEditedList = (FamilyMemberList) data.getSerializableExtra("familyMemberList");
				if (hasEditedList != null) {
					// The list is refilled in place so that allMemberList stays the same object.
					// With a null extra, the current list is just shown again.
					allMemberList.memberList.clear();
					allMemberList.memberList.addAll(hasEditedList.memberList);
				}
				showMembers(allMemberList);
				notifyDataSetChanged();
				break;
			
			case 104:
				// 成员逐个添加
				ArrayList<String> phoneNumberList = data.getStringArrayListExtra("phoneNumberList");
				
				if (phoneNumberList == null || phoneNumberList.size() <= 0) {
					return;
				}
				
				// Each number is validated and sent on its own, so one bad number shows a toast
				// without stopping the rest.
				for (String phoneNumber : phoneNumberList) {
					addMemberByPhone(phoneNumber);
				}
				
				break;
			}
		}
	}
	
	/**
	 * The first call creates the adapter on memberList and attaches it to the grid. Later calls
	 * only refresh it, which relies on memberList being the same instance.
	 */
	final void notifyDataSetChanged() {
		if (memberAdapter == null) {
			memberAdapter = new FamilyMemberAdapter(this, memberList, currentUserRole);
			mGridView.setAdapter(memberAdapter);
		} else {
			memberAdapter.notifyDataSetChanged();
		}
	}
	
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch(v.getId()) {
			case R.id.head_left_rlyt:
				finish();
				break;
			case R.id.logout_btn:
				// A role value of 9011 gets the cancel-family dialog (isExit false); any other
				// role gets the exit dialog.
				if (currentUserRole == 9011) {
					showQuitOrCancelDialog(false);
				} else {
					showQuitOrCancelDialog(true);
				}
				break;
			case R.id.member_item_rlyt:
				startAllMemberActivity();
				break;
			case R.id.family_name_rlyt:
				startFamilyNameEdit();
				break;
			}
		}
	};
	
	/**
	 * Builds a confirm dialog whose title depends on isExit. Cancel only dismisses it; confirm
	 * dismisses it and then runs exitOrCancelFamily with the same flag.
	 */
	final void showQuitOrCancelDialog(final boolean isExit) {
		String title = null;
		
		if (isExit) {
			title = "确定退出家庭云?";
		} else {
			title = "确定注销家庭云？";
		}
		
		final ConfirmDialog conformDialog;
		conformDialog = new ConfirmDialog(this);
		conformDialog.setContentWithIcon(R.drawable.confirm_dialog_icon, title, null);
		conformDialog.setCancelButton(null, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 取消
				conformDialog.dismiss();
			}
		});
		conformDialog.setConfirmButton(null, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				conformDialog.dismiss();
				exitOrCancelFamily(isExit);
			}
		});
		conformDialog.show();
	}

	final void startFamilyNameEdit() {
		Intent editIntent = new Intent(this, FamilyInfoEditActivity.class);
		editIntent.putExtra("familyId", mFamilyId);
		editIntent.putExtra("editHint", familyName);
		editIntent.putExtra("editType", 2);
		// The result comes back as request 101 with a "familyName" extra.
		startActivityForResult(editIntent, RENAME_REQUEST_CODE);
	}
	
	final void startMemberInfoActivity(int position) {
		FamilyMember member = memberList.memberList.get(position);
		Intent memberInfo = new Intent(this, FamilyMemberInfoActivity.class);
		memberInfo.putExtra("familyId", mFamilyId);
		memberInfo.putExtra("currentUserRole", currentUserRole);
		memberInfo.putExtra("account", member.account);
		memberInfo.putExtra("nickName", member.remarkName);
		memberInfo.putExtra("headPortraitUrl", member.headPortraitUrl);
		
		// isUserSelf is set only when the ids match. Otherwise FamilyMemberInfoActivity reads its
		// default of false and hides the edit link.
		if (currentUserId == member.userId) {
			memberInfo.putExtra("isUserSelf", true);
		}
		
		startActivityForResult(memberInfo, 102);
	}
	
	final void startAllMemberActivity() {
		Intent allMemberIntent = new Intent(this, AllFamilyMemberActivity.class);
		allMemberIntent.putExtra("familyId", mFamilyId);
		allMemberIntent.putExtra("currentUserRole", currentUserRole);
		allMemberIntent.putExtra("currentUserId", currentUserId);
		// The list goes in as a Serializable extra, so the other screen works on a copy. Its
		// changes return through request 103.
		allMemberIntent.putExtra("familyMemberList", allMemberList);
		
		startActivityForResult(allMemberIntent, 103);
	}
	
	final void loadMembers() {
		addRequest(new FamilyMemberListTask(this, this).executeOnExecutor(getMusicExecutor(), new Void[0]));
	}
	
	/**
	 * An empty list hides the member section and row and leaves memberList empty, with no
	 * placeholder. For example, three members give a memberList of four entries, the last being
	 * "添加".
	 */
	final void showMembers(FamilyMemberList familyMemberList) {
		if (familyMemberList.memberList.size() <= 0) {
			mMember_llyt.setVisibility(View.GONE);
			mMemberItem_rlyt.setVisibility(View.GONE);
			this.memberList.memberList.clear();
		} else {
			mMember_llyt.setVisibility(View.VISIBLE);
			mMemberItem_rlyt.setVisibility(View.VISIBLE);
			memberList.memberList.clear();
			memberList.memberList.addAll(familyMemberList.memberList);
			addAddMemberItem();
		}
	}
	
	/**
	 * The placeholder has userId -1 and no account, which marks it apart from real members in
	 * memberList.
	 */
	private void addAddMemberItem() {
		FamilyMember member = new FamilyMember();
		member.remarkName = "添加";
		member.userId = -1;
		memberList.memberList.add(member);
	}
	
	final void exitOrCancelFamily(final boolean isExit) {
		// The exit or cancel call runs through the family FamilyManager, and FamilyExitCallback
		// receives its outcome.
		FamilyManager familyManager = new FamilyManager(this, new FamilyExitCallback(this));
		
		if (isExit) {
			familyManager.exitFamily(mFamilyId);
		} else {
			familyManager.cancelFamily(mFamilyId);
		}
	}
	
	/**
	 * 通过手机号码添加家庭成员
	 * 
	 * @param phoneNumber
	 */
	private void addMemberByPhone(String phoneNumber) {
		
		boolean isNumberRight = DeviceUtils.isMobileNumber(phoneNumber);
		
		// A number that fails the mobile-number check or is empty shows a toast and sends no
		// request.
		if (!isNumberRight || TextUtils.isEmpty(phoneNumber)) {
			CommonUtils.showToast(FamilySettingActivity.this, "您输入的手机号有误，请重新添加");
			return;
		}
		
		// 添加请求
		addRequest(new AddFamilyMemberTask(FamilySettingActivity.this, this, phoneNumber).executeOnExecutor(getMusicExecutor(), new Void[0]));	
	}
	
	private void loadFamilyDetail() {
		addRequest(new LoadFamilyMemberTask(this, this).executeOnExecutor(getMusicExecutor(), new Void[0]));
	}
	
	private void loadFamilyUsage() {
		addRequest(new LoadUserInfoTask(this, this).executeOnExecutor(getMusicExecutor(), new Void[0]));
	}
	
	/**
	 * Picks the largest unit the size reaches. T and G keep up to two decimals through "###.##"; M
	 * and K are truncated to whole numbers. Examples: 1536 becomes "1K", 1572864 (1.5 MB) becomes
	 * "1M", 1610612736 (1.5 GB) becomes "1.5G", and 0 becomes "0K".
	 */
	final String formatSize(long fileSize) {
		DecimalFormat df = new DecimalFormat("###.##");
        double f;
        // The (long) cast makes the product be computed as a long, since 1024 to the fourth power
        // (1099511627776) overflows an int. 1024 cubed (1073741824) still fits in an int.
        if (fileSize >= 1024 * 1024 * 1024 * (long)1024) {
            f = ((double) fileSize / (1024 * 1024 * 1024 * (double) 1024));
            return df.format(f) + "T";
        } else if (fileSize >= 1024 * 1024 * 1024) {
            f = ((double) fileSize / (1024 * 1024 * 1024));
            return df.format(f) + "G";
        } else if (fileSize >= 1024 * 1024) {
            f = ((double) fileSize / (1024 * 1024));
            return (long) f + "M";
        } else {
            return fileSize / 1024 + "K";
        }
	}
	
	/**
	 * Maps FamilyResponseException reason codes to messages. A null throwable, any other exception
	 * type, or an unlisted reason keeps the generic retry message.
	 */
	final void showErrorToast(Throwable throwable) {
    	String errorMsg = "未知错误，请重试";
    	if(throwable != null)
    	{
    		if(throwable instanceof FamilyResponseException)
    		{
    			FamilyResponseException ere = (FamilyResponseException) throwable;
    			switch(ere.getReason())
    			{
    			case 1:
    				errorMsg = "输入号码有误，添加失败";
    				break;
    			case 27:
    				errorMsg = "该成员已存在";
    				break;
    			case 29:
    				errorMsg = "家庭成员数量已达上限";
    				break;
    			case 30:
    				errorMsg = "删除失败，您不具备删除权限";
    				break;
    			case 31:
    				errorMsg = "退出家庭云失败，您不具备退出权限";
    				break;
    			case 32:
    				errorMsg = "注销家庭云失败，您不具备注销权限";
    				break;
    			case 37:
    				errorMsg = "操作失败，请重试";
    				break;
    			}
    		}
    	}
    	
    	// The toast uses ApplicationEx.application as its context instead of this activity.
    	Toast.makeText(ApplicationEx.application, errorMsg, Toast.LENGTH_LONG).show();
	}
}
