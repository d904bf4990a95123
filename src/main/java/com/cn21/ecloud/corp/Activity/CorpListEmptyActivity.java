/*
 * Hosts a web page in the WebViewBaseActivity frame, with a custom WebViewClient and its own exit
 * flow. onCreate takes the music executor and reads an optional SpaceInfo extra, and
 * createFreeCorp runs a free-corp creation task on that executor. Back either walks the web
 * history or asks whether to exit.
 */
package com.cn21.ecloud.corp.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.activity.WebViewBaseActivity;
import com.cn21.ecloud.analysis.bean.FreeCorpBean;
import com.cn21.ecloud.netapi.SpaceInfo;
import com.cn21.ecloud.ui.ConfirmDialog;
import com.cn21.ecloud.utils.BaseAsyncTask;

import java.util.concurrent.Executor;

public class CorpListEmptyActivity extends WebViewBaseActivity
{
    private Executor mExecutor;
    private SpaceInfo spaceToken;

    @Override
    protected View createContentView()
    {
        // Inflated without a parent; the base class decides where this view is placed.
        return LayoutInflater.from(this).inflate(R.layout.webview_layout,
                null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // createFreeCorp runs its task on this executor, so it relies on onCreate having run.
        mExecutor = getMusicExecutor();
        Intent intent = getIntent();
        spaceToken = (SpaceInfo)intent.getSerializableExtra("platformSpaceToken");
        // A missing platformSpaceToken extra becomes an empty SpaceInfo, so spaceToken is non-null
        // after onCreate.
        if (spaceToken == null)
        {
            spaceToken = new SpaceInfo();
        }
    }

    @Override
    protected void onViewsCreated()
    {
        super.onViewsCreated();
        // Replaces the back arrow with a left text button wired to mOnClickListener.
        titleBar.h_left.setVisibility(View.GONE);
        titleBar.leftText.setText("退出");
        titleBar.leftText.setOnClickListener(mOnClickListener);
        titleBar.leftText.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onWebViewConfigured(WebView webView)
    {
        if (webView != null)
        {
            webView.setWebViewClient(new CorpListEmptyWebViewClient(this));
        }
    }

    @Override
    public void onBackPressed()
    {
        // Back walks the web history first and only asks whether to exit when there is none left.
        if (canGoBackInWebView())
        {
            webView.goBack();
        }
        else
        {
            showExitDialog();
        }
    }

    @Override
    protected boolean isLastActivity()
    {
        return false;
    }

    /**
     * 创建免费企业
     */
    final void createFreeCorp()
    {
        // The task gets this activity twice and is registered through addRequest after it starts.
        BaseAsyncTask<Object, Void, FreeCorpBean> createFreeCorpTask = new CreateFreeCorpTask(this, CorpListEmptyActivity.this);
        createFreeCorpTask.executeOnExecutor(mExecutor);
        addRequest(createFreeCorpTask);
    }

    /**
     * Field initializers run at construction, so this listener already exists when onViewsCreated
     * attaches it.
     */
    View.OnClickListener mOnClickListener = new CorpListEmptyClickListener(this);

    /**
     * 退出对话框显示
     */
    private void showExitDialog()
    {
        // Confirm routes to CorpListLoginRedirectListener and cancel to
        // CorpListDismissDialogListener, each holding the dialog.
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setContentWithIcon(R.drawable.confirm_dialog_icon, "\u786e\u8ba4\u9000\u51fa", null);//确认退出
        CorpListLoginRedirectListener loginListener =
                new CorpListLoginRedirectListener(CorpListEmptyActivity.this,
                        confirmDialog);
        CorpListDismissDialogListener cancelListener =
                new CorpListDismissDialogListener(CorpListEmptyActivity.this,
                        confirmDialog);
        confirmDialog.setConfirmButton(null, loginListener);
        confirmDialog.setCancelButton(null, cancelListener);
        confirmDialog.show();
    }
}
