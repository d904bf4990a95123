/*
 * Hosts a ChooseFileFragment for picking a file from the cloud drive, and closes at once with a
 * not-logged-in toast when there is no session. The intent extras decide whether the fragment
 * opens at a given root folder or at its default start. The fragment reports each directory change
 * back through onDirectoryChanged, which sets the title. The filter, more, select and sort popups
 * open only while the fragment's state is 0. The back key first closes the popup, then leaves
 * select mode, then goes up a folder, and only then finishes.
 */
package com.cn21.ecloud.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.service.SessionHolder;
import com.cn21.ecloud.utils.AppPreferences;

public class ChooseFileActivity extends BaseActivity implements ChooseFileFragment.OnDirectoryChangeListener {
    PopupWindow moreWindow;
    ChooseFileFragment fileFragment;
    Dialog selectDialog;
    Dialog filterDialog;
    Dialog sortDialog;
    private boolean isFromWX = false;
    private boolean isFromYX = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_manage);
        // Without a session, initViews and the fragment setup are skipped and the activity
        // finishes straight after the toast.
        if (SessionHolder.getInstance().getSession() == null) {
            Toast.makeText(getApplicationContext(), "天翼云盘未登录，请登录后重试。", Toast.LENGTH_SHORT).show();
            this.finish();
        } else {
            initViews();
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
				isFromWX = extras.getBoolean("isFromWX", false);
				isFromYX = extras.getBoolean("isFromYX", false);
            }
            // fragmentModel and folderName are used only when rootFolderId is present; a missing
            // rootFolderId reads as -1, and the fragment is then built with model 0 and no folder.
            int fragmentModel = getIntent().getIntExtra("fragmentModel", 0);
            long rootFolderId = getIntent().getLongExtra("rootFolderId", -1);
            String folderName = getIntent().getStringExtra("folderName");
            if (rootFolderId == -1) {
                fileFragment = new ChooseFileFragment(0, isFromWX, isFromYX);
            } else {
                fileFragment = new ChooseFileFragment(fragmentModel, rootFolderId, folderName, isFromWX, isFromYX);
            }
            // The listener is set before the transaction commits, so it is registered before the
            // fragment is attached.
            fileFragment.setDirectoryListener(this);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.content, fileFragment);
            transaction.commit();
        }
    }

    private TextView titleView;
    private ImageView selectButton;
    private ImageView moreButton;
    private ImageView backButton;

    /**
     * toolbarClickListener is a field initializer, so it already exists here even though it is
     * declared further down; field initializers run when the activity is constructed, before
     * onCreate.
     */
    private void initViews() {
        titleView = (TextView) findViewById(R.id.title);
        selectButton = (ImageView) findViewById(R.id.select);
        selectButton.setVisibility(View.GONE);
        moreButton = (ImageView) findViewById(R.id.more);
        moreButton.setVisibility(View.GONE);
        findViewById(R.id.line).setVisibility(View.GONE);
        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(toolbarClickListener);
    }

    /**
     * Any fragment state other than 0 makes this a no-op; each filter option reports its click to
     * the same listener as the back button.
     */
    final void showFilterDialog() {
        if (fileFragment.getState() == 0) {
            filterDialog = new AlertDialog.Builder(this).setPositiveButton(R.string.cancle, null).create();
            View view = View.inflate(this, R.layout.file_filter_dialog, null);
            view.findViewById(R.id.all_file).setOnClickListener(toolbarClickListener);
            view.findViewById(R.id.picture_file).setOnClickListener(toolbarClickListener);
            view.findViewById(R.id.music_file).setOnClickListener(toolbarClickListener);
            view.findViewById(R.id.video_file).setOnClickListener(toolbarClickListener);
            view.findViewById(R.id.doc_file).setOnClickListener(toolbarClickListener);
            ((AlertDialog) filterDialog).setView(view);
            filterDialog.show();
        }
    }

    final void showMoreWindow() {
        if (fileFragment.getState() == 0) {
            View view = getLayoutInflater().inflate(R.layout.more_window, null);
            view.findViewById(R.id.setting).setOnClickListener(toolbarClickListener);
            view.findViewById(R.id.upload).setOnClickListener(toolbarClickListener);
            view.findViewById(R.id.create_folder).setOnClickListener(toolbarClickListener);
            view.findViewById(R.id.reflesh).setOnClickListener(toolbarClickListener);
            // The empty BitmapDrawable background, together with setFocusable(true), lets outside
            // touches and the back key dismiss the popup on platform versions that require a
            // background for this.
            moreWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            moreWindow.setContentView(view);
            moreWindow.setFocusable(true);
            moreWindow.setBackgroundDrawable(new BitmapDrawable());
            moreWindow.update();
            moreWindow.showAsDropDown(selectButton);
        }
    }

    private View.OnClickListener selectDialogListener = new ChooseFilePopupClickListener(this);

    final void showSelectDialog() {
        if (fileFragment.getState() == 0) {
            // Opens only in state 0; the sort, filter and close rows all go to one
            // ChooseFilePopupClickListener bound to this activity.
            selectDialog = new AlertDialog.Builder(this).setPositiveButton(R.string.cancle, null).create();
            View view = View.inflate(this, R.layout.select_dialog, null);
            view.findViewById(R.id.file_sort).setOnClickListener(selectDialogListener);
            view.findViewById(R.id.file_filter).setOnClickListener(selectDialogListener);
            view.findViewById(R.id.close_window).setOnClickListener(selectDialogListener);
            ((AlertDialog) selectDialog).setView(view);
            selectDialog.show();
        }
    }

    private View.OnClickListener sortDialogListener = new ChooseFileSortClickListener(this);

    final void showSortDialog() {
        if (fileFragment.getState() == 0) {
            sortDialog = new AlertDialog.Builder(this).setPositiveButton(R.string.cancle, null).create();
            View view = View.inflate(this, R.layout.file_sort_dialog, null);
            view.findViewById(R.id.file_sort_by_name).setOnClickListener(sortDialogListener);
            view.findViewById(R.id.file_sort_by_size).setOnClickListener(sortDialogListener);
            view.findViewById(R.id.file_sort_by_time).setOnClickListener(sortDialogListener);
            view.findViewById(R.id.close_window).setOnClickListener(sortDialogListener);
            TextView nameText = (TextView) view.findViewById(R.id.file_sort_by_name_txt);
            TextView sizeText = (TextView) view.findViewById(R.id.file_sort_by_size_txt);
            TextView timeText = (TextView) view.findViewById(R.id.file_sort_by_time_txt);
            // Sort types 1, 2 and 3 stand for name, size and time. The entry that is not
            // recoloured keeps its layout colour and so stands out; for example, type 3 blackens
            // name and size and leaves time as it is. Any other type leaves all three unchanged.
            if (AppPreferences.getFileSortType(this) == 1) {
                sizeText.setTextColor(getResources().getColor(android.R.color.black));
                timeText.setTextColor(getResources().getColor(android.R.color.black));
            } else if (AppPreferences.getFileSortType(this) == 3) {
                nameText.setTextColor(getResources().getColor(android.R.color.black));
                sizeText.setTextColor(getResources().getColor(android.R.color.black));
            } else if (AppPreferences.getFileSortType(this) == 2) {
                nameText.setTextColor(getResources().getColor(android.R.color.black));
                timeText.setTextColor(getResources().getColor(android.R.color.black));
            }
            // The arrow fields must be assigned before updateSortArrows runs, because that method
            // dereferences all three.
            sortByNameArrow = (ImageView) view.findViewById(R.id.file_sort_by_name_arrow);
            sortBySizeArrow = (ImageView) view.findViewById(R.id.file_sort_by_size_arrow);
            sortByTimeArrow = (ImageView) view.findViewById(R.id.file_sort_by_time_arrow);
            updateSortArrows();
            ((AlertDialog) sortDialog).setView(view);
            sortDialog.show();
        }
    }

    /**
     * These fields are assigned only in showSortDialog and stay null until the sort dialog has
     * opened once.
     */
    private ImageView sortByNameArrow, sortBySizeArrow, sortByTimeArrow;

    /**
     * Every arrow is reset to down first; only when the sort order is 1 does the arrow of the
     * current type turn up. For example, order 1 with type 2 turns the size arrow up, while any
     * other order leaves all three pointing down.
     */
    private void updateSortArrows() {
        sortByNameArrow.setImageResource(R.drawable.file_sort_down);
        sortBySizeArrow.setImageResource(R.drawable.file_sort_down);
        sortByTimeArrow.setImageResource(R.drawable.file_sort_down);
        if (AppPreferences.getFileSortOrder(this) == 1) {
            if (1 == AppPreferences.getFileSortType(this)) {
                sortByNameArrow.setImageResource(R.drawable.file_sort_up);
            } else if (2 == AppPreferences.getFileSortType(this)) {
                sortBySizeArrow.setImageResource(R.drawable.file_sort_up);
            } else if (3 == AppPreferences.getFileSortType(this)) {
                sortByTimeArrow.setImageResource(R.drawable.file_sort_up);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // A result for request 1226 is passed on as this activity's own result before it
                // closes; a null intent leaves the activity open.
                case 1226:
                    if (data != null) {
                        setResult(RESULT_OK, data);
                        finish();
                    }
                    break;
            }
        }
    }


    private View.OnClickListener toolbarClickListener = new ChooseFileMenuClickListener(this);

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled here; other keys fall through to the superclass.
        boolean exit = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (moreWindow != null && moreWindow.isShowing()) {
                moreWindow.dismiss();
                return exit;
            }
            // Back is consumed by the first step that acts: leaving select mode, and otherwise
            // moving up to the parent folder. When neither applies, the activity finishes and the
            // event still goes on to super.onKeyDown.
            if (fileFragment.exitSelectMode() || fileFragment.goToParentFolder()) {
                return exit;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDirectoryChanged(long fileId, String directoryPath) {
        // Only the path is shown; fileId is ignored.
        titleView.setText(directoryPath);
    }
}
