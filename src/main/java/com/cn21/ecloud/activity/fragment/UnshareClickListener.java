package com.cn21.ecloud.activity.fragment;

import android.view.View;
import android.widget.Toast;

import com.cn21.ecloud.analysis.bean.BeSharedFile;

import java.util.List;

/**
 * Click handler bound to a ShareFileReceivedFragment.ShareTabViews. An empty selection only shows a
 * toast; otherwise the selected files go to the fragment.
 */
class UnshareClickListener implements View.OnClickListener {
	final ShareFileReceivedFragment.ShareTabViews holder;

	UnshareClickListener(final ShareFileReceivedFragment.ShareTabViews holder) {
		this.holder = holder;
	}
	
	@Override
	public void onClick(View v) {
		final List<BeSharedFile> selectedFiles = holder.fragment.listWorker
				.getSelectedFiles();
		if (selectedFiles.isEmpty()) {
			Toast.makeText(holder.fragment.activity, "请至少选择一个文件！",
					Toast.LENGTH_SHORT)
					.show();
		} else {
			holder.fragment.confirmDownload(selectedFiles);
		}
	}
	
}
