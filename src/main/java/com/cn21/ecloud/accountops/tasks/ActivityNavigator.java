/*
 * Routes the user from launch, login and share entry points to the next screen. Most paths end in
 * openAnnouncementOrCorpList. That method shows AnnouncementActivity when the statement preference
 * is set and the user has not agreed. Otherwise it records agreement if needed and calls
 * openCorpList, which opens CorpListActivity and finishes the calling activity. The
 * instruction-before-login preference decides whether startTargetPage and openLoginPage first
 * detour through InstructionBeforeLoginActivity, and startTypedPage clears that preference before
 * routing. Screens receive their data as string-keyed extras: target, title, type and
 * isFromSetting.
 */
package com.cn21.ecloud.accountops.tasks;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.activity.AccountLoginActivity;
import com.cn21.ecloud.activity.AnnouncementActivity;
import com.cn21.ecloud.activity.InstructionBeforeLoginActivity;
import com.cn21.ecloud.activity.MusicPlayActivity2;
import com.cn21.ecloud.activity.ShareEntryActivity;
import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.bean.FolderOrFile;
import com.cn21.ecloud.corp.Activity.CorpListActivity;
import com.cn21.ecloud.utils.AppPreferences;

public class ActivityNavigator {
	/**
	 * The music target goes straight to MusicPlayActivity2 with target and title. For any other
	 * target, once the instruction page is no longer due, control passes to
	 * openAnnouncementOrCorpList and returns early, so the bundle built above is dropped.
	 * Otherwise the instruction page opens with type main.
	 */
	public static void startTargetPage(BaseActivity curActivity, String target, String title) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("target", target);
		bundle.putString("title", title);
		if ("music".equals(target)) {
			intent.setClass(curActivity, MusicPlayActivity2.class);
		} else {

			boolean isFirst = AppPreferences.isShowInstructionBeforeLogin(curActivity);

			if (!isFirst) {
				openAnnouncementOrCorpList(curActivity);
				return ;
			}

			bundle.putString("type", "main");
			intent.setClass(curActivity, InstructionBeforeLoginActivity.class);
		}
		intent.putExtras(bundle);
		curActivity.startActivity(intent);
	}

	public static void startTypedPage(BaseActivity curActivity, String type) {
		// Clearing the instruction flag first means later startTargetPage and openLoginPage calls
		// skip the instruction page. Type main bypasses the intent and routes through
		// openAnnouncementOrCorpList.
		AppPreferences.setShowInstructionBeforeLogin(curActivity, false);
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("type", type);
		if ("login".equals(type)) {
			// isFromSetting is false only when AppGlobals.pageSize equals 1; for example, pageSize
			// 3 gives true.
			bundle.putBoolean("isFromSetting", AppGlobals.pageSize == 1 ? false : true);
			intent.setClass(curActivity, AccountLoginActivity.class);
		} else if ("main".equals(type)) {
			openAnnouncementOrCorpList(curActivity);
			return ;
		}

		intent.putExtras(bundle);
		curActivity.startActivity(intent);
	}

	/**
	 * 打开登录页面
	 * 
	 * @param curActivity
	 * @param target      从希望到达的页面启动登录，若不从其他页面启动登录，设为""
	 * @param title       从希望到达的页面启动登录的相应名称，若不从其他页面启动登录，设为""
	 */
	public static void openLoginPage(BaseActivity curActivity, String target, String title) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();

		// A non-empty target means login was started on the way to that page, so target and title
		// go along to AccountLoginActivity. A null or empty target falls to the
		// instruction-or-login choice below.
		if(!TextUtils.isEmpty(target)){

			bundle.putString("target", target);
			bundle.putString("title", title);
			bundle.putBoolean("isFromSetting", AppGlobals.pageSize == 1 ? false : true);
			intent.setClass(curActivity, AccountLoginActivity.class);
		}
		else if (AppPreferences.isShowInstructionBeforeLogin(curActivity)) {
			bundle.putString("type", "login");
			intent.setClass(curActivity, InstructionBeforeLoginActivity.class);
		} else {
			bundle.putBoolean("isFromSetting", AppGlobals.pageSize == 1 ? false : true);
			intent.setClass(curActivity, AccountLoginActivity.class);
		}
		intent.putExtras(bundle);
		curActivity.startActivity(intent);
		// The custom enter/exit animation is applied right after startActivity so that it affects
		// this transition.
		curActivity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
	}
	
	

	/**
	 * 去企业列表
	 * @param curActivity
	 * @param target
	 */
	public static void exitToCorpList(BaseActivity curActivity, String target) {

		//退出要把协议信息清除
		AppPreferences.setShowStatement(curActivity, false);
		// The statement preference is reset before leaving, so the next openAnnouncementOrCorpList
		// call shows no announcement until it is set again.
		openCorpList(curActivity);
	}

	/**
	 * 打开分享页面
	 * @param curActivity
	 * @param isDown
	 */
	public static void openShareEntry(BaseActivity curActivity, boolean isDown) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();


		// Target and title from the intent that started this activity are copied so they carry
		// over to the share page.
		Intent shareIntent = curActivity.getIntent();
		if (shareIntent != null) {
			String target = shareIntent.getStringExtra("target");
			String title = shareIntent.getStringExtra("title");

			bundle.putString("target", target);
			bundle.putString("title", title);
		}

		// The share page opens only when isDown is true and a launching intent exists; every other
		// case falls back to the announcement-or-list route.
		if (isDown && shareIntent != null) {
			intent.setClass(curActivity, ShareEntryActivity.class);
			intent.putExtra("bindTransferService", true);
			intent.putExtra("shareFile", (FolderOrFile) shareIntent.getSerializableExtra("shareFile") != null ? (FolderOrFile) shareIntent.getSerializableExtra("shareFile"): null);
			// A missing shareFileId arrives as -1.
			intent.putExtra("shareFileId", shareIntent.getLongExtra("shareFileId", -1));
			// shareFileName is filled from the launching intent's mImageUrl extra.
			intent.putExtra("shareFileName", shareIntent.getStringExtra("mImageUrl"));

			String shareUrl = shareIntent.getStringExtra("mImageUrl");
			if(!TextUtils.isEmpty(shareUrl)){
				intent.putExtra("mImageUrl", shareUrl);
			}

			intent.putExtras(bundle);
			curActivity.startActivity(intent);
		} else {
			openAnnouncementOrCorpList(curActivity);
		}
	}

	/**
	 * 打开系统通知页
	 * @param curActivity
	 */
	public static void openAnnouncementOrCorpList(BaseActivity curActivity) {

		// AppGlobals.userInfo must be non-null here; LoginTask.fetchConfig assigns it after login.
		// An isUserAgree value of 1 skips both the announcement and recordAgreement.
		int isUserAgree = AppGlobals.userInfo.isUserAgree;
		// The announcement shows only when the statement preference is on and isUserAgree is not
		// 1. With the preference off, a user whose value is not 1 has agreement recorded silently
		// before the corp list opens.
		if(AppPreferences.isShowStatement(curActivity) && isUserAgree != 1){
				Intent intent = new Intent();
				intent.setClass(curActivity, AnnouncementActivity.class);
				curActivity.startActivity(intent);
		}else {
			if(isUserAgree != 1)
				AnnouncementActivity.recordAgreement();
			openCorpList(curActivity);
		}

	}

	/**
	 * 企业列表
	 * @param curActivity
	 */
	public static void openCorpList(BaseActivity curActivity) {
		Intent intent = new Intent(curActivity, CorpListActivity.class);
		curActivity.startActivity(intent);
		// Finishing removes the calling activity, so pressing back from the corp list does not
		// return to it.
		curActivity.finish();
	}
}
