/*
 * Web container that lets page scripts set what is shared and hands it to several share helpers. A
 * setShareOptions command from the page stores a ShareInfo in pendingShareInfo; when none was set,
 * a default one is built from the current URL with its sessionKey parameter removed. The title
 * bar's right button opens a popup menu whose options call the WeChat, YiXin or Weibo helpers,
 * each reading getShareInfo. A local receiver listens for WeChat and YiXin result actions from
 * onViewsCreated until onDestroy, and activity results and new intents go to the Weibo helper once
 * it exists.
 */
package com.cn21.ecloud.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.cn21.base.log.Logger2;
import com.cn21.corp.cloud.R;
import com.cn21.ecloud.base.AppDebugConfig;
import com.cn21.ecloud.family.WeChatShareHelper;
import com.cn21.ecloud.family.WeiboShareHelper;
import com.cn21.ecloud.family.YiXinShareHelper;
import com.tencent.mm.sdk.platformtools.Util;

import org.json.JSONObject;

/**
 * 支持与js交互分享的web容器
 * */
public class WebViewYunYouActivity extends WebViewOrderActivity {
	String TAG = "WebViewYunYouActivity";
	/**
	 * Set by the page's setShareOptions command and cleared, with its bitmap recycled, by
	 * releaseShareBitmap; while it is null, getShareInfo builds a default each time.
	 */
	ShareInfo pendingShareInfo = null;
	/**
	 * Holds the share menu popup shown most recently.
	 */
	PopupWindow sharePopupWindow;
	String shareType = null;
	/**
	 * Registered for the two share-result actions in onViewsCreated and unregistered in onDestroy.
	 */
	private BroadcastReceiver shareResultReceiver = new ShareResultReceiver2(this);
    private View.OnClickListener shareButtonListener = new WebViewRefreshListener(this);
	private View.OnClickListener shareMenuListener = new ShareOptionClickListener(this);
    /**
     * Created lazily by shareWithSdk; result and new-intent forwarding is skipped while it is
     * null.
     */
    WeiboShareHelper shareSdkHelper = null;
    /**
     * Created in onCreate; handleJsCommand posts through it, so it must exist before page commands
     * arrive.
     */
    private Handler mHandler;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mHandler=new Handler();
	}

	@Override
	protected View createContentView() {
		return LayoutInflater.from(this).inflate(R.layout.webview_layout, null);
	}

	@Override
	protected void onViewsCreated() {
		// Without a title bar the share button is not set up, but the receiver is still
		// registered.
		if (titleBar != null) {
			titleBar.rightFrame.setVisibility(View.VISIBLE);
			
			titleBar.h_right.setImageResource(R.drawable.file_share_ad_selector);
			titleBar.h_right.setOnClickListener(shareButtonListener);
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.cn21.ecloud.ACTION_WX_RESULT");
		filter.addAction("com.cn21.ecloud.ACTION_YX_RESULT");
		LocalBroadcastManager.getInstance(this).registerReceiver(shareResultReceiver, filter);
	}
	
	@Override
	public void onDestroy() {
		// Unregistering here pairs with the registration in onViewsCreated, and it happens before
		// super.onDestroy.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(shareResultReceiver);
		releaseShareBitmap();
		super.onDestroy();
	}
	
	/**
	 * Recycles the pending thumbnail and drops pendingShareInfo, so later shares fall back to the
	 * default info.
	 */
	final void releaseShareBitmap() {
		if (pendingShareInfo != null) {
			if (pendingShareInfo.thumbnail != null) {
				pendingShareInfo.thumbnail.recycle();
				pendingShareInfo.thumbnail = null;
			}
			pendingShareInfo = null;
		}
	}
	
	final void showShareMenu() {
		View v = getLayoutInflater().inflate(R.layout.share_options_menu, null);
		v.findViewById(R.id.wx).setOnClickListener(shareMenuListener);
		v.findViewById(R.id.wx_tl).setOnClickListener(shareMenuListener);
		v.findViewById(R.id.yx).setOnClickListener(shareMenuListener);
		v.findViewById(R.id.yx_tl).setOnClickListener(shareMenuListener);
		View shareByOtherSdk = v.findViewById(R.id.sina_weibo);
		// The Weibo option is visible only when AppDebugConfig.weiboShareEnabled is true, but its
		// listener is attached either way.
		shareByOtherSdk.setVisibility(AppDebugConfig.weiboShareEnabled ? View.VISIBLE : View.GONE);
		shareByOtherSdk.setOnClickListener(shareMenuListener);
		PopupWindow popupWindow = new PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		// A background drawable together with focusability lets the popup close on outside touches
		// and the back key.
		popupWindow.setBackgroundDrawable(new ColorDrawable());
        
        // Shifts the menu left by its own width, then right by the corner-edge size and half the
        // button width; e.g. menu width 300, edge 30 and button width 96 give x = -300 + 30 + 48 =
        // -222.
        int x = -getResources().getDimensionPixelSize(R.dimen.share_options_menu_width);
        x += getResources().getDimensionPixelSize(R.dimen.right_top_menu_sharp_corner_edge);
        x += titleBar.h_right.getWidth() / 2;
		popupWindow.showAsDropDown(titleBar.h_right, x, 0);
		
		sharePopupWindow = popupWindow;
	}
	
	final void shareToWeChat(boolean timeline) {
        WeChatShareHelper helper = new WeChatShareHelper();
        if (!helper.isWXAppInstalled()) {
            Toast.makeText(this, "未安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        // When no page options were set, this decodes a fresh icon bitmap on each call.
        ShareInfo info = getShareInfo();
        byte[] thumb = info.thumbnail != null ? Util.bmpToByteArray(info.thumbnail, false) : null;
        helper.shareWebpage(this, info.shareUrl, thumb, info.content, info.content, timeline);
	}
	
	final void shareToYiXin(boolean timeline) {
	    YiXinShareHelper helper = new YiXinShareHelper();
	    if (!helper.isYXAppInstalled()) {
            Toast.makeText(this, "未安装易信", Toast.LENGTH_SHORT).show();
            return;
        }
	    ShareInfo info = getShareInfo();
	    byte[] thumb = info.thumbnail != null ? Util.bmpToByteArray(info.thumbnail, false) : null;
	    helper.shareWebpage(this, info.shareUrl, thumb, info.title, info.content, timeline);
	}
	
	final void shareWithSdk() {
		// Reused across shares, so onActivityResult and onNewIntent reach the same helper instance
		// that started the share.
		if (shareSdkHelper == null) {
			shareSdkHelper = new WeiboShareHelper(this);
		}
		ShareInfo info = getShareInfo();
		shareSdkHelper.share(info.shareUrl, info.thumbnail, info.title, info.content);
	}
	
	private String getCurrentUrl() {
		String url = null;
		if (webView != null) {
			url = webView.getUrl();
		}
		// Falls back to loadUrl when the web view is missing or reports a null or empty URL.
		return TextUtils.isEmpty(url) ? loadUrl : url;
	}
	
	/**
	 * 从url中移出指定的查询参数，仅移出该参数指定的名称-值信息（key=value）
	 * <p>示例：</p>
	 * <p>{@code removeQueryParam("abc?key1=123&key2=456&key=789&key3=000", "key=")}</p>
	 * <p>输出“abc?key1=123&key2=456&key3=000”</p>
	 * */
	private String removeQueryParam(String url, String param) {
		// Returns the url unchanged when either argument is empty or the param is absent. Only the
		// first match right after "?" or "&" is removed; "xsessionKey=" is not a match.
		if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(param) && url.contains(param)) {
			String ret = url;
			int keyIndex = ret.indexOf(param);
			// A match at index 0 leaves the loop with keyIndex 0; its empty previous part matches
			// no branch below, so the url comes back unchanged.
			while (keyIndex > 0 && ret.charAt(keyIndex - 1) != '?' && ret.charAt(keyIndex - 1) != '&') {
				keyIndex = ret.indexOf(param, keyIndex + 1);
			}
			if (keyIndex < 0) {
				return url;
			}
			// E.g. for "a?x=1&sessionKey=ab&y=2", previous is "a?x=1&" and next is "&y=2", so the
			// '&' and '&' branch gives "a?x=1&y=2"; "a?sessionKey=ab" gives previous "a?" and an
			// empty next, so the result is "a".
			String previous = ret.substring(0, keyIndex);
			String next = null;
			// The parameter's value runs up to the next '&' or to the end of the string.
			int nextKeyIndex = ret.indexOf("&", keyIndex); 
			if (nextKeyIndex < 0) {
				next = ret.substring(ret.length(), ret.length());
			} else {
				next = ret.substring(nextKeyIndex, ret.length());
			}
			
			ret = url;
			if (previous.endsWith("?") && TextUtils.isEmpty(next)) {
				ret = previous.substring(0, previous.length() - 1);
			} else if (previous.endsWith("?") && next.startsWith("&")) {
				ret = previous + next.substring(1, next.length());
			} else if (previous.endsWith("&") && TextUtils.isEmpty(next)) {
				ret = previous.substring(0, previous.length() - 1);
			} else if (previous.endsWith("&") && next.startsWith("&")) {
				ret = previous + next.substring(1, next.length());
			}
			
			url = ret;
		}
		
		return url;
	}
	
	private ShareInfo getShareInfo() {
		return pendingShareInfo != null ? pendingShareInfo : createDefaultShareInfo();
	}
	
	private ShareInfo createDefaultShareInfo() {
		ShareInfo ret = new ShareInfo();
		ret.source = "default";
		ret.title = "天翼云盘";
		ret.content = "我在天翼云盘看到一个好玩的活动......";
		Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
		ret.thumbnail = bmp;
		ret.shareUrl = getCurrentUrl();
		// The shared link therefore carries no sessionKey parameter.
		ret.shareUrl = removeQueryParam(ret.shareUrl, "sessionKey=");
		return ret;
	}
	
	@Override
	protected boolean handleJsCommand(String cmd, JSONObject params) {
		// Commands the parent handles come first; only unhandled ones are checked for
		// setShareOptions.
		if (super.handleJsCommand(cmd, params)) {
			return true;
		}
		
		boolean handled = true;
		Logger2.d(TAG, "runJsClientAction cmd: " + cmd);
		if ("setShareOptions".equals(cmd)) {
			try {
                ShareInfo info = new ShareInfo();
                info.title = params.optString("title");
                info.content = params.optString("description");
                info.shareUrl = params.optString("shareUrl");
                info.iconUrl = params.optString("thumbUrl");
                // The bundled icon is the thumbnail at first; IconLoadRunnable is posted to
                // mHandler with this ShareInfo and runs later.
                info.thumbnail = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
                
                mHandler.post(new IconLoadRunnable(this, info));
                
                info.taskId = params.optString("taskId");
                // Replaces any earlier pending info; optString gives empty strings for missing
                // keys, so these fields are never null.
                pendingShareInfo = info;
			} catch (Exception e) {
				e.printStackTrace();
				// Any exception makes the command count as unhandled.
				handled = false;
			}
		} else {
			handled = false;
		}
		
		return handled;
	}
	
	/**
	 * A non-static inner class, so each instance keeps a reference to its activity; source is set
	 * only by createDefaultShareInfo in this class.
	 */
	class ShareInfo {
		public Bitmap thumbnail;
		public String title;
		public String shareUrl;
		public String taskId;
		public String content;
		public String iconUrl;
		public String source;
	}
	
	@Override
	protected void onWebViewConfigured(WebView webView) {
		webView.setWebViewClient(new YunYouWebViewClient(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarding happens only after shareWithSdk has created the helper.
		if (shareSdkHelper != null) {
			shareSdkHelper.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (shareSdkHelper != null) {
			shareSdkHelper.onNewIntent(intent);
		}
	}
	
}
