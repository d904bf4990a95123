/*
 * Shows the device's contacts in a searchable, checkable list so the user can pick people to add
 * to a group space. The activity is the view side of a ContactSelectController. It forwards search
 * text, row taps, back and confirm to the controller, and the controller drives the screen through
 * the LoaderView methods: list data, checked rows, thumbnails, selected count, loading dialog and
 * closing. The controller is built in onCreate from the intent's group space, so onStart and every
 * callback depend on onCreate having finished. Contacts load in onStart once READ_CONTACTS is
 * held, or after the permission request returns.
 */
package com.cn21.ecloud.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.activity.contactselect.ContactAdapter;
import com.cn21.ecloud.activity.contactselect.ContactSelectController;
import com.cn21.ecloud.activity.contactselect.ContactSnippet;
import com.cn21.ecloud.activity.contactselect.GroupAddContract;
import com.cn21.ecloud.activity.contactselect.GroupAddPresenter;
import com.cn21.ecloud.activity.contactselect.LoaderView;
import com.cn21.ecloud.analysis.bean.GroupSpaceV2;
import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.ui.ConfirmDialog;
import com.cn21.ecloud.ui.ViewFinder;
import com.cn21.ecloud.ui.widget.HeaderBar;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.ecloud.utils.PermissionUtils;

import java.lang.reflect.Field;
import java.util.List;

import me.allenz.androidapplog.Logger;
import me.allenz.androidapplog.LoggerFactory;

