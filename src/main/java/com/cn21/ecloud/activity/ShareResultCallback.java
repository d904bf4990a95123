/*
 * Reports the outcome of a share started from ShareListFragment: success shows one of two toasts
 * and records a tracking event, and failure turns the error into a message through the fragment.
 */
package com.cn21.ecloud.activity;

import android.widget.Toast;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.bean.SharedOptions;
import com.cn21.ecloud.family.ShareManager;
import com.cn21.ecloud.utils.CommonUtils;

class ShareResultCallback implements ShareManager.ShareCallback {
	final ShareListFragment fragment;
	
	ShareResultCallback(ShareListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onShared(boolean unloadedFileCloseSelectBox) {
		// The flag only chooses between the two success strings.
		int msg = unloadedFileCloseSelectBox ? R.string.share_success_after_down : R.string.share_success;
		Toast.makeText(fragment.getActivity(), msg, Toast.LENGTH_SHORT).show();
		CommonUtils.trackShareAction("100000712", fragment.getActivity().getApplicationContext(), SharedOptions.ATIVITY);
	}

	@Override
	public void onError(Throwable error) {
		String msg = fragment.getErrorMessage(error);
		// Unknown server errors get a confirm dialog with fixed text instead of the raw message in
		// a toast.
		if (CommonUtils.isUnknownServerError(msg)) {
			CommonUtils.showConfirmDialog(fragment.getActivity(), "分享文件失败", "服务器开小差了，分享失败");
		} else {
			Toast.makeText(fragment.getActivity(), msg, Toast.LENGTH_SHORT).show();
		}
	}
}
