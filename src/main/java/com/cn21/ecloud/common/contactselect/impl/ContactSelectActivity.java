/*
 * Shows a searchable, selectable contact list and returns the chosen phone values through the
 * inherited callbackData. onCreate reads the intent extras, injects the views and sets up the
 * header and search box. It then picks a ContactSource and either loads it in a background task or
 * shows it at once. showContacts builds a ContactListWorker on its first call and refreshes it on
 * later calls. refreshSelectedViews redraws the strip of chosen contacts and the count on the
 * header button. Confirming sends the list of phones; the back key sends null.
 */
package com.cn21.ecloud.common.contactselect.impl;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.activity.contactselect.ContactSnippet;
import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.common.adapter.BaseAdapterWrapper;
import com.cn21.ecloud.common.base.CallBackActivity;
import com.cn21.ecloud.common.contactselect.ContactSelectLauncher;
import com.cn21.ecloud.common.contactselect.impl.ContactListWorker.ContactItem;
import com.cn21.ecloud.ui.ConfirmDialog;
import com.cn21.ecloud.ui.widget.ContactSideBar;
import com.cn21.ecloud.ui.widget.HeaderBar;
import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.ecloud.utils.EditTextWithDrawable;

import java.util.ArrayList;
import java.util.List;

public class ContactSelectActivity extends CallBackActivity<ContactSelectLauncher.ContactsCallback> {

	/**
	 * Intent extra keys read in onCreate.
	 */
	public static String EXTRA_BUTTON_TEXT = "BUTTON_TEXT";

	public static String PARAM_TITLE = "TITLE";
	
	public static String EXTRA_IS_PHONE_NUMBER = "IS_PHONE_NUMBER";
	
	public static String EXTRA_IS_READ_LOCAL = "IS_READ_LOCAL";
	
	public static String EXTRA_FIRST_SELECT_ID = "FIRST_SELECT_ID";

	public static String EXTRA_MAX_SELECT_COUNT = "MAX_SELECT_COUNT";
	
	/**
	 * Static; holds the most recently shown dialog until the screen is destroyed.
	 */
	static ConfirmDialog confirmDialog; // 公用的dialog

	private HeaderBar titleBar;

	@InjectView(R.id.list)
	ListView mListView;

	@InjectView(R.id.edit)
	EditTextWithDrawable mSearchEdit;
	
	@InjectView(R.id.search_icon)
	ImageView mSearchIcon;

	@InjectView(R.id.empty)
	TextView mEmptytextView;
	
	@InjectView(R.id.contact_sideBar)
	ContactSideBar mSideBar;

	Handler mHandler;

	ContactSource contactSource;

	ContactListWorker contactListWorker;

	BaseAdapterWrapper adapter;

	/**
	 * Added directly to the WindowManager rather than to the layout, so it must be removed by
	 * hand. finish and onDestroy both remove it and null the field, so whichever runs second skips
	 * the removal.
	 */
	protected TextView charIndicator;
	
	@InjectView(R.id.select_view)
	HorizontalScrollView mSelectScrollView;
	
	@InjectView(R.id.select_layout)
	LinearLayout mSelectLayout;
	
	String title;
	
	String buttonText;

	boolean isPhoneNumber;
	
	boolean isReadLocal;
	
	/**
	 * -1 means nothing is preselected. initViews also uses this value to decide whether the
	 * keyboard opens.
	 */
	long firstSelectId = -1;

	int maxSelectCount;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		title = getIntent().getStringExtra(PARAM_TITLE);
		buttonText = getIntent().getStringExtra(EXTRA_BUTTON_TEXT);
		isPhoneNumber = getIntent().getBooleanExtra(EXTRA_IS_PHONE_NUMBER, false);
		isReadLocal = getIntent().getBooleanExtra(EXTRA_IS_READ_LOCAL, false);
		firstSelectId = getIntent().getLongExtra(EXTRA_FIRST_SELECT_ID, -1);
		maxSelectCount = getIntent().getIntExtra(EXTRA_MAX_SELECT_COUNT, 0);
		
		setContentView(R.layout.contact_view_common);
		ButterKnife.inject(this);
		
		mHandler = new Handler();
		initViews();

		// Only the local phone-number mode reuses the static shared source, so its loaded list
		// stays in memory between visits to this screen. Every other mode starts with a fresh,
		// unloaded source.
		if (isPhoneNumber && isReadLocal) {
			contactSource = ContactSource.getInstance();
		} else {
			contactSource = new ContactSource(isPhoneNumber, isReadLocal);
		}
		
