/*
 * Posts a share link, optionally with a bitmap, to Sina Weibo. The constructor loads a stored
 * token into weiboApi. share either starts authorization through ssoHandler, with a
 * ShareAuthListener carrying the title, URL and bitmap, or goes straight to shareToSinaWeibo. That
 * method builds shareApi and then sends a message or opens an edit dialog. The host activity
 * forwards onActivityResult and onNewIntent here; both do nothing until share has created
 * ssoHandler or shareApi.
 */
package com.cn21.ecloud.family;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.cn21.base.log.Logger2;
import com.cn21.corp.cloud.R;
import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.share.weibo.WeiboTokenStore;
import com.sina.weibo.sdk.a.a.a;
import com.sina.weibo.sdk.a.b;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.d.c;

public class WeiboShareHelper {

	private a ssoHandler;
	Activity mActivity;
	private com.sina.weibo.sdk.api.share.f shareApi;
	private com.sina.weibo.sdk.a.a_2 authInfo;
	b weiboApi;
	
	/**
	 * One listener instance is created per helper and passed to every edit dialog.
	 */
	private com.sina.weibo.sdk.net.e requestListener = new WeiboRequestListener(this);
	
	public WeiboShareHelper(Activity activity) {
		this.mActivity = activity;
		
		weiboApi = WeiboTokenStore.loadToken(activity);
	}
	
	public void share(final String shareUrl, final Bitmap bmp, final String thumbnailName, final String title) {
		// A missing or invalid stored token starts authorization, and the share then proceeds only
		// through ShareAuthListener.
		if (weiboApi == null || !weiboApi.isSessionValid()) {
			authInfo = new com.sina.weibo.sdk.a.a_2(mActivity, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
					"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
			ssoHandler = new a(mActivity, authInfo);
			ssoHandler.a(new ShareAuthListener(this, title, shareUrl, bmp));
		} else {
			// The posted text is the title and URL joined by a space.
			shareToSinaWeibo(weiboApi, mActivity, title + " " + shareUrl, bmp);
		}
	}
	
	void shareToSinaWeibo(b token, Activity activity, String text, Bitmap bmp) {
		// shareApi is rebuilt and registered on every call, replacing the instance that
		// onNewIntent uses.
		shareApi = com.sina.weibo.sdk.api.share.n.J(ApplicationEx.application, "YOUR_WEIBO_APP_KEY");
		shareApi.registerApp();
		// When Um returns true, the message goes out through sendWeiboMessage; otherwise the text
		// is shown in an edit dialog that sends with the token.
		if (shareApi.Um()) {
			sendWeiboMessage(activity, text, bmp);
		} else {
			showEditDialog(activity, text, new c(activity, "YOUR_WEIBO_APP_KEY", token), requestListener);
		}
	}
	
	@SuppressWarnings("deprecation")
	private void showEditDialog(Activity activity, String text, c authHandler, com.sina.weibo.sdk.net.e listener) {
		LayoutInflater layoutInflater = LayoutInflater.from(activity);
		View view = layoutInflater.inflate(R.layout.blog_forshare_dialog, null);
		EditText editText = (EditText)view.findViewById(R.id.info_text);
		editText.setText(text);
		// The cursor is placed after the prefilled text so the user can add to it.
		editText.setSelection(editText.getText().toString().length());
		
		final View button1 = view.findViewById(R.id.btn_sure);
		// The layout's own buttons are hidden and the AlertDialog's buttons take their place, with
		// confirm in the negative slot and cancel in the positive slot.
		button1.setVisibility(View.GONE);
		
		final View button2 = view.findViewById(R.id.btn_cancel);
		button2.setVisibility(View.GONE);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setNegativeButton(R.string.confirm, new CommentSendListener(this, editText, authHandler, listener));

		builder.setPositiveButton(R.string.cancle, new DismissClickListener(this));

		AlertDialog dialog = builder.create();
		dialog.setView(view);
		dialog.show();
	}
	
	private void sendWeiboMessage(Activity activity, String text, Bitmap bmp) {
		com.sina.weibo.sdk.api.h weiboMessage = new com.sina.weibo.sdk.api.h();
		TextObject textObject = new TextObject();
		textObject.text = text;
		weiboMessage.aZj = textObject;
		
		// The image object is added only for a non-null bitmap, so a null bitmap gives a text-only
		// post.
		if (bmp != null) {
			ImageObject imageObject = new ImageObject();
			imageObject.setImageObject(bmp);
			weiboMessage.aZk = imageObject;
		}
		
		// 初始化从第三方到微博的消息请求
        com.sina.weibo.sdk.api.share.h request = new com.sina.weibo.sdk.api.share.h();
        // 用transaction唯一标识一个请求
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.aZo = weiboMessage;
        
        // 发送请求消息到微博
        boolean sent = shareApi.a(activity, request);
        // The send result is only logged, and nothing is returned to the caller.
        Logger2.d("ShareToSinaWeibo", "mWeiboShareAPI.sendRequest: " + (sent ? "Succeed" : "Failed"));
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Until share has started authorization, ssoHandler is null and activity results are
		// ignored.
		if (ssoHandler != null) {
			ssoHandler.b(requestCode, resultCode, data);
		}
	}
	
	/**
	 * The host activity forwards new intents here. They are ignored until shareToSinaWeibo has
	 * created shareApi.
	 */
	public void onNewIntent(Intent intent) {
		if (shareApi != null) {
			shareApi.a(intent, new WeiboResponseHandler(this));
		}
	}
}