public class ContactsForGroupList extends BaseActivity implements SearchView.OnQueryTextListener, View.OnClickListener, AdapterView.OnItemClickListener, LoaderView {
    private static final Logger logger = LoggerFactory.getLogger();
    /**
     * Static hook read once in initFromIntent. When it is set before the activity is created, it
     * replaces the default GroupAddPresenter that is handed to the controller.
     */
    public static GroupAddContract presenterFactory;
    private HeaderBar headerBar;
    private SearchView searchView;
    ViewGroup headerLayout;
    private TextView selectedCountView;
    TextView currentLabelView;
    private ListView listView;
    private GroupSpaceV2 groupSpace;
    private String dataFrom;
    ContactSelectController presenter;
    ContactAdapter adapter;
    private LoadingDialog progressDialog;
    /**
     * Attached to the list in initViews as its only scroll listener.
     */
    private AbsListView.OnScrollListener scrollListener = new SectionScrollListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_contact_add);
        // Views are looked up before the controller exists, so list and search views are already
        // assigned when the controller is created in initFromIntent.
        initViews();
        initFromIntent();
    }

    @Override
    public void onDestroy() {
        // setLoadingDialogVisible creates the dialog if none exists yet, so this works even when
        // onStart never showed one; it only dismisses a dialog that is showing.
        setLoadingDialogVisible(false, null);
        super.onDestroy();
    }

    private void initViews() {
        headerBar = new HeaderBar(this);
        headerBar.transferLayout.setVisibility(View.GONE);
        headerBar.rightFrame.setVisibility(View.GONE);
        headerBar.h_title.setText("添加成员");
        headerBar.h_left_rlyt.setOnClickListener(this);
        // The right-hand text area acts as the confirm action, and onClick answers it with a
        // confirmation dialog.
        headerBar.rightTextLayout.setVisibility(View.VISIBLE);
        headerBar.rightTextLayout.setOnClickListener(this);

        searchView = (SearchView) findViewById(R.id.text_search_contact);
        searchView.setSubmitButtonEnabled(false);
        styleSearchView(searchView);
        searchView.setOnQueryTextListener(this);

        headerLayout = (ViewGroup) findViewById(R.id.layout_contact_header);
        currentLabelView = (TextView) findViewById(R.id.text_current_label);
        selectedCountView = (TextView) findViewById(R.id.text_selected_contact_count);
        listView = (ListView) findViewById(R.id.list_contact);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(scrollListener);
    }

    private void initFromIntent() {
        Intent intent = getIntent();
        groupSpace = intent.getParcelableExtra("groupSpace");
        dataFrom = intent.getStringExtra("data_from");
        // A missing group space aborts creation, because the controller is built from its
        // groupSpaceId on the next lines.
        if (groupSpace == null) {
            throw new IllegalArgumentException("群Id为空！");
        }
        // The static hook wins whenever it is non-null; otherwise a GroupAddPresenter bound to
        // this activity is used.
        GroupAddContract factory = presenterFactory == null ? new GroupAddPresenter(this) : presenterFactory;
        presenter = new ContactSelectController(this, factory, groupSpace.groupSpaceId);
    }

    // Restyles the SearchView's private child views through reflection.
    private void styleSearchView(SearchView searchView) {
        try {
            Field mSearchHintIconField = SearchView.class.getDeclaredField("mSearchHintIcon");
            mSearchHintIconField.setAccessible(true);
            ImageView mSearchIconMagImage = (ImageView) mSearchHintIconField.get(searchView);
            mSearchHintIconField.setAccessible(false);
            mSearchIconMagImage.setImageResource(R.drawable.group_search_icon);
            mSearchIconMagImage.setVisibility(View.VISIBLE);

            Field mCloseButtonField = SearchView.class.getDeclaredField("mCloseButton");
            mCloseButtonField.setAccessible(true);
            ImageView mCloseButton = (ImageView) mCloseButtonField.get(searchView);
            mCloseButtonField.setAccessible(false);
            mCloseButton.setImageResource(R.drawable.group_search_clear_icon);

            Field mQueryTextViewField = SearchView.class.getDeclaredField("mQueryTextView");
            mQueryTextViewField.setAccessible(true);
            EditText mQueryTextView = (EditText) mQueryTextViewField.get(searchView);
            mQueryTextViewField.setAccessible(false);
            mQueryTextView.setTextColor(Color.parseColor("#b3b3b3"));
        } catch (Exception e) {
            logger.warn(e);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Without the permission, a request goes out with code 67 and loading waits for
        // onRequestPermissionsResult. onStart runs each time the screen becomes visible again, so
        // with the permission held the contacts reload on every return.
        if (!PermissionUtils.hasPermission(this, Manifest.permission.READ_CONTACTS)) {
            ActivityCompat.requestPermissions(this, contactPermissions, 67);
            return;
        }
        setLoadingDialogVisible(true, "正在加载通讯录...");
        presenter.loadContacts();
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Every keystroke is passed to the controller. Returning true marks the change as handled.
        presenter.onSearchChanged(newText);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView's default handling, since filtering
        // already happens on each text change.
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v == headerBar.h_left_rlyt) {
            // Back is handed to the controller rather than calling finish here.
            presenter.cancel();
        } else if (v == headerBar.rightTextLayout) {
            ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.setContentWithIcon(R.drawable.confirm_dialog_icon, "确定添加成员?", null);
            // Both dialog buttons get listeners built from this activity and the dialog itself.
            // Nothing is added until the confirm listener acts.
            dialog.setConfirmButton(null, new ConfirmOkListener(this, dialog));
            dialog.setCancelButton(null, new ConfirmCancelListener(this, dialog));
            dialog.show();

        }
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Only the row position reaches the controller; the id and row view are unused.
        presenter.toggleSelection(i);
    }

    @Override
    public void showMembers(List<ContactSnippet> members) {
        // The adapter is created lazily on the first data so it can be given the controller. Later
        // calls reuse it and only swap the contact list.
        if (adapter == null) {
            adapter = new ContactAdapter(this, presenter);
            listView.setAdapter(adapter);
        }
        adapter.setContacts(members);
        adapter.notifyDataSetChanged();
        // A finished load or refresh hides the loading dialog.
        setLoadingDialogVisible(false, "");
    }

    @Override
    public void setSearchEnabled(boolean enabled) {
        searchView.setEnabled(enabled);
    }

    @Override
    public void showBitmap(int position, Bitmap bitmap) {
        int firstPosition = listView.getFirstVisiblePosition();
        // Visible range: with the first visible position 10 and 6 child views, the last is 15.
        // Position 12 maps to child 2, and position 20 is skipped.
        int lastPosition = firstPosition + listView.getChildCount() - 1;
        // Only rows currently on screen have a child view to update
        if (position >= firstPosition && position <= lastPosition) {
            View view = listView.getChildAt(position - firstPosition);
            if (view != null) {
                ImageView thumbnailView = (ImageView) ViewFinder.findCachedView(view, R.id.image_contact);
                thumbnailView.setImageBitmap(bitmap);
            }
        }
    }

    @Override
    public void setItemChecked(int position, boolean checked) {
        int firstPosition = listView.getFirstVisiblePosition();
        int lastPosition = firstPosition + listView.getChildCount() - 1;
        // Only rows currently on screen have a child view to update
        if (position >= firstPosition && position <= lastPosition) {
            View view = listView.getChildAt(position - firstPosition);
            if (view != null) {
                CheckBox checkbox = (CheckBox) ViewFinder.findCachedView(view, R.id.checkbox_select_contact);
                checkbox.setChecked(checked);
            }
        }
    }

    @Override
    public void setHeaderVisible(boolean visible) {
        if (visible) {
            headerLayout.setVisibility(View.VISIBLE);
        } else {
            headerLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setSelectedCount(int count) {
        selectedCountView.setText(String.valueOf(count));
    }

    @Override
    public void clearSearchQuery() {
        // A null query with submit false clears the text without a submit callback.
        searchView.setQuery(null, false);
    }

    @Override
    public void setLoadingDialogVisible(boolean visible, String labelText) {
        // The dialog is created once, on first use. Its message is set again only when it is shown
        // while hidden, so asking to show it while it is already showing keeps the old label.
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this);
            progressDialog.setMessage(labelText);
        }
        if (visible) {
            if (!progressDialog.isShowing()) {
                progressDialog.setMessage(labelText);
                progressDialog.show();
            }
        } else {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void close() {
        // Unless the intent said data_from is "GroupSetting", closing also opens
        // GroupFileAndDynamicActivity for the same group, under the lower-case key "groupspace".
        // Both paths then return RESULT_OK and finish.
        if (!"GroupSetting".equals(dataFrom)) {
            Intent intent = new Intent(this, GroupFileAndDynamicActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("groupspace", groupSpace);
            intent.putExtras(bundle);
            startActivity(intent);
        }
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showToast(String message) {
        // The toast uses the application context rather than this activity.
        CommonUtils.showToast(ApplicationEx.application, message);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 67 matches the request made in onStart and starts the same load that onStart would
        // have started.
        if (requestCode == 67) {
            setLoadingDialogVisible(true, "正在加载通讯录...");
            presenter.loadContacts();
        }
    }
}
