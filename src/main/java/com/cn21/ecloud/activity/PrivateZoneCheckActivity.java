/*
 * Gates entry to the private space. The intent says whether a safe phone exists and supplies its
 * number, which is shown masked. Clicks on the header back area, the send-code button, the confirm
 * button and the cannot-get-code link all go to one shared listener object. Sending a code and
 * verifying a code each run as a task on the music executor and are registered through addRequest.
 * checkSafeQuestion is the branch point: with a safety question set it opens the private folder
 * list, otherwise it opens question setup, and onActivityResult handles the two screens launched
 * with request codes 100 and 101.
 */
package com.cn21.ecloud.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.common.setting.userinfo.AskSetSafeQuestionActivity;
import com.cn21.ecloud.filemanage.a.FileListRequest;
import com.cn21.ecloud.family.UrlHelper;
import com.cn21.ecloud.ui.widget.HeaderBar;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.ecloud.utils.EditTextWithDrawable;
import com.cn21.ecloud.utils.AppPreferences;

public class PrivateZoneCheckActivity extends BaseActivity{

	private HeaderBar titleBar;
	EditTextWithDrawable safetyPwdInput;
	TextView lockedText;
	String savedSecret;
	private TextView safePhoneText;
	LoadingDialog loadingDialog;
	Button sendCodeButton;
	SendCodeTimer sendCodeTimer;
	Button confirmButton;

	private String safePhone;
	private boolean hasSafePhone;
	
