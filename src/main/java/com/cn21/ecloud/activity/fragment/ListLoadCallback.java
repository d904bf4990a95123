/*
 * Reacts to the album picture loader's events for AlbumPicsFragment by updating its list, adapter,
 * pull-to-load state and error views. A successful first page with phType 1 switches the shared
 * request to phType 0 with page size 60 and reloads, and only that second result fills the list.
 * On failure, the full error state is shown when no data is held; otherwise the list stays and a
 * tip or toast appears.
 */
package com.cn21.ecloud.activity.fragment;

import android.view.View;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.album.loader.OperationListener;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.ecloud.utils.NetworkUtils;

class ListLoadCallback implements OperationListener {
  final AlbumPicsFragment fragment;

  ListLoadCallback(AlbumPicsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onStart() {
    fragment.picListAdapter.notifyDataSetChanged();

    // Shows the list as non-empty if the loader already holds data, with no error.
    fragment.updateViewState(fragment.picLoader.getDataSize() != 0, false, null);
    fragment.hideErrorTip();
  }

  @Override
  public void onSuccess() {
    if(fragment.picListRequest.phType == 1 && fragment.picListRequest.pageNum == 1) {
      fragment.picListRequest.phType = 0;
      fragment.picListRequest.pageSize = 60;
      fragment.picLoader.setQuery(fragment.picListRequest);
      // The follow-up load reports back through this same callback and lands in the else branch,
      // because phType is now 0.
      fragment.picLoader.getDataList(false, false);
    } else {
      fragment.stopListRefreshing();
      fragment.picListView.setPullLoadEnable(fragment.picLoader.hasMore(0));
      // Page 1 sets the adapter again, while later pages only notify it that the data grew.
      if(fragment.picListRequest.pageNum == 1) {
        fragment.picListView.setAdapter(fragment.picListAdapter);
      } else {
        fragment.picListAdapter.notifyDataSetChanged();
      }

      fragment.updateViewState(fragment.picLoader.getDataSize() != 0, false, null);
      fragment.hideErrorTip();
    }
  }

  @Override
  public void onError(Exception e) {
    fragment.stopListRefreshing();
    // Past the first page pageNum drops by one, so a failure at page 3 leaves it at 2; a failure
    // at page 1 disables pull-to-load instead.
    if (fragment.picListRequest.pageNum > 1) {
      fragment.picListRequest.pageNum--;
    } else {
      fragment.picListView.setPullLoadEnable(false);
    }

    if (fragment.picLoader.getDataSize() == 0) {
      fragment.updateViewState(false, true, e);
    } else {
      fragment.picListView.setVisibility(View.VISIBLE);
      fragment.emptyTipsView.setVisibility(View.GONE);
      fragment.mServiceErrorLayout.setVisibility(View.GONE);
      fragment.mNetworkErrorLayout.setVisibility(View.GONE);

      // With data on screen, response errors from the service show the error tip, while network
      // and other errors only show a toast.
      if (e != null && e instanceof ECloudResponseException) {
        fragment.showErrorTip();
      } else {
        fragment.hideErrorTip();
        if (e != null && NetworkUtils.isNetworkException(e)) {
          CommonUtils.showToast(fragment.getActivity(), fragment.getString(R.string.network_exception));
        } else {
          CommonUtils.showToast(fragment.getActivity(), "加载失败");
        }
      }
    }
  }

  @Override
  public void onException(Exception e) {
    // Makes the same tip-or-toast choice as onError but leaves list state and paging alone.
    if (e != null && e instanceof ECloudResponseException) {
      fragment.showErrorTip();
    } else {
      fragment.hideErrorTip();
      if (e != null && NetworkUtils.isNetworkException(e)) {
        CommonUtils.showToast(fragment.getActivity(), fragment.getString(R.string.network_exception));
      } else {
        CommonUtils.showToast(fragment.getActivity(), "加载失败");
      }
    }
  }
}
