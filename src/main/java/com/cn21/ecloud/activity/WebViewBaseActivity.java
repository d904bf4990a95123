/*
 * Hosts a WebView page for subclasses: onCreate reads the loadUrl, title, showTopLayout and
 * showProgressBar extras, builds the header bar, configures the WebView and then loads the first
 * URL, calling the hook methods in between. Links with schemes other than http, https and file go
 * to other apps, downloads go to an ACTION_VIEW intent, and the page title and progress feed the
 * header bar. File-chooser requests from the page store a pending callback that onActivityResult
 * answers for request code 100. Pages reach native code through the nativeActionObject bridge,
 * whose JSON commands are dispatched by the overridable handleJsCommand.
 */
package com.cn21.ecloud.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cn21.ecloud.utils.FileUtils;
import com.cn21.base.log.Logger2;
import com.cn21.corp.cloud.R;
import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.family.LinkHandler;
import com.cn21.ecloud.ui.widget.HeaderBar;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.ecloud.utils.DeviceUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WebView显示基类
 */
public abstract class WebViewBaseActivity extends BaseActivity implements
        View.OnClickListener {

    protected WebView webView;

    protected HeaderBar titleBar;
    /**
     * Pending file-chooser callbacks: uploadMessage is set by the older openFileChooser overloads
     * and uploadMessageArray by onShowFileChooser; deliverFileChooserResult answers whichever is
     * non-null, checking uploadMessage first.
     */
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageArray;

    // 是否显示顶部栏
    protected boolean showTopLayout = true;

    // 是否显示进度条
    protected boolean showProgressBar = true;

    protected String loadUrl;
    protected String title;

    private void openExternalApp(String url) {
        try {
            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // Clearing the component and selector stops the link from naming an explicit target,
            // so only activities that accept the BROWSABLE category can be resolved.
            intent.setComponent(null);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                intent.setSelector(null);
            }
            startActivity(intent);
        } catch (Exception e) {
            // Malformed URIs and links with no matching app are logged and ignored, and the page
            // stays where it is.
            e.printStackTrace();
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        // The layout must hold R.id.webview and R.id.top_layout, which initViews looks up; a null
        // view skips setContentView.
        View contentView = createContentView();
        if (contentView != null) {
            setContentView(contentView);
        }
        
        //读取Intent参数
        readIntentExtras(getIntent());
        // Extras are read before initViews so title and showTopLayout are already set when the
        // header is built; subclasses read their own extras in this hook.
        onReadIntent(getIntent());
        
        //初始化
        try {
            // Exceptions here are only logged, so webView may stay null; setupWebView and
            // loadFirstUrl both check for that.
            initViews();//初始化view
        } catch (Exception e) {
        	e.printStackTrace();
        }
        onViewsCreated();
        setupWebView(webView);//设置webview属性
        // Runs after setupWebView, so a subclass may replace the clients installed there, as
        // WebViewEPayActivity does with its WebViewClient.
        onWebViewConfigured(webView);
        
        loadFirstUrl();
    }

    /**
     * Must return the root view; called once at the start of onCreate.
     */
    protected abstract View createContentView();

    protected void onViewsCreated() {
    }

    protected void onWebViewConfigured(WebView webView) {
    	
    }
    
    protected void onReadIntent(Intent intent) {
    }
    

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the request code used by both file-chooser paths in FileChooserChromeClient.
        if(requestCode==100){
            Uri[] results = null;
            try {
                results = parseFileChooserResult(resultCode, data);
            } catch (Exception e) {
                Logger2.w("WebViewBaseActivity","解析file chooser出错");
            } finally {
                // Delivered in finally so the page's callback is always answered, with null when
                // parsing failed or the user cancelled.
                deliverFileChooserResult(results);
            }
        }
    }

    /**
     * On Lollipop and later FileChooserParams.parseResult decodes the result. Earlier, the single
     * URI from data is taken and, up to KitKat, resolved through FileUtils; a cancelled pick with
     * null data throws here, and onActivityResult then delivers null.
     */
    private Uri[] parseFileChooserResult(int resultCode,Intent data){
        Uri[] results;
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            results = WebChromeClient.FileChooserParams.parseResult(resultCode, data);
        }else{
            Uri result = data.getData();
            if(Build.VERSION.SDK_INT<=Build.VERSION_CODES.KITKAT){
                result = FileUtils.resolveUri(this, result);
            }
            results = new Uri[]{result};
        }
        return results;
    }

    private void deliverFileChooserResult(Uri[] results){
        if(uploadMessage!=null){
            // The single-value callback gets only the first URI, or null when results is null or
            // empty.
            Uri result = results!=null && results.length>0?results[0]:null;
            uploadMessage.onReceiveValue(result);
        }else if(uploadMessageArray!=null){
            uploadMessageArray.onReceiveValue(results);
        }
    }

    private void showFileChooserError(Exception e){
        CommonUtils.showToast(this, "不支持选择文件");
        // Answering with null keeps the page from waiting on a callback that would otherwise never
        // fire.
        deliverFileChooserResult(null);
    }

    protected void clearHistory() {
        if (webView != null) {
            webView.clearHistory();
        }
    }

    /**
     * Reloads loadUrl, the first URL after its scheme was added, not whatever page is currently
     * shown.
     */
    protected void reloadPage() {
        if (webView != null) {
            webView.loadUrl(loadUrl);
        }
    }

    private void readIntentExtras(Intent i) {
        if (i != null) {
            loadUrl = i.getStringExtra("loadUrl");
            title = i.getStringExtra("title");
            // Both flags default to true when the extra is absent.
            showTopLayout = i.getBooleanExtra("showTopLayout", true);
            showProgressBar = i.getBooleanExtra("showProgressBar", true);
        }
    }

    protected void loadFirstUrl() {
        // An empty or null URL, or a missing WebView, only shows an error toast.
        if (!TextUtils.isEmpty(loadUrl) && webView != null) {
            if (!loadUrl.startsWith("file:///")
                    && !loadUrl.startsWith("http://")
                    && !loadUrl.startsWith("https://")) {
                loadUrl = "http://" + loadUrl;
            }

            webView.loadUrl(loadUrl);

            Logger2.i(getClass().getName(), "first load url = " + loadUrl);
        } else {
            //加载URL出错
            CommonUtils.showToast(ApplicationEx.application, getResources().getString(R.string.wrong_load_url));
        }
    }

    private void initViews() {
        webView = (WebView) findViewById(R.id.webview);
        
        // The header bar is built in code: the transfer and right areas are hidden, and the left
        // text acts as a close control whose visibility PageWebViewClient toggles.
        titleBar = new HeaderBar(this);
        titleBar.h_left_rlyt.setOnClickListener(this);
        titleBar.transferLayout.setVisibility(View.GONE);
        titleBar.rightFrame.setVisibility(View.GONE);
        // 默认显示进度条
        titleBar.bottomProgress.setVisibility(View.VISIBLE);

        titleBar.leftText.setOnClickListener(this);
        int leftTextPadding = CommonUtils.dpToPx(this, (float)10);
        titleBar.leftText.setPadding(leftTextPadding, 0, 0, 0);
        titleBar.leftText.setText("关闭");

        if (!TextUtils.isEmpty(title)) {
            titleBar.h_title.setText(title);
        }

        if (!showTopLayout) {
            // The whole top area is hidden when the showTopLayout extra was false.
            findViewById(R.id.top_layout).setVisibility(View.GONE);
        } else {
            findViewById(R.id.top_layout).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 处理js调用，返回是否已处理
     * onVerifySafeQuestion：密保问题校验完成
     * onSetSafeQuestion：密保问题设置完成
     * CloseWindow：关闭页面
     * openClientPage：打开客户端原生页
     * @param command 命令
     * @param params json对象
     */
    protected boolean handleJsCommand(String command, JSONObject params) { 
    	// Each handled branch breaks out of the one-pass do/while with hasHandle still true;
    	// reaching the end sets it to false, which the bridge reports as NotSupport and subclasses
    	// use to try their own commands.
    	boolean hasHandle = true;
    	do { 
	        if ("onVerifySafeQuestion".equals(command)) {
	            final long result = params.optLong("result");//密保问题验证结果，1为成功
	            // A result other than 1 is not treated as handled; for example {"result":0} leaves
	            // the activity open and returns false.
	            if (result == 1) {
	                AppGlobals.userInfoExt._safeMobile = "";
	                finish();
	                break;
	            }
	        } else if ("onSetSafeQuestion".equals(command)) {
	            final long result = params.optLong("result");//密保问题设置结果，1为成功
	            if (result == 1) {
	                AppGlobals.userInfoExt._safeQustion = 1;
	                finish();
	                break;
	            }
	        } else if ("CloseWindow".equals(command)) {
	            finish();
	            break;
	        } else if ("OpenUrl".equals(command)) {
	        	String url = params.optString("url");
	            long ssoMode = params.optLong("ssoMode");
	        	long openWay = params.optLong("openType");
	        	LinkHandler.openUrl(this, openWay, ssoMode, url);
	            break;
	        } else if("openClientPage".equals(command)) {
	            final int action = params.optInt("go", -1);
	            // The result is whatever LinkHandler.handleAction returns; a missing go value is
	            // passed as -1.
	            hasHandle = LinkHandler.handleAction(this, action, params);
	            break;
	        } else if ("noticeSignResult".equals(command)) {
	        	final int result = params.optInt("result", 0);//签到结果，1为成功
	        	// Only result 1 updates the cached sign result, if one exists, and sends the local
	        	// broadcast; other values fall through as unhandled.
	        	if(result == 1) {
	        		if(null != AppGlobals.userSignCheckResult) {
	        			AppGlobals.userSignCheckResult.result = 1;
	        		}
	        		Intent intent = new Intent("com.cn21.ecloud.ACTION_NOTICE_SIGN_RESULT");
	        		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	        		break;
	        	}
	        } else if ("openAlbumBackup".equals(command)) {
	        	LinkHandler.onFlagChanged(this, true);
	        	break;
	        }
            hasHandle = false;
        } while(false);
    	return hasHandle;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView(WebView webView) {
        if(webView!=null)
        {
            WebSettings setting = webView.getSettings();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // Pages loaded from file URLs may not read other files or cross-origin content.
                setting.setAllowFileAccessFromFileURLs(false);
                setting.setAllowUniversalAccessFromFileURLs(false);
            }
            setting.setDefaultTextEncodingName("utf-8");
            setting.setCacheMode(WebSettings.LOAD_NO_CACHE);//强制从网络下载

            setting.setJavaScriptEnabled(true);
            setting.setBuiltInZoomControls(true);
            setting.setLoadsImagesAutomatically(true);
            setting.setRenderPriority(WebSettings.RenderPriority.HIGH);
            setting.setUseWideViewPort(true);
            setting.setLoadWithOverviewMode(true);

            //设置userAgent
            String userAgent = DeviceUtils.getUserAgent(this);
            // The app's own user agent is appended to the WebView default, separated by a space.
            setting.setUserAgentString(setting.getUserAgentString() + " " + userAgent);

            webView.setWebViewClient(new PageWebViewClient());
            webView.setWebChromeClient(new FileChooserChromeClient());
            webView.setDownloadListener(new FileDownloadListener());

            // Exposed to page scripts as window.nativeActionObject; its runClientAction is the
            // entry point to handleJsCommand.
            webView.addJavascriptInterface(new JsnativeActionObject(), "nativeActionObject");
        }
    }

    /**
     * Bridge object for page scripts. Calls arrive on a thread owned by WebView rather than the UI
     * thread, so handleJsCommand runs there too.
     */
    protected class JsnativeActionObject{
        @JavascriptInterface
        public String runClientAction(String strParam){           
            Logger2.i("WebViewBaseActivity", "runClientAction param : " + strParam);
        	boolean hasHandle = false;
            try{
            	if(null != strParam){
            		JSONObject actionJson = new JSONObject(strParam);
	                // getString throws when cmd is absent; that is caught below and reported as
	                // NotSupport.
	                String cmd = actionJson.getString("cmd");
	                Object param = actionJson.opt("params");
	                if(null != cmd) {
	                	
	                	JSONObject params = null;
	                	// A missing or non-object params becomes an empty JSONObject, so
	                	// handleJsCommand never receives null from here.
	                	if(param instanceof JSONObject) {
	                		params = (JSONObject) param;
	                	} else {
	                		params = new JSONObject();
	                	}
	                	
	                    hasHandle = handleJsCommand(cmd, params);
	                }
            	}
            }catch(JSONException e){
            	e.printStackTrace();
            } catch (Exception e) {
            	e.printStackTrace();
			}
            // For example {"cmd":"CloseWindow"} yields {"resultCode":"Success"}, while malformed
            // JSON or an unknown cmd yields {"resultCode":"NotSupport"}.
            String json = String.format("{\"resultCode\":\"%s\"}",hasHandle?"Success":"NotSupport");
            return json;
        }
    }

    /**
     * Subclasses return false to keep the Intent title instead of the page title.
     */
    protected boolean shouldUseWebTitle() {
        return true;
    }

    private void setTitleText(String text){
        if ( titleBar!= null && titleBar.h_title != null) {
            titleBar.h_title.setText(text);
        }
    }
    
    protected void showCloseButton() {
        if (titleBar != null && titleBar.leftText != null) {
            titleBar.leftText.setVisibility(View.VISIBLE);
        }
    }

    protected void hideCloseButton() {
        if (titleBar != null && titleBar.leftText != null) {
            titleBar.leftText.setVisibility(View.GONE);
        }
    }


    protected boolean canGoBackInWebView(){
        return webView !=null && webView.canGoBack();
    }

    /**
     * Shows the bar only when the showProgressBar extra allowed it; hideProgress hides it
     * regardless of that flag.
     */
    private void showProgress(int progress) {
        if (showProgressBar) { // 根据Intent控制是否显示进度条
            if (titleBar != null && titleBar.bottomProgress != null) {
                titleBar.bottomProgress.setVisibility(View.VISIBLE);
                titleBar.bottomProgress.setProgress(progress);
            }
        }
    }

    private void hideProgress() {
        if (titleBar != null && titleBar.bottomProgress != null) {
            titleBar.bottomProgress.setVisibility(View.GONE);
        }
    }
    
    protected class PageWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // The close text appears only once there is history to go back through; without
            // history, back already leaves the activity.
            if (canGoBackInWebView()) {
                showCloseButton();
            } else {
                hideCloseButton();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
        	// Intercepts every navigation and always returns true, so the WebView never loads a
        	// URL on its own: a URL starting with the back_flag string finishes the activity,
        	// other non-web schemes go to openExternalApp, and http, https and file URLs load into
        	// the same view.
        	Logger2.i(WebViewBaseActivity.this.getClass().getName(), "url = " + url);

            // 先匹配是否为特殊的指令
            if(url.startsWith(getString(R.string.back_flag))) {
            	WebViewBaseActivity.this.finish();
            } else if (!url.startsWith("http://") && !url.startsWith("https://")
                    && !url.startsWith("file:")) {// 非网页链接交给其他应用处理
                openExternalApp(url);
            } else {// 否则正常加载
            	view.loadUrl(url);
            }

            return true;
        }
    }

    protected class FileDownloadListener implements DownloadListener{

        @Override
        public void onDownloadStart(String url, String userAgent,
                String contentDisposition, String mimetype, long contentLength) {
            try {
                // The download URL is handed to whichever app views it; user agent, headers, MIME
                // type and length are not used, and a failure to start is only logged.
                Intent intent = new Intent("android.intent.action.VIEW",Uri.parse(url));
                startActivity(intent);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    protected class FileChooserChromeClient extends WebChromeClient{
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The header title follows the page title on every progress update unless
            // shouldUseWebTitle returns false.
            if (!TextUtils.isEmpty(view.getTitle()) && shouldUseWebTitle()) {
                setTitleText(view.getTitle());
            }

            // Progress 100 hides the bar; a value such as 40 shows it filled to 40.
            if (newProgress < 100) {
                showProgress(newProgress);
            } else {
                hideProgress();
            }
        }

        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Returning true below means this activity must call filePathCallback, which
            // onActivityResult or showFileChooserError does.
            uploadMessageArray = filePathCallback;
            try{
                Intent intent = fileChooserParams.createIntent();
                startActivityForResult(Intent.createChooser(intent, "选择一种方式"), 100);
            }catch (Exception e){
                showFileChooserError(e);
            }
                
            return true;
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            uploadMessage = valueCallback;
            try {
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.setType(acceptType);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                // Restricts the pick to content available on the device.
                i.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
                startActivityForResult(Intent.createChooser(i, "选择一种方式"), 100);
            } catch (Exception e) {
                showFileChooserError(e);
            }
        }
        
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
            openFileChooser(valueCallback, acceptType, null);
        }
        
        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            openFileChooser(valueCallback, "image/*");
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through web history first and leaves the activity only when there is none.
        if (canGoBackInWebView()) {
            webView.goBack();
        } else {
            exitActivity();
        }
    }

    @Override
    public void onClick(View v) {
        // Tapping the left area behaves like back, while the close text leaves at once.
        switch (v.getId()) {
            case R.id.head_left_rlyt:
                onBackPressed();
                break;
            case R.id.head_left_tv:
                exitActivity();
                break;
        }
    }

    private void exitActivity(){
        // When this is the last activity in the task, the main page is started first so closing
        // does not leave the app.
        if(isLastActivity()){
            startActivity(new Intent(this,MainPageActivity.class));
        }
        finish();
        // onExit runs after finish, so subclasses can set their exit transition there.
        onExit();
    }

    protected void onExit(){
    }
}
