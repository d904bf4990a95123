/*
 * Receives family list load results from FamilyManager and updates FamilyListActivity.
 * onPreExecute shows a loading dialog; onSuccess or onFailed then dismisses it, ends
 * pull-to-refresh and chooses between the list, the error layout, the error tip or a toast. Data
 * is read from the shared AppGlobals.familyList rather than passed in the callback. An empty list
 * on success opens FamilyEmptyActivity and closes this screen.
 */
package com.cn21.ecloud.home;

import android.content.Intent;
import android.view.View;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.family.FamilyManager;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.ecloud.utils.NetworkUtils;
import com.cn21.sdk.family.netapi.bean.Family;

import java.util.List;

class FamilyListLoadCallback implements FamilyManager.FamilyListener {
  final FamilyListActivity familyListActivity;

  /**
   * Set in onPreExecute and checked for null and showing before dismissal, so handling a result
   * without a shown dialog leaves it alone.
   */
  LoadingDialog progressDialog = null;

  FamilyListLoadCallback(FamilyListActivity familyListActivity) {
    this.familyListActivity = familyListActivity;
  }

  @Override
  public void onPreExecute() {
    progressDialog = new LoadingDialog(familyListActivity);
    progressDialog.show();
  }

  @Override
  public void onSuccess() {
    // Results that arrive after the activity starts finishing are ignored, so views of a closing
    // screen are not touched.
    if (!familyListActivity.isFinishing()) {
      if (progressDialog != null && progressDialog.isShowing()) {
        progressDialog.dismiss();
      }

      familyListActivity.mListView.stopRefresh();

      familyListActivity.mListView.setVisibility(View.VISIBLE);
      familyListActivity.mErrorLayout.setVisibility(View.GONE);

      // The adapter list is cleared and then refilled from the global copy, so entries from
      // earlier loads never pile up.
      familyListActivity.families.clear();
      List<Family> list = AppGlobals.familyList;
      if (list != null && list.size() > 0) {
        familyListActivity.families.addAll(list);
        familyListActivity.refreshAdapter();
        familyListActivity.hideErrorTip();
      } else {
        familyListActivity.refreshAdapter();
        Intent intent = new Intent(familyListActivity, FamilyEmptyActivity.class);
        familyListActivity.startActivity(intent);
        familyListActivity.finish();
      }
    }
  }

  @Override
  public void onFailed(Throwable exception) {
    if (!familyListActivity.isFinishing()) {
      if (progressDialog != null && progressDialog.isShowing()) {
        progressDialog.dismiss();
      }

      familyListActivity.mListView.stopRefresh();
      List<Family> list = AppGlobals.familyList;
      // A server response error keeps the old list visible with an error tip when cached families
      // exist; otherwise the full error layout replaces the list. Any other failure only shows a
      // toast, either network-specific or generic.
      if (exception != null && exception instanceof ECloudResponseException) {
        if (list != null && list.size() > 0) {
          familyListActivity.mErrorLayout.setVisibility(View.GONE);
          familyListActivity.mListView.setVisibility(View.VISIBLE);
          familyListActivity.showErrorTip();
        } else {
          familyListActivity.mErrorLayout.setVisibility(View.VISIBLE);
          familyListActivity.mListView.setVisibility(View.GONE);
          familyListActivity.hideErrorTip();
        }
      } else {
        familyListActivity.hideErrorTip();
        if (exception != null && NetworkUtils.isNetworkException((Exception) exception)) {
          CommonUtils.showToast(ApplicationEx.application, familyListActivity.getString(R.string.network_exception));
        } else {
          CommonUtils.showToast(ApplicationEx.application, "加载失败");
        }
      }
    }
  }
}
