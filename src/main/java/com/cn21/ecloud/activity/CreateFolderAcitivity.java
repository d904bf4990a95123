/*
 * Screen for naming a new folder under a parent given by the intent. Cancel and confirm in the
 * header share CreateFolderClickListener. createFolder runs a CreateFolderTask on the executor
 * with the parent id and name. finishWithPath creates a local directory and returns its path to
 * the caller. The parent fields and the space token are package-visible, and a watcher on the name
 * field is built with this activity.
 */
package com.cn21.ecloud.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.netapi.SpaceInfo;
import com.cn21.ecloud.ui.widget.HeaderBar;
import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.ecloud.utils.EditTextWithDrawable;
import com.cn21.ecloud.utils.FileUtil;

import java.util.concurrent.Executor;

public class CreateFolderAcitivity extends BaseActivity {
    private HeaderBar headerBar;
    EditTextWithDrawable folderNameEdit;
    String parentPath;
    Long parentId;
    SpaceInfo platformSpaceToken;
    private Executor mExecutor;
    View.OnClickListener mOnClickListener = new CreateFolderClickListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_folder);
        initViews();
        readIntentExtras();
    }

    private void readIntentExtras() {
        // Without a "parentID" extra the id is -1.
        parentId = getIntent().getLongExtra("parentID", -1L);
        parentPath = getIntent().getStringExtra("parentPath");
        platformSpaceToken = (SpaceInfo) (getIntent().getSerializableExtra("platformSpaceToken"));
        // A missing token becomes an empty SpaceInfo, so readers of the field never get null.
        if (platformSpaceToken == null) {
            platformSpaceToken = new SpaceInfo();
        }
        // The executor is set during onCreate, so it is ready before any click reaches
        // createFolder.
        mExecutor = getMusicExecutor();
    }

    private void initViews() {
        headerBar = new HeaderBar(this);
        headerBar.h_left.setVisibility(View.GONE);
        headerBar.transferLayout.setVisibility(View.GONE);
        headerBar.rightFrame.setVisibility(View.GONE);

        headerBar.leftText.setVisibility(View.VISIBLE);
        headerBar.leftText.setText("取消");
        headerBar.leftText.setOnClickListener(mOnClickListener);
        headerBar.rightTextLayout.setVisibility(View.VISIBLE);
        headerBar.rightText.setText("确定");
        headerBar.rightText.setOnClickListener(mOnClickListener);
        headerBar.h_title.setText("新建文件夹");

        folderNameEdit = (EditTextWithDrawable) findViewById(R.id.folder_name);
        // The watcher receives this activity, so it can act on the screen's fields as the name
        // changes.
        folderNameEdit.addTextChangedListener(new FolderNameLengthWatcher(this));
    }

    final void createFolder(long parentFolderId, String folderName) {
        // The task gets the parent id (boxed) and the name as its parameters, in that order, and
        // addRequest registers it with the base activity.
        BaseAsyncTask<Object, Void, Folder> task = new CreateFolderTask(this, this);
        task.executeOn(mExecutor, parentFolderId, folderName);
        addRequest(task);
    }

    final void finishWithPath(String rootDirectory) {
        // On success, the result carries the path under "Path" with RESULT_OK and the screen
        // closes. On failure, only a toast is shown and the result is not set.
        boolean b = FileUtil.makeDirs(rootDirectory);
        if (b) {
            Intent data = new Intent();
            data.putExtra("Path", rootDirectory);
            setResult(RESULT_OK, data);
            finish();
        } else {
            CommonUtils.showToast(ApplicationEx.application, "新建文件夹失败");
        }
    }
}
