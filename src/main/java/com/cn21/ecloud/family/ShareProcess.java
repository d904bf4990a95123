/*
 * Runs the share-a-file flow for one activity. share stores the file id, callback and platform,
 * and ShareInfoTask then fetches the share text on the serial executor. With showDialog, the text
 * is shown in an editable dialog whose buttons go to ShareConfirmClickListener and
 * ShareCancelClickListener. Without it, the text is published at once when shareToWeibo is set.
 * Publishing runs PublishMicroBlogTask, which reads fileId, platform, callback and the shared
 * loading dialog from this object.
 */
package com.cn21.ecloud.family;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.activity.ShareEntryActivity;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.ui.widget.LoadingDialog;

public final class ShareProcess {
	
	protected long fileId;
	protected ShareCallback callback;
	LoadingDialog progressDialog;
	/**
	 * Default platform, replaced by whatever value share is given, including null.
	 */
	String platform = "SINA";
	BaseActivity activity;
	
	public ShareProcess(BaseActivity activity) {
		this.activity = activity;
		progressDialog = new LoadingDialog(this.activity);
	}

	public interface ShareCallback {
		void onShareSuccess();
		void onShareCancel();
		void onShareError(Throwable err);
	}
	
	/**
	 * A later call overwrites fileId, callback and platform, and any task still running reads
	 * these fields from this object.
	 */
	public void share(boolean showDialog, boolean shareToWeibo, long fileId, ShareEntryActivity.ShareEntryListener shareListener, ShareCallback callback,String platform) {
		this.fileId = fileId;
		this.callback = callback;
		this.platform = platform;
		shareInBackground(showDialog, shareToWeibo, shareListener);
	}
	
	private void shareInBackground(boolean showDialog, boolean shareToWeibo, ShareEntryActivity.ShareEntryListener shareListener) {
		new ShareInfoTask(this, activity, showDialog, shareToWeibo, shareListener).executeOn(activity.getSerialExecutor(), new Void[0]);
	}

	final void showShareDialog(String shareInfo, boolean showDialog, boolean shareToWeibo, ShareEntryActivity.ShareEntryListener shareListener) {
        if (showDialog) {
            View contentView = View.inflate(activity, R.layout.blog_forshare_dialog,
                    null);
            final EditText textInput = (EditText) contentView.findViewById(R.id.info_text);
            textInput.setText(shareInfo);
            // Places the cursor at the end of the prefilled text.
            textInput.setSelection(textInput.getText().toString().length());
            // The layout's own buttons are hidden, and the alert dialog's buttons are used
            // instead.
            contentView.findViewById(R.id.btn_sure).setVisibility(View.GONE);
            contentView.findViewById(R.id.btn_cancel).setVisibility(View.GONE);
            AlertDialog dig = null;
            dig = new AlertDialog.Builder(activity)
                    .setNegativeButton(R.string.confirm, new ShareConfirmClickListener(this, textInput, shareListener, shareToWeibo))
                    .setPositiveButton(R.string.cancle, new ShareCancelClickListener(this, shareListener)).create();
            dig.setView(contentView);
            dig.show();
        } else {
            if (shareToWeibo) {
                publishToWeibo(shareInfo);
            }
        }
    }

    final void publishToWeibo(String blogText) {
        new PublishMicroBlogTask(this, activity).executeOn(activity.getSerialExecutor(), new Object[]{Long.valueOf(fileId), blogText});
    }
    
}
