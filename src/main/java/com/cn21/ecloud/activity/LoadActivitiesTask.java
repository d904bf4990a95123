/*
 * Loads share-type activities for ShareListFragment and shows them in its list. onPreExecute
 * builds a loading dialog that is shown only before the first pull gesture; doInBackground fetches
 * the task list through the ecloud service and keeps only share entries that pass the expiry
 * check; onPostExecute dismisses the dialog, installs a new TaskInfoAdapter or shows a toast when
 * nothing is left, and ends the list refresh.
 */
package com.cn21.ecloud.activity;

import android.widget.Toast;

import com.cn21.ecloud.analysis.bean.TaskInfo;
import com.cn21.ecloud.analysis.bean.TaskList;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.ui.TaskInfoAdapter;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.ecloud.utils.DateUtils;

import java.util.Date;

class LoadActivitiesTask extends BaseAsyncTask {
	final ShareListFragment fragment;
	/**
	 * Created in onPreExecute and dismissed in showActivities; cancelling it cancels this task
	 * through LoadCancelListener.
	 */
	private LoadingDialog progressDialog = null;
	
	LoadActivitiesTask(ShareListFragment fragment, BaseActivity activity) {
		super(activity);
		this.fragment = fragment;
	}
	
    @Override
    protected Object doInBackground(Object... params) {
        return fetchActivities((Void[])params);
    }
    
    @Override
    protected void onPostExecute(Object result) {
        showActivities((TaskList) result);
    }
    
    @Override
    protected void onPreExecute() {
        progressDialog = new LoadingDialog(fragment.getActivity());
        progressDialog.setMessage("加载活动中...");
        progressDialog.setOnCancelListener(new LoadCancelListener(this));
        // hasLoaded is set by the fragment's pull gestures, so loads started by a pull run without
        // this dialog.
        if (!fragment.hasLoaded) {
            progressDialog.show();
        }
    }
    
    protected TaskList fetchActivities(Void... params) {
        TaskList results = new TaskList();
        try {
            ensureEcloudService();
            TaskList tmpResults = ecloudService.getTaskList();
            if (tmpResults != null) {
                for (TaskInfo taskInfo : tmpResults.getTaskInfos()) {
                    if (!"share".equals(taskInfo.type)) {
                        continue;
                    }
                    Date endDate = DateUtils.parseDay(taskInfo.paramlist.expiredate);
                    // Keeps an entry only when compareDates(now, expiry) is negative.
                    if ("share".equals(taskInfo.type) && DateUtils.compareDates(new Date(), endDate) < 0) {
                        results.addTaskInfo(taskInfo);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return results;

    }
    
    protected void showActivities(TaskList result) {
        // Skips all UI work when the host activity is finishing, leaving the dialog and the list
        // as they are.
        if (!fragment.getActivity().isFinishing()) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            
            // An empty or missing result keeps the previous taskList and adapter and only shows a
            // toast.
            if (result != null && result.getTaskInfos() != null && result.getTaskInfos().size() > 0) {
                fragment.taskList = result;
                fragment.adapter = new TaskInfoAdapter(result.getTaskInfos(), fragment.getActivity());
                fragment.mListView.setAdapter(fragment.adapter);
            } else {
                Toast.makeText(fragment.getActivity(), "暂时没有活动", Toast.LENGTH_SHORT).show();
            }
            // Runs in both branches, so the list's refresh state always ends.
            fragment.finishListRefresh();
        }
    }
}
