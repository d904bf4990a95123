/*
 * Lists the messages of one category, chosen by the msgType extra (1, 2 or 4), and keeps that list
 * in step with the matching AppGlobals list. onCreate reads the extras, points msgList at the
 * global list, builds the header and list, then starts an asynchronous load. onMessagesLoaded
 * stores the result back into AppGlobals, rebinds the list and picks the empty or error view.
 * Marking messages read, by a click or the header's right-hand action, changes readStatus from 1
 * to 2 in place, refreshes the list and sends a local broadcast saying whether any unread message
 * remains.
 */
package com.cn21.ecloud.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.analysis.bean.UserMessage;
import com.cn21.ecloud.analysis.bean.UserMessage.UserMsg;
import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.common.adapter.BaseAdapterWrapper;
import com.cn21.ecloud.family.MicroBlogPublisher;
import com.cn21.ecloud.family.UrlHelper;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.ui.listworker.MsgItemListWorker;
import com.cn21.ecloud.ui.widget.HeaderBar;
import com.cn21.ecloud.ui.widget.XListView;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.ecloud.utils.NetworkUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Activity to display the message list in each category.
 */
public class MsgCenterShowActivity extends BaseActivity {

	@InjectView(R.id.msg_show_listview)
	XListView mListView;
	@InjectView(R.id.service_error_layout)
	protected LinearLayout	mServiceErrorLayout;
	@InjectView(R.id.empty_layout)
	protected LinearLayout	mEmptyLayout;
	@InjectView(R.id.feeding_back)
	protected TextView mFeedingBackBtn;
	@InjectView(R.id.empty_txt)
	protected TextView mEmptyTV;
	@InjectView(R.id.empty_btn)
	protected TextView mEmptyRefreshBtn;
	@InjectView(R.id.refresh_btn)
	protected TextView mServiceRefreshBtn;
	@InjectView(R.id.network_error_layout)
	protected LinearLayout mNetworkErrorLayout;
	@InjectView(R.id.network_refresh_btn)
	protected TextView mNetworkRefreshBtn;
	@InjectView(R.id.net_tip_text)
	protected TextView mNetTipText;
	private View 				errorTipHeader;
	/**
	 * Tracks whether errorTipHeader is currently added to the list, so it is added at most once
	 * and removed only when present.
	 */
	private boolean				errorHeaderShown				= false;
	private HeaderBar titleBar;
	

	private BaseAdapterWrapper msgAdapter;
	

	/**
	 * Every load asks for page 1 with 50 items. Neither value is changed anywhere, and
	 * pull-to-load-more is disabled in initViews.
	 */
	private int pageSize = 50;
	private int pageIndex = 1;
	private int msgType = 1;
	private String title = "消息";
	
	/**
	 * Set on the first onPause and never cleared, so every later resume re-reads the global list
	 * and refreshes the adapter.
	 */
	private boolean wasPaused;
	
	/**
	 * Messages of the current category shown in the list.
	 */
	private List<UserMsg> msgList = new ArrayList<UserMessage.UserMsg>(5);
	
	private MsgItemListWorker listWorker; 
	
	private View.OnClickListener mOnClickListener = new MsgShowClickListener(this);
	