		// A shared source that has already loaded skips the background task and is shown straight
		// away.
		if (!contactSource.isLoaded()) {
			loadContacts();
		} else {
			showContacts();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void finish() {
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		if (charIndicator != null)
		{
			wm.removeView(charIndicator);
			charIndicator = null;
		}
		super.finish();
	}
	
	@Override
	public void onDestroy() {
		if (charIndicator != null) {
			((WindowManager) getSystemService(Context.WINDOW_SERVICE)).removeView(charIndicator);
			charIndicator = null;
		}
		if (confirmDialog != null) {
			confirmDialog.dismiss();
			confirmDialog = null;
		}
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back reports null to the callback and then falls through to the default key handling.
		// The head_left button calls finish without notifying the callback.
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 按返回
			if (callbackData != null) {
				callbackData.onContactsSelected(null);
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private void initViews() {
		titleBar = new HeaderBar(this);
		titleBar.h_title.setText(title);
		titleBar.rightFrame.setVisibility(View.GONE);
		titleBar.transferLayout.setVisibility(View.GONE);
		titleBar.rightTextLayout.setVisibility(View.VISIBLE);
		// The count starts at 0. refreshSelectedViews rewrites this label with the real count.
		titleBar.rightText.setText(buttonText + "(" + 0 + ")");
		
		mEmptytextView.setText(getResources().getString(R.string.cannot_find_number));
		mEmptytextView.setVisibility(View.GONE);
		// Local mode gets the letter side bar and its floating indicator. In the other mode the
		// search box becomes a phone-number entry field, and the side bar and search icon are
		// hidden.
		if (isReadLocal) {
			createCharIndicator();
			mSideBar.setListView(mListView);
			mSideBar.setTextView(charIndicator);
		} else {
			mSideBar.setVisibility(View.GONE);
			mSearchIcon.setVisibility(View.GONE);
			mSearchEdit.setHint("请输入手机号");
			mSearchEdit.setInputType(InputType.TYPE_CLASS_PHONE);
		}
		mSelectLayout.setVisibility(View.GONE);
		
		mSearchEdit
				.setOnFocusChangeListener(new SearchFocusChangeListener(this));

		mSearchEdit.addTextChangedListener(new SearchTextWatcher(this));
		
		// The keyboard opens after 500 ms unless a local contact is preselected.
		if(!isReadLocal || firstSelectId == -1){
			mHandler.postDelayed(new ShowKeyboardRunnable(this), 500);
		}
	}

	@OnClick(R.id.head_left)
	public void onHeadLeftClick() {
		finish();
	}

	/**
	 * Does nothing until the list worker exists. With nothing selected it shows a hint toast and
	 * the screen stays open. Otherwise it sends the phone of each selected item, in the order they
	 * were selected, and finishes. The result holds only phones, so a typed number and a picked
	 * contact look the same to the caller.
	 */
	@OnClick(R.id.head_right_tv)
	public void onHeadRightClick() {
		if (contactListWorker != null) {
			List<ContactListWorker.ContactItem> selectedContacts = contactListWorker
					.getSelectedContacts();

			if (selectedContacts.isEmpty()) {
				CommonUtils.showToast(ApplicationEx.application, isReadLocal ? "请选择联系人" : "请输入手机号并选中");
				
			} else {
				List<String> resultList = new ArrayList<String>();
				
				for (ContactItem item : selectedContacts)
				{
					resultList.add(item.contact.getPhone());
				}
				
				if (callbackData != null) {
					callbackData.onContactsSelected(resultList);
				}
				finish();
			}
		}
	}

	/**
	 * The overlay is neither focusable nor touchable, so it never takes input away from the list.
	 * It starts invisible and is handed to the side bar in initViews.
	 */
	protected void createCharIndicator() {
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		charIndicator = (TextView) layoutInflater.inflate(
				R.layout.current_char, null);
		charIndicator.setVisibility(View.INVISIBLE);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		wm.addView(charIndicator, lp);
	}

	/**
	 * Registers the task with the base activity through addRequest before running it on
	 * getMusicExecutor with a single empty-string argument.
	 */
	private void loadContacts() {
		BaseAsyncTask<Object, String, String> task = new LoadContactsTask(this, this);
		addRequest(task);
		task.executeOnExecutor(getMusicExecutor(), new Object[] { "" });
	}

	/**
	 * The first call creates the worker and adapter and routes list item clicks to the worker.
	 * Later calls only rewrap the filtered list, which keeps selections that point to the same
	 * snippet instances.
	 */
	final void showContacts() {
		final List<ContactSnippet> filteredContacts = contactSource
				.getFilteredContacts();
		if (contactListWorker == null) {
			contactListWorker = new ContactListWorker(this, filteredContacts,
					new ContactSelectionListener(this));
			adapter = new ContactSectionIndexer(contactListWorker);
			mListView.setAdapter(adapter);
			mListView.setOnItemClickListener(contactListWorker);
			
			// Preselection happens once, on first display. refreshSelectedViews(false) then shows
			// that entry without scrolling.
			if (firstSelectId != -1) {
				contactListWorker.selectContactById(firstSelectId);
				refreshSelectedViews(false);
			}
		} else {
			contactListWorker.updateContacts(filteredContacts);
			adapter.notifyDataSetChanged();
		}
		
		// The empty view is handled only in local mode.
		if(isReadLocal) {
			if (filteredContacts.isEmpty()) {
				showEmptyView("没有搜索到相关内容~");
			} else {
				mListView.setEmptyView(null);
			}
		}
	}

	/**
	 * Rebuilds the whole strip from selectedContacts on every call. Each item gets one inflated
	 * button, labelled with the name, or with the phone when the name is empty. Its click and
	 * long-click go to listeners that carry that item. For example, two selections set the header
	 * to buttonText(2) and show the strip; no selections hide the strip.
	 */
	final void refreshSelectedViews(boolean scrollToLast) {
		List<ContactItem> selectedContacts = contactListWorker
				.getSelectedContacts();

		String buttonTxtStr = buttonText + "(" + selectedContacts.size() + ")";
		titleBar.rightText.setText(buttonTxtStr);
		
		mSelectLayout.removeAllViewsInLayout();
		mSelectLayout.setVisibility(selectedContacts.size() > 0 ? View.VISIBLE : View.GONE);
		for (ContactItem contactItem : selectedContacts) {
			ViewGroup itemLayout = (ViewGroup) View.inflate(this,
					R.layout.contact_selected_btn, null);
			mSelectLayout.addView(itemLayout);
			
			TextView contactNameTextView = (TextView) itemLayout
					.findViewById(R.id.contact_btn_name);
			String nameStr = contactItem.contact.getName();
			if (nameStr.length() == 0) {
				nameStr = contactItem.contact.getPhone();
			}
			contactNameTextView.setText(nameStr);
			
			itemLayout.setOnClickListener(new ContactItemClickListener(this,
					contactItem));
			itemLayout.setOnLongClickListener(new ContactItemLongClickListener(
					this, contactItem));
		}
		
		// Posted so the scroll runs in a later message, after the buttons added above have been
		// attached.
		if (scrollToLast) {
			mHandler.post(new ScrollToEndRunnable(this));
		}
	}

	/**
	 * Removal first asks for confirmation through the shared dialog. Its remove button triggers a
	 * ContactItemToggleClickListener bound to this item.
	 */
	public void onRemoveRequested(ContactItem contactItem) {
		showConfirmDialog(contactItem, this, new ContactItemToggleClickListener(
				this, contactItem));
	}
	
	/**
	 * Order matters: the flag must be false before updateSelection, which takes the removal branch
	 * only for unselected items. The list and the strip are then redrawn.
	 */
	void removeContact(ContactItem contactItem) {
		// 只需将对应联系人的状态置为选中状态为False，由listWorker管理状态
		contactItem.isSelected = false;
		contactListWorker.updateSelection(contactItem);
		adapter.notifyDataSetChanged();

		refreshSelectedViews(false);
	}

	/**
	 * Each call replaces confirmDialog, and this activity's onDestroy dismisses whichever dialog
	 * is current. A named contact shows the icon with its name and phone; an unnamed one shows a
	 * fixed title and the phone. The confirm button wraps clickListener in DismissOnClickListener.
	 */
	public static void showConfirmDialog(ContactItem contactItem, BaseActivity context, View.OnClickListener clickListener) {

		confirmDialog = new ConfirmDialog(context);
		if (contactItem.contact.getName().length() != 0) {
			confirmDialog.setContentWithIcon(R.drawable.contact_detail_icon,
					contactItem.contact.getName(), contactItem.contact.getPhone());
		} else {
			confirmDialog.setContent(null, "自定义手机号", contactItem.contact.getPhone());
		}
		confirmDialog.setConfirmButton("移除", new DismissOnClickListener(clickListener));

		confirmDialog.setCancelButton("关闭", new DismissClickListener());

		confirmDialog.show();
	}
	
	/**
	 * Builds the empty view only when the list has none, so its text is set only then. The
	 * empty_view layout root must be a LinearLayout, because it is cast to one for centring. The
	 * view is added to the list's parent only when that parent is not null.
	 */
	private void showEmptyView(String text) {
		if (mListView.getEmptyView() == null) {
			View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, null);
			emptyView.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT));
			((LinearLayout)emptyView).setGravity(Gravity.CENTER);
			
			ViewGroup root = (ViewGroup) mListView.getParent();
			if(root!=null){
				root.addView(emptyView);
			}
			
			TextView textView = (TextView) emptyView.findViewById(R.id.empty_txt);
			if (textView != null) {
				textView.setText(text);
			}
			mListView.setEmptyView(emptyView);
		}
	}
}
