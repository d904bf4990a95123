/*
 * Shows the device contacts in a sectioned list once the contacts permission is held. onCreate
 * takes the shared ContactSource and wires the header and the injected views. onStart either
 * requests the permission or starts ContactLoadTask when the source is not loaded yet, and
 * refreshContacts fills or updates the list from the source's filtered contacts. Taps on the
 * number-entry row, the search box and list items are given to separate listener classes, and
 * onDestroy clears the shared source.
 */
package com.cn21.ecloud.home;

import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.activity.contactselect.ContactSnippet;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.common.adapter.BaseAdapterWrapper;
import com.cn21.ecloud.common.contactselect.ContactSelectLauncher;
import com.cn21.ecloud.common.contactselect.impl.ContactListWorker;
import com.cn21.ecloud.common.contactselect.impl.ContactSectionIndexer;
import com.cn21.ecloud.common.contactselect.impl.ContactSource;
import com.cn21.ecloud.ui.widget.HeaderBar;
import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.ecloud.utils.PermissionUtils;

import java.util.List;

public class AddContactsActivity extends BaseActivity {

	private HeaderBar titleBar;
	private BaseAdapterWrapper contactAdapter;
	
	@InjectView(R.id.edit)
	View mSearchEdit;
	@InjectView(R.id.list)
	ListView mListView;
	@InjectView(R.id.input_number_share_layout)
	RelativeLayout mInputNumberShareLayout;
	// 通讯录
	ContactSource contactManager;
	private ContactListWorker contactListWorker;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.add_contancts);
		contactManager = ContactSource.getInstance();
		initViews();
	}
	
	private void initViews() {
		titleBar = new HeaderBar(this);
		titleBar.h_title.setText("添加成员");
		titleBar.rightFrame.setVisibility(View.GONE);
		titleBar.transferLayout.setVisibility(View.GONE);
		titleBar.h_left_rlyt.setOnClickListener(new AddContactsBackClickListener(this));

		// Injection must run before the two click listeners below, because it is what fills
		// mInputNumberShareLayout and mSearchEdit.
		ButterKnife.inject(this);

		mInputNumberShareLayout.setOnClickListener(new AddContactsClickListener(this));

		mSearchEdit.setOnClickListener(new AddContactsClickListener2(this));
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		if(!PermissionUtils.hasPermission(this, "android.permission.READ_CONTACTS")){
			// Without the permission, nothing is loaded on this pass.
			ActivityCompat.requestPermissions(this, contactPermissions, 0x43);
			return;
		}
		// The load is skipped when the shared source already holds its contacts.
		if (!contactManager.isLoaded()) {
			loadContacts();
		}
	}

	@Override
	public void onDestroy() {
		// The field is set to null before the shared source is cleared, so this activity holds no
		// reference to it afterwards.
		contactManager = null;
		ContactSource.clearInstance();
		super.onDestroy();
	}
	
	private void loadContacts() {
		BaseAsyncTask<Object, String, String> task = new ContactLoadTask(this, this);
		addRequest(task);
		task.executeOn(getMusicExecutor(), new Object[]{""});
	}

	final void refreshContacts() {
		List<ContactSnippet> contacts = contactManager.getFilteredContacts();
		// The first call builds the worker and the section-indexing adapter and attaches both to
		// the list. Later calls only pass in the new contacts and notify the existing adapter.
		if (contactListWorker == null) {
			contactListWorker = new ContactListWorker(AddContactsActivity.this, contacts, new ContactPickListener(this));
			contactAdapter = new ContactSectionIndexer(contactListWorker);
			mListView.setAdapter(contactAdapter);
			mListView.setOnItemClickListener(contactListWorker);
		} else {
			contactListWorker.updateContacts(contacts);
			contactAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * isPhoneNumber is always true, and showSearch only controls the search box. contactId is the
	 * tapped contact's id, put into options.firstSelectId; 0 (no contact) is passed on as -1.
	 * options.maxCount is fixed at 1.
	 */
	final void openContactPicker(boolean showSearch, long contactId) {
		ContactSelectLauncher.Options options = new ContactSelectLauncher.Options();
		options.context = this;
		options.title = "选择联系人";
		options.buttonText = "添加";
		options.isPhoneNumber = true;
		options.isReadLocal = showSearch;
		if (contactId != 0){
			options.firstSelectId = contactId;
		}else {
			options.firstSelectId = -1;
		}
		options.maxCount = 1;
		ContactSelectLauncher.launch(options, new ContactSelectionHandler(this));
	}
}