	private XListView.XListViewListener xListViewListener = new MsgListRefreshListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.msg_center_show);
		ButterKnife.inject(this);

		readIntentExtras(getIntent());
		selectMessageList();
		initViews();
		// The load starts after initViews because onMessagesLoaded uses mListView and refreshList,
		// which need the views already set up.
		loadMessages(true);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (wasPaused()) {
			selectMessageList();
			refreshList();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		wasPaused = true;
	}

	private boolean wasPaused() {
		return wasPaused;
	}
	
	/**
	 * Init the list that will be mapped to the list widget based on the
	 * category.
	 */
	private void selectMessageList() {
		// Types 1, 2 and 4 select systemMessages, pushMessages and unreadMessages. Any other type,
		// or a null global list, keeps the current msgList, which starts as the empty list created
		// with the field.
		switch (msgType) {
		case 1:
			if (AppGlobals.systemMessages != null) {
				msgList = AppGlobals.systemMessages;
			}
			break;
		case 2:
			if (AppGlobals.pushMessages != null) {
				msgList = AppGlobals.pushMessages;
			}
			break;
		case 4:
			if (AppGlobals.unreadMessages != null) {
				msgList = AppGlobals.unreadMessages;
			}
			break;
		default:
			break;
		}
	}
	
	private void readIntentExtras(Intent intent) {
		if (intent != null) {
			String titleExtra = intent.getStringExtra("title");
			if (titleExtra != null) {
				title = titleExtra;
			}
			// A missing msgType yields 0, not the field's initial 1, so selectMessageList then
			// keeps the empty list.
			msgType = intent.getIntExtra("msgType", 0);
		}
	}

	private void initViews() {
		titleBar = new HeaderBar(this);
		titleBar.h_title.setText(title);
		titleBar.transferLayout.setVisibility(View.GONE);
		titleBar.rightFrame.setVisibility(View.GONE);
		titleBar.rightTextLayout.setVisibility(View.VISIBLE);
		titleBar.rightText.setText("全部已读");
		// The mark-all action starts enabled only if the selected list holds an unread message,
		// and refreshList re-evaluates this after every change.
		setMarkAllEnabled(CommonUtils.containsUnreadMessage(msgList));
		titleBar.rightTextLayout.setOnClickListener(mOnClickListener);
		titleBar.h_left_rlyt.setOnClickListener(mOnClickListener);

		mListView.setPullLoadEnable(false);
		mListView.setDivider(null);
		mListView.setXListViewListener(xListViewListener);
		setupListView();
		
        mFeedingBackBtn.setOnClickListener(new MsgCenterHelpClickListener(this));
        mServiceRefreshBtn.setOnClickListener(new MsgCenterRefreshClickListener(this));
        mNetworkRefreshBtn.setOnClickListener(new MsgCenterRefreshDismissListener(this));
        mNetTipText.setOnClickListener(new MsgCenterNetworkErrorListener(this));
        mEmptyRefreshBtn.setOnClickListener(new EmptyRefreshListener(this));
        
        mEmptyTV.setText("没有消息哦");
        
        // The error tip header is inflated here but is added to the list only by showServiceError,
        // after a server error.
        errorTipHeader = LayoutInflater.from(this).inflate(R.layout.error_tip_header, null);
        ((TextView) errorTipHeader.findViewById(R.id.error_tip_tv)).setText("文件刷不出来？点击反馈>");
        errorTipHeader.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.error_tip_head_height));
        errorTipHeader.setOnClickListener(new ErrorTipHeaderListener(this));
        errorTipHeader.findViewById(R.id.error_tip_closed_btn).setOnClickListener(new ErrorTipCloseListener(this));
	}

	private void setMarkAllEnabled(boolean enabled) {
		if (enabled) {
			titleBar.rightText.setTextColor(Color.parseColor("#3b8fe5"));
			titleBar.rightTextLayout.setEnabled(true);
			titleBar.rightText.setEnabled(true);
		} else {
			titleBar.rightText.setTextColor(Color.parseColor("#999999"));
			titleBar.rightTextLayout.setEnabled(false);
			titleBar.rightText.setEnabled(false);
		}
	}

	/**
	 * All messages of this category are marked as read.
	 */
	final void markAllRead() {
		
		// Collects the ids of unread messages (readStatus 1) while flipping them to 2 in place.
		// For example, unread ids 7 and 9 build "7,9,", and the trailing comma is then cut to give
		// "7,9".
		String ids = "";
		for (UserMsg msg: msgList) {
			if (msg.readStatus == 1L) {
				msg.readStatus = 2L;
				ids += msg.id + ",";
			}
		}
		
		// If nothing was unread, no request, refresh or broadcast happens.
		if (!TextUtils.isEmpty(ids)) {
			ids = ids.substring(0, ids.length()-1);
			
			MicroBlogPublisher microBlogs = new MicroBlogPublisher(this);
			microBlogs.sendMessage(ids, null);
			
			refreshList();
			
			sendNewMsgBroadcast();
		}
	}
	
	final void loadMessages(boolean show) {
		requestMessages(pageIndex, pageSize, msgType, show);
	}
	
	private void refreshList() {
		// The worker is handed the current msgList reference, because saveMessages and
		// selectMessageList replace that reference rather than editing the list.
		if (listWorker != null)
			listWorker.setMessages(msgList);
		if (msgAdapter != null)
			msgAdapter.notifyDataSetChanged();
		setMarkAllEnabled(CommonUtils.containsUnreadMessage(msgList));
	}

	private void setupListView() {
		if (listWorker == null) {
			listWorker = new MsgItemListWorker(this, msgList, new MsgCenterItemListener(this));
			msgAdapter = new BaseAdapterWrapper(listWorker);
			mListView.setAdapter(msgAdapter);
			mListView.setOnItemClickListener(listWorker);
		} else {
			refreshList();
		}
	}
	
	/**
	 * Request messages from the server.
	 * 
	 * @param pageIndex page index
	 * @param pageSize number of messages per page
	 * @param type message type
	 */
	private void requestMessages(int pageIndex, int pageSize, int type, boolean show) {
		MsgCenterLoadTask loadTask = new MsgCenterLoadTask(this, this);
		// The task is registered through addRequest and runs on the executor from
		// getMusicExecutor. Its parameters travel as an Object array in the order page index, page
		// size, type, show.
		addRequest(loadTask.executeOnExecutor(getMusicExecutor(), new Object[]{pageIndex, pageSize, type, show}));
	}
	
	final void onMessagesLoaded(int type, UserMessage userMessage, Exception exception) {
		// The pull-to-refresh indicator is stopped and stamped with the current time on both
		// success and failure. The pattern puts two spaces between date and time.
		mListView.stopRefresh();
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
		String time = simpleDateFormat.format(new Date());
		mListView.setRefreshTime(time);
		
		if (exception == null) {
			saveMessages(type, userMessage);
		} else {
			handleLoadError(exception);
		}
		
		updateEmptyView(exception);
	}


	private void saveMessages(int type, UserMessage userMessage) {
		// A null result or a null list changes nothing: msgList, the globals and the error header
		// all stay as they were.
		if (userMessage != null && userMessage.userMsgList != null) {
			if (type == 1) {
				AppGlobals.systemMessages = userMessage.userMsgList;
			} else if (type == 2) {
				AppGlobals.pushMessages = userMessage.userMsgList;
			} else if (type == 4) {
				AppGlobals.unreadMessages = userMessage.userMsgList;
			}
			
			// The broadcast is sent before msgList is reassigned. Its unread flag comes from
			// CommonUtils.hasUnreadMessages, not from msgList.
			sendNewMsgBroadcast();
			
			// A type other than 1, 2 or 4 still replaces msgList here, even though no global list
			// is updated.
			msgList = userMessage.userMsgList;
			refreshList();
			
			hideErrorHeader();
		}
	}
	
	private void handleLoadError(Exception exception) {
		// A network failure hides the error header and shows a toast only when old messages are
		// still listed. An empty list instead gets the network error layout from updateEmptyView.
		if (NetworkUtils.isNetworkException(exception)) {
			hideErrorHeader();
			if (msgList.size() > 0) {
				CommonUtils.showToast(this, getString(R.string.network_exception));
			}
		}else if(exception != null && exception instanceof ECloudResponseException){
			// server error: show the error tip header
			showServiceError();
		}else {
			// Any other exception shows a toast only over a non-empty list, and updateEmptyView
			// then leaves the previous empty view in place.
			if (msgList != null && msgList.size() > 0) {
				CommonUtils.showToast(this, "加载失败");
			}
		}
	}
	
	/**
	 * Chooses what the list shows when it has no rows. Success gives the plain empty layout,
	 * network and server errors get their own layouts, and any other exception changes nothing.
	 */
	private void updateEmptyView(Exception exception) {
        if (exception == null)
        {
        	mListView.setEmptyView(mEmptyLayout);
        }
        else if (NetworkUtils.isNetworkException(exception))
        {
        	mListView.setEmptyView(mNetworkErrorLayout);
        }
        else if (exception != null && exception instanceof ECloudResponseException)
        {
        	mListView.setEmptyView(mServiceErrorLayout);
        }
	}
	
	private void showServiceError()
	{
		if(mListView!=null&&errorTipHeader!=null&&!errorHeaderShown)
		{
			mListView.addHeaderView(errorTipHeader);
			errorHeaderShown = true;
		}
	}
	
	final void hideErrorHeader()
	{
		if(mListView!=null&&errorTipHeader!=null&&errorHeaderShown)
		{
			mListView.removeHeaderView(errorTipHeader);
			errorHeaderShown = false;
		}
	}
	
	final void onMessageClick(UserMsg msg) {
		if (msg != null) {
			if (msg.readStatus == 1L) {
				msg.readStatus = 2L;
				refreshList();
				
				sendNewMsgBroadcast();
			}
			
			// Routing goes by source. Source 2 opens the waiting share screen when extInfo carries
			// a shareId other than -1, and the general share screen otherwise. Source 4 only
			// passes the id to MicroBlogPublisher. Source 1, or any other source with a non-empty
			// url, opens the url wrapped by UrlHelper.buildSessionUrl in a web view. Any other
			// source without a url gets only the read marking.
			if(msg.source == 2L) {
				if (msg.extInfo != null
						&& -1L != msg.extInfo.shareId) {
					Intent intent = new Intent(MsgCenterShowActivity.this,
							ShareMessageWaitingActivity.class);
					intent.putExtra("shId", msg.extInfo.shareId);
					intent.putExtra("pushMsgId", msg.id);
					startActivity(intent);
				} else {
					Intent intent = new Intent(MsgCenterShowActivity.this,
							ShareActivityNew.class);
					intent.putExtra("pushMsgId", msg.id);
					startActivity(intent);
				}
			} else if (msg.source == 4L) {
				MicroBlogPublisher microBlogs = new MicroBlogPublisher(this);
				microBlogs.sendMessage(msg.id, null);
				
			} else if (msg.source == 1L || !TextUtils.isEmpty(msg.url)) {
				Intent intent = new Intent(this, WebViewMessageActivity.class);
				intent.putExtra("loadUrl", UrlHelper.buildSessionUrl(msg.url));
				intent.putExtra("title", msg.title);
				intent.putExtra("pushMsgId", msg.id);
				startActivity(intent);
			}
		}
	}
	
	private void sendNewMsgBroadcast() {
		Intent intent = new Intent();
		intent.setAction("com.cn21.ecloud.ACTION_ACTION_NEW_MSG");
		// The result extra carries whether any unread message remains overall, as reported by
		// CommonUtils.hasUnreadMessages.
		intent.putExtra("result", CommonUtils.hasUnreadMessages());
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}
}