	/**
	 * Created as a field initializer, so it already exists when initViews attaches it in onCreate.
	 */
	TextWatcher pwdTextWatcher=new PrivateZoneCodeWatcher(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.private_zoon_check);
		// Runs 31 seconds with one tick per second, so the button label counts down from about 30
		// before onFinish makes it clickable again.
		sendCodeTimer = new SendCodeTimer(31*1000, 1000);
		hasSafePhone = getIntent().getBooleanExtra("isExistSafePhone", false);
		safePhone = getIntent().getStringExtra("safePhone");
		initViews();
	}

	private void initViews() {
		titleBar = new HeaderBar(this);
		titleBar.h_left_rlyt.setOnClickListener(clickListener);
		titleBar.transferLayout.setVisibility(View.GONE);
		titleBar.h_right.setVisibility(View.GONE);
		titleBar.h_title.setText("私密空间");
		lockedText = (TextView) findViewById(R.id.locked_text);
		safetyPwdInput = (EditTextWithDrawable) findViewById(R.id.safetyzoom_pwd);
		safePhoneText = (TextView) findViewById(R.id.safe_phone);
		sendCodeButton = (Button) findViewById(R.id.safetyzoom_pwdget);
		confirmButton = (Button) findViewById(R.id.confirm_btn);
		sendCodeButton.setOnClickListener(clickListener);
		confirmButton.setOnClickListener(clickListener);
		safetyPwdInput.addTextChangedListener(pwdTextWatcher);
		findViewById(R.id.unable_get_verification_code_tv)
				.setOnClickListener(clickListener);
		if (hasSafePhone) {
			safePhoneText.setVisibility(View.VISIBLE);
			// When the number fails the phone-number check, the label is made visible but keeps
			// its layout text.
			if (CommonUtils.isPhoneNumber(safePhone)) {
				// Keeps the first three digits and everything from index 7 on; an 11-digit number
				// 12345678901 is shown as 123****8901.
				safePhoneText.setText("安全手机："
						+ safePhone.substring(0, 3) + "****"
						+ safePhone.substring(7));
			}
		} 
	}

	/**
	 * Field initializers run before onCreate, so this listener is non-null when initViews wires it
	 * to the header and buttons.
	 */
	private View.OnClickListener clickListener = new PrivateZoneCheckClickListener(
			this);

	final void sendSafeCode() {
		PrivateZoneSendCodeTask task = new PrivateZoneSendCodeTask(this,this);
		addRequest(task.executeOn(getMusicExecutor()));
	}
	
	/**
	 * 提交安全码
	 * @param safeCode
	 */
	final void submitSafeCode(String safeCode) {
		PrivateZoneVerifyTask task = new PrivateZoneVerifyTask(this, this);
		addRequest(task.executeOn(getMusicExecutor(), safeCode));
	}

	
	/**
	 * 检查用户是否设置了安全问题
	 */
	final void checkSafeQuestion() {
		// Only the value 1 counts as having a safety question; any other value sends the user to
		// question setup first.
		if (AppGlobals.userInfoExt._safeQustion == 1) {
			enterPrivateZone();
		} else {
			openSafeQuestionSetup();
		}
	}

	/**
	 * 进入私密空间
	 */
	private void enterPrivateZone() {
		// These globals are set before the file list starts; savedSecret is copied as it stands,
		// so null is stored if it was never assigned.
		AppGlobals.privateZoneLoggedIn = true;
		AppGlobals.privateZoneCode = savedSecret;

		Folder f = new Folder();
		// The fixed id -10 is used both for the Folder extra and as the request's folderId below.
		f._id = -10L;
		f._name = "私密空间";

		Intent intent = new Intent(this, CloudFileActivity.class);
		intent.putExtra("folder", f);
		intent.putExtra("isFromPrivateZoon", true);

		FileListRequest request = new FileListRequest();
		request.folderId = f._id;
		request.sortType = 15;
		// Sort field and direction come from the user's stored file-sort preferences, and the list
		// starts at page 1 with 30 items per page.
		request.orderBy = AppPreferences.getFileSortFieldName(this);
		request.descending = AppPreferences.isFileSortDescending(this);
		request.pageNum = 1;
		request.pageSize = 30;
		intent.putExtra("request_param", request);
		startActivity(intent);
		
		CommonUtils.trackCustomEvent("enter_private_zone", null);
		
		// Compares runtime class names, so only an exact instance of this class finishes here; a
		// subclass instance stays open behind the file list.
		if (this.getClass().getName().equalsIgnoreCase(PrivateZoneCheckActivity.class.getName())) {
			finish();
		}
	}

	/**
	 * 未设置安全问题就打开安全问题设置
	 */
	private void openSafeQuestionSetup() {
		Intent intent = new Intent(this, AskSetSafeQuestionActivity.class);
		intent.putExtra("isFromPrivateZoom", true);
		// Request code 101 is matched in onActivityResult, which enters the private space if the
		// question is now set.
		startActivityForResult(intent, 101);
	}
	
	class SendCodeTimer extends CountDownTimer
	{

		public SendCodeTimer(long millisInFuture, long countDownInterval) 
		{
			super(millisInFuture, countDownInterval);
		}
		
		@Override
		public void onFinish() 
		{
			// Restores the clickable look and changes the label to a retry prompt once the
			// countdown ends.
			sendCodeButton.setBackgroundResource(R.drawable.button_selector);
			sendCodeButton.setText("重新获取");
			sendCodeButton.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) 
		{
			// Repeated on every tick so the button stays unclickable and greyed for the whole
			// countdown.
			sendCodeButton.setClickable(false);
			sendCodeButton.setBackgroundResource(R.drawable.button_unclick);
			sendCodeButton.setText("重新获取(" + millisUntilFinished / 1000 + ")");
			
		}
		
	}

	/**
	 * 打开回答安全问题的网页
	 */
	final void openRemoveMobileWeb() {
		String loadUrl = UrlHelper.buildSessionUrl("https://m.service.example/removeMobile.action");
		Intent intent = new Intent(this, WebViewSimpleActivity.class);
		intent.putExtra("loadUrl", loadUrl);
		intent.putExtra("title", "回答安全问题");
		// Request code 100 brings the user back to onActivityResult, which checks whether the safe
		// mobile was removed.
		startActivityForResult(intent, 100);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is ignored in both branches, and the decision rests on the global user info.
		// For 100, the screen closes only when the safe mobile is now empty, after setting
		// privateSpaceSafetySet. For 101, it enters the private space if the question flag is now
		// 1 and closes either way.
		if (requestCode == 100) {
			if (TextUtils.isEmpty((AppGlobals.userInfoExt._safeMobile))) {
				AppGlobals.privateSpaceSafetySet = true;
				finish();
			}
		} else if (requestCode == 101) {
			if (AppGlobals.userInfoExt._safeQustion == 1)
				enterPrivateZone();
			finish();
		}
	}
	
}
