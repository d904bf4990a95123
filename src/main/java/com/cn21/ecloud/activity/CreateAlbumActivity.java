/*
 * Screen for naming a new album. Both header texts, cancel and confirm, share one
 * CreateAlbumClickListener, which is built with this activity. createAlbum runs a CreateAlbumTask
 * on the executor from getMusicExecutor and registers it through addRequest. The name field
 * accepts at most 20 characters.
 */
package com.cn21.ecloud.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.analysis.bean.Album;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.ui.widget.HeaderBar;
import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.ecloud.utils.EditTextWithDrawable;

import java.util.concurrent.Executor;

public class CreateAlbumActivity extends BaseActivity {
    private HeaderBar headerBar;
    EditTextWithDrawable folderNameEdit;
    private Executor mExecutor;
    /**
     * One listener instance serves both leftText and rightText, so it must tell the two views
     * apart itself.
     */
    View.OnClickListener mOnClickListener = new CreateAlbumClickListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_folder);
        // The executor is assigned during onCreate, before any click can reach createAlbum.
        initExecutor();
        initViews();
    }

    private void initExecutor() {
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
        headerBar.h_title.setText("新建相册");

        folderNameEdit  = (EditTextWithDrawable)findViewById(R.id.folder_name);
        folderNameEdit.setHint("新建相册");
        // LengthFilter counts chars, so 20 is a character limit, not a byte limit.
        folderNameEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
    }

    /**
     * The name and memo are passed as task parameters in that order. addRequest hands the running
     * task to the base activity.
     */
    final void createAlbum(String albumName, String albumMemo) {
        BaseAsyncTask<Object, Void, Album> task = new CreateAlbumTask(this, this);
        task.executeOn(mExecutor, albumName, albumMemo);
        addRequest(task);
    }
}
