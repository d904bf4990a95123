/*
 * Loads one page of group spaces in the background for the group space list fragment. The execute
 * parameters are read by position: page number, page size and load type. Page and type are kept in
 * fields so that the UI-thread callback can pass them back. Any exception is stored and leaves the
 * result null. The result, the request size and the error go to the fragment's onLoadResult unless
 * the activity is finishing.
 */
package com.cn21.ecloud.activity.fragment.group;

import com.cn21.ecloud.analysis.bean.GroupSpaceListV2;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.utils.BaseAsyncTask;

class GroupSpaceListTask extends BaseAsyncTask {
    private Exception error;
    private int pageNumber;
    private GroupSpaceListFragmentV2.LoadType loadType;
    final GroupSpaceListFragmentV2 fragment;
    final int requestSize;

    GroupSpaceListTask(GroupSpaceListFragmentV2 fragment, BaseActivity activity, int requestSize) {
        super(activity);
        this.fragment = fragment;
        this.requestSize = requestSize;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadGroupSpaces(params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showResult((GroupSpaceListV2) result);
    }

    protected GroupSpaceListV2 loadGroupSpaces(Object... params) {
        pageNumber = (Integer) params[0];
        int pageSize = (Integer) params[1];
        loadType = (GroupSpaceListFragmentV2.LoadType) params[2];
        GroupSpaceListV2 groupSpaceList = null;
        try {
            ensureEcloudService();
            groupSpaceList = ecloudService.listGroupSpaces(pageNumber, pageSize);
        } catch (Exception e) {
            e.printStackTrace();
            error = e;
        }

        return groupSpaceList;
    }

    protected void showResult(GroupSpaceListV2 result) {
        if (!fragment.activity.isFinishing()) {
            fragment.onLoadResult(result, loadType, requestSize, pageNumber, error);
        }
    }
}
