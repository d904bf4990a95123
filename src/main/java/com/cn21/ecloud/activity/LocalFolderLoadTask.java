/*
 * Collects local image and/or video folders in the background and binds them to the folder screen.
 * onPreExecute shows a loading dialog. loadFolders fills a fresh list according to the activity's
 * fileType and sorts it. showFolders dismisses the dialog, then either creates the list worker,
 * adapter and listeners on the first load or refreshes the existing ones.
 */
package com.cn21.ecloud.activity;

import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.bean.LocalFolderBean;
import com.cn21.ecloud.common.adapter.BaseAdapterWrapper;
import com.cn21.ecloud.ui.listworker.LocalFolderListWorker;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.ecloud.utils.LocalMediaUtils;

import java.util.ArrayList;
import java.util.List;

class LocalFolderLoadTask extends
		BaseAsyncTask {
	private LoadingDialog progressDialog;
	final LocalImageFolder2Activity activity;

	LocalFolderLoadTask(LocalImageFolder2Activity activity,
			BaseActivity baseActivity) {
		super(baseActivity);
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return loadFolders((String[]) params);
	}

	@Override
	protected void onPostExecute(Object folders) {
		showFolders((List) folders);
	}

	@Override
	protected void onPreExecute() {
		if (progressDialog == null) {
			progressDialog = new LoadingDialog(activity);
			progressDialog.setMessage("正在加载...");
			progressDialog.setCancelable(false);
			progressDialog
					.setOnCancelListener(new FolderLoadCancelListener(this));
		}
		progressDialog.show();
	}

	protected List<LocalFolderBean> loadFolders(String... params) {
		List<LocalFolderBean> folders = new ArrayList();
		// fileType 1 loads image folders, 2 loads video folders and 0 loads both into the same
		// list. Any other value yields an empty list.
		if (activity.fileType == 1) {
			LocalMediaUtils.loadImageFolders(activity, folders);
		} else if (activity.fileType == 2) {
			LocalMediaUtils.loadVideoFolders(activity, folders);
		} else if (activity.fileType == 0) {
			LocalMediaUtils.loadImageFolders(activity, folders);
			LocalMediaUtils.loadVideoFolders(activity, folders);
		}
		LocalMediaUtils.sortFolders(folders);
		return folders;
	}

	protected void showFolders(List<LocalFolderBean> folders) {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		// A null or empty result leaves the previous folderList and adapter untouched, apart from
		// the dialog being dismissed.
		if (folders != null && folders.size() > 0) {
			activity.folderList.clear();
			activity.folderList.addAll(folders);
			// The first successful load builds the worker and adapter and wires them to the list
			// view. Later loads only push the new list and notify the adapter.
			if (activity.folderListWorker == null) {
				activity.folderListWorker = new LocalFolderListWorker(
						activity, activity.folderList,
						new LocalFolderItemClickListener(this));
				activity.folderListAdapter = new BaseAdapterWrapper(
						activity.folderListWorker);
				activity.folderListView
						.setAdapter(activity.folderListAdapter);
				activity.folderListView
						.setOnItemClickListener(activity.folderListWorker);
			} else {
				activity.folderListWorker.setFolders(activity.folderList);
				activity.folderListAdapter.notifyDataSetChanged();
			}
		}
	}
}
