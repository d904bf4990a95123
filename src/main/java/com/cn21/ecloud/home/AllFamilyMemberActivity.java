/*
 * Shows the family's members in a grid that ends with action cells, and handles adding, removing
 * and renaming members. loadIntentData reads the role, user id, family id and member list from the
 * launching Intent, then appends the action cells and binds the adapter. Removals, adds by number
 * and reloads each run a background task registered with addRequest. Results from the member info
 * screen and from a screen returning phoneNumberList arrive in onActivityResult. On back,
 * saveResult returns any renamed list without the action cells.
 */
package com.cn21.ecloud.home;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.home.adapter.FamilyMemberAdapter;
import com.cn21.ecloud.ui.ConfirmDialog;
import com.cn21.ecloud.ui.widget.HeaderBar;
import com.cn21.ecloud.utils.NetworkUtils;
import com.cn21.sdk.family.netapi.bean.FamilyMember;
import com.cn21.sdk.family.netapi.bean.FamilyMemberList;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;

import java.util.ArrayList;

/**
 * 所有家庭云成员
 */
public class AllFamilyMemberActivity extends BaseActivity {

	private HeaderBar titleBar;
	
	private GridView gridView;
	
	FamilyMemberAdapter memberAdapter;
	FamilyMemberList memberList;
	private long currentUserId;
	/**
	 * Roles 1 and 2 get both the add and the remove cell; every other role gets only the add cell.
	 */
	long currentUserRole;
	long mFamilyId;
	/**
	 * The position whose remark name is replaced when the info screen returns a new one.
	 */
	int selectedPosition;
	/**
	 * Set when a rename comes back. saveResult returns a list only when this is true.
	 */
	boolean memberListChanged = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.group_all_member);
		initViews();
		loadIntentData();
	}
	
	private void initViews() {
		titleBar = new HeaderBar(this);
		titleBar.h_left_rlyt.setOnClickListener(backClickListener);
		titleBar.transferLayout.setVisibility(View.GONE);
		titleBar.rightFrame.setVisibility(View.GONE);
		titleBar.h_title.setText("家庭云成员");
		
		gridView = (GridView)findViewById(R.id.gridview);
		gridView.setSelector(new ColorDrawable(0));
		gridView.setOnItemClickListener(mOnItemClickListener);
	}
	
	private void loadIntentData() {
		Intent intent = getIntent();
		currentUserRole  = intent.getLongExtra("currentUserRole", 0L);
		currentUserId  = intent.getLongExtra("currentUserId", 0L);
		mFamilyId  = intent.getLongExtra("familyId", 0L);
		memberList = (FamilyMemberList)intent.getSerializableExtra("familyMemberList");
		addActionMembers();
		notifyDataSetChanged();
	}
	
	/**
	 * Sentinel members mark the action cells: userId -1 means add and -2 means remove. They are
	 * appended after the real members, and saveResult strips them by these ids. Nothing is
	 * appended when memberList is null.
	 */
	final void addActionMembers() {
		FamilyMember addMember = new FamilyMember();
		addMember.remarkName = "添加";
		addMember.userId = -1;
		FamilyMember removeMember = new FamilyMember();
		removeMember.remarkName = "删除";
		removeMember.userId = -2;
		if (memberList != null) {
			memberList.memberList.add(addMember);
			if (currentUserRole == 1 || currentUserRole == 2) {
				memberList.memberList.add(removeMember);
			}
		}
	}
	
	final void notifyDataSetChanged() {
		if (memberAdapter == null) {
			if (currentUserRole == 1 || currentUserRole == 2) {
				memberAdapter = new FamilyMemberAdapter(this, memberList, currentUserRole);
			} else {
				memberAdapter = new FamilyMemberAdapter(this, memberList, currentUserRole);
			}
			gridView.setAdapter(memberAdapter);
		}
		
		memberAdapter.notifyDataSetChanged();
	}
	
	AdapterView.OnItemClickListener mOnItemClickListener = new MemberItemClickListener(this);
	
	final void confirmRemoveMember(long memberId, int position) {
		ConfirmDialog confirmDlg = new ConfirmDialog(this);
		confirmDlg.setContentWithIcon(R.drawable.confirm_dialog_icon, "从家庭云移除该成员？", null);
		confirmDlg.setConfirmButton(null, new MemberConfirmListener(this, confirmDlg, memberId, position));
		confirmDlg.show();
	} 
	
	final void openMemberInfo(int position) {
		FamilyMember member = memberList.memberList.get(position);
		Intent intent = new Intent(this, FamilyMemberInfoActivity.class);
		intent.putExtra("familyId", mFamilyId);
		intent.putExtra("currentUserRole", currentUserRole);
		intent.putExtra("account", member.account);
		intent.putExtra("nickName", member.remarkName);
		intent.putExtra("headPortraitUrl", member.headPortraitUrl);
		intent.putExtra("currentPosition", position);
		// isUserSelf is added only when the tapped member is the current user; otherwise the extra
		// is absent.
		if (currentUserId == member.userId) {
			intent.putExtra("isUserSelf", true);
		}
		startActivityForResult(intent, 0xcc);
	}
	
	final void removeMember(long userId, int position) {
		DeleteFamilyMemberTask task = new DeleteFamilyMemberTask(this, this, position);
		// The user id is the task's only execute parameter, while the grid position goes to the
		// constructor.
		addRequest(task.executeOn(getMusicExecutor(), new Long[]{userId}));
	}
	
	private void addMemberByPhone(String phoneNumber) {
		if (phoneNumber != null) {
			AddMemberToFamilyTask task = new AddMemberToFamilyTask(this, this, phoneNumber);
			addRequest(task.executeOn(getMusicExecutor(), new Void[0]));
		}
	}
	
	final void refreshMembers() {
		LoadFamilyMembersTask task = new LoadFamilyMembersTask(this, this);
		addRequest(task.executeOn(getMusicExecutor(), new Void[0]));
	}
	
	 @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled. 0xcc brings a new remark name for selectedPosition; 0xcd
		// brings numbers, and each one starts its own add task.
		if (resultCode == RESULT_OK) {
			if (requestCode == 0xcc) {
				String remakName = data.getStringExtra("remakName");
				if (remakName != null) {
					memberList.memberList.get(selectedPosition).remarkName = remakName;
					notifyDataSetChanged();
					memberListChanged = true;
				}
			} else if (requestCode == 0xcd) {
				ArrayList<String> phoneNumbers = data.getStringArrayListExtra("phoneNumberList");
				if (phoneNumbers != null && phoneNumbers.size() > 0) {
					for (String number : phoneNumbers) {
						addMemberByPhone(number);
					}
				}
			}
		}
	}
	
	View.OnClickListener backClickListener = new AllMemberBackListener(this);
	
	@Override
	public void onBackPressed() {
		// In manage mode, back only leaves manage mode and the screen stays open.
		if (memberAdapter != null && memberAdapter.manageMode) {
			memberAdapter.manageMode = false;
			memberAdapter.notifyDataSetChanged();
			return;
		}
		// The result has to be set before super.onBackPressed finishes the activity.
		saveResult();
		super.onBackPressed();
	}

	private void saveResult() {
		if (memberListChanged) {
			FamilyMemberList returnMemberList = new FamilyMemberList();
			// The returned list is a new list, so memberList keeps its action cells.
			returnMemberList.memberList.addAll(memberList.memberList);
			for (int i = 0; i < returnMemberList.memberList.size(); i++) {
				long userId = returnMemberList.memberList.get(i).userId;
				// i steps back after each removal so the element that shifted into slot i is
				// checked too. Example: [A, add, remove] drops add at index 1; remove then sits at
				// index 1 and is dropped next, leaving [A].
				if (userId == -1 || userId == -2) {
					returnMemberList.memberList.remove(i);
					i--;
				}
			}
			
			Intent intent = new Intent();
			intent.putExtra("familyMemberList", returnMemberList);
			setResult(RESULT_OK, intent);
		}
	}

	final void showError(Throwable e){
        String msg = "未知错误，请重试";
        // A network error takes precedence over server reason codes. Anything else, including
        // null, gets the generic message.
        if (e != null && NetworkUtils.isNetworkException((Exception)e)) {
        	msg = getString(R.string.network_exception);
        }else if (e != null && e instanceof FamilyResponseException) {
        	// Each listed reason code has its own message, and any other code keeps the generic
        	// text.
        	switch (((FamilyResponseException)e).getReason()) {
	        case 30:
	        	msg = "删除失败，您不具备删除权限";
				break;
			case 26:
				msg = "操作失败，成员信息不存在";
				break;
			case 27:
				msg = "该成员已存在";
				break;
			case 31:
				msg = "退出失败，您不具备退出权限";
				break;
			case 32:
				msg = "注销失败，您不具备注销权限";
				break;
			case 28:
				msg = "操作失败，用户信息不存在";
				break;
			case 29:
				msg = "家庭成员数量已达上限";
				break;
			case 50:
				msg = "操作失败，AccessToken无效";
			break;	
			default:
				msg = "未知错误，请重试";
				break;
			}
        }
        Toast.makeText(ApplicationEx.application, msg, Toast.LENGTH_LONG).show();
	}
}
