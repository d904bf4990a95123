/*
 * Reacts to the picker's load events for AddPicToAlbumActivity, reading and changing the
 * activity's shared queryParams. A successful first page with phType 1 is followed by a second
 * query with phType 0 and page size 60 before anything is shown; other successes reveal the list.
 * Failures move the page number back and choose between the full-screen error layout, the inline
 * error tip or a toast.
 */
package com.cn21.ecloud.activity;

import android.view.View;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.album.loader.OperationListener;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.ecloud.utils.NetworkUtils;

class AddPicLoadCallback implements OperationListener {
	final AddPicToAlbumActivity activity;
	
	AddPicLoadCallback(AddPicToAlbumActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onSuccess() {
		// After this branch phType is 0, so the repeated request's onSuccess takes the else branch
		// and the query is not repeated again.
		if (activity.queryParams.phType == 1 && activity.queryParams.pageNum == 1) {
			//修改query参数，并再次查询
			activity.queryParams.phType = 0;
			activity.queryParams.pageSize = 60;
			activity.picker.setQuery(activity.queryParams);
			activity.picker.getDataList(false, false);
		} else {
			activity.stopLoading();
			activity.hideErrorTip();
			activity.mErrorLayout.setVisibility(View.GONE);
			activity.listView.setVisibility(View.VISIBLE);
			// Pull-up loading stays enabled only while picker.hasMore(0) is true.
			activity.listView.setPullLoadEnable(activity.picker.hasMore(0));
			// Page 1 attaches the adapter afresh; later pages only notify it of the new data.
			if (activity.queryParams.pageNum == 1) {
				activity.listView.setAdapter(activity.adapter);
			} else {
				activity.adapter.notifyDataSetChanged();
			}
		}
    }

    @Override
    public void onStart() {
    	activity.adapter.notifyDataSetChanged();
    	activity.updateTitle();
    	activity.hideErrorTip();
    }

    @Override
    public void onError(Exception e) {
    	activity.stopLoading();
		// A failed page 3 leaves pageNum at 2, so the next load asks for page 3 again; a failed
		// first page instead turns pull-up loading off.
		if (activity.queryParams.pageNum > 1) {
			activity.queryParams.pageNum --;
		} else {
			activity.listView.setPullLoadEnable(false);
		}
		
		if (e != null && e instanceof ECloudResponseException) {
			// A server error with nothing loaded swaps the list for the error layout; with data
			// already shown the list stays and the inline tip appears.
			if (activity.picker.getTotalCount() == 0) {
				activity.mErrorLayout.setVisibility(View.VISIBLE);
				activity.listView.setVisibility(View.GONE);
				activity.hideErrorTip();
			} else {
				activity.mErrorLayout.setVisibility(View.GONE);
				activity.listView.setVisibility(View.VISIBLE);
				activity.showErrorTip();
			}
		} else {
			activity.hideErrorTip();
	        if (e != null && NetworkUtils.isNetworkException(e)) {
	            CommonUtils.showToast(activity, activity.getString(R.string.network_exception));
	        } else {
	            CommonUtils.showToast(activity, "加载失败");
	        }
		}
    }

    @Override
    public void onException(Exception e) {
    	// Unlike onError, this leaves pageNum and the list and error layout visibility as they
    	// are.
    	if (e != null && e instanceof ECloudResponseException) {
			activity.showErrorTip();
		} else {
			activity.hideErrorTip();
	        if (e != null && NetworkUtils.isNetworkException(e)) {
	            CommonUtils.showToast(activity, activity.getString(R.string.network_exception));
	        } else {
	            CommonUtils.showToast(activity, "加载失败");
	        }
		}
    }

}
