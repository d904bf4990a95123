/*
 * Drives the photo list screen from the list loader's callbacks. A first-page success with phType
 * 1 at once issues a second first-page query with phType 0 and 60 photos per page. Any other
 * success updates paging, the adapter and the visible state. Errors step the page back and show
 * either a full error state or, when photos are already shown, a tip or toast.
 */
package com.cn21.ecloud.activity;

import android.view.View;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.album.loader.OperationListener;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.ecloud.utils.NetworkUtils;

class PicsLoadCallback implements OperationListener {
    final AlbumPicsActivity activity;

    PicsLoadCallback(AlbumPicsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        // Only the first page of a phType 1 query is chained; the follow-up uses phType 0, so its
        // success falls through to the else branch.
        if (activity.listRequest.phType == 1 && activity.listRequest.pageNum == 1) {
            activity.listRequest.phType = 0L;
            activity.listRequest.pageSize = 60;
            activity.picController.setQuery(activity.listRequest);
            activity.picController.getDataList(false, false);
        } else {
            activity.stopRefreshing();
            activity.picListView.setPullLoadEnable(activity.picController.hasMore(0));
            if (activity.listRequest.pageNum == 1) {
                // Page 1 sets the adapter afresh; later pages only notify the existing adapter
                // that data changed.
                activity.picListView.setAdapter(activity.picAdapter);
            } else {
                activity.picAdapter.notifyDataSetChanged();
            }
            activity.showContentState(activity.picController.getTotalCount() != 0, false, null);
            activity.hideErrorTip();
            activity.refreshLayout.hide();
        }
    }

    @Override
    public void onStart() {
        activity.picAdapter.notifyDataSetChanged();
        activity.showContentState(activity.picController.getTotalCount() != 0, false, null);
        activity.hideErrorTip();
        if (activity.picController.getSelector().isSelectionMode()) {
            activity.updateSelectionBar();
        }
    }

    @Override
    public void onError(Exception e) {
        activity.stopRefreshing();
        // A failed later page steps pageNum back by one, e.g. 3 to 2; a failed first page turns
        // off pull-to-load-more instead.
        if (activity.listRequest.pageNum > 1)
            activity.listRequest.pageNum--;
        else {
            activity.picListView.setPullLoadEnable(false);
        }
        // With nothing loaded, the full-screen error state is shown; otherwise the loaded photos
        // stay visible and only a tip or toast reports the error.
        if (activity.picController.getTotalCount() == 0) {
            activity.showContentState(false, true, e);
        } else {
            activity.picListView.setVisibility(View.VISIBLE);
            activity.emptyTipsView.setVisibility(View.GONE);
            activity.mServiceErrorLayout.setVisibility(View.GONE);
            activity.mNetworkErrorLayout.setVisibility(View.GONE);
            // ECloudResponseException shows the error tip; other errors hide it and toast either
            // the network message or a generic failure.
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
        activity.refreshLayout.hide();
    }

    @Override
    public void onException(Exception e) {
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
