/*
 * Loads one page of pending membership applications for a group space in the background and merges
 * it into the activity's list. fetchAuditMembers runs off the UI thread and records the page
 * index, load mode and any caught exception in fields. showResult later reads those fields on the
 * UI thread to choose between appending, clearing, turning off further loading or showing a toast.
 * cancel sets a flag that stops the request from being sent if it has not started yet. onCancelled
 * still reports the finish so the activity can end its loading state.
 */
package com.cn21.ecloud.activity.groupmember;

import android.widget.Toast;

import com.cn21.ecloud.analysis.bean.AuditGroupMemberList;
import com.cn21.ecloud.analysis.bean.GroupSpaceV2;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.utils.BaseAsyncTask;

import java.io.IOException;
import java.util.concurrent.CancellationException;

class ApplyListTask extends BaseAsyncTask {
    final GroupSpaceApplyProcessActivity activity;
    /**
     * The page this task asked for. It is copied into the activity only after a non-empty result,
     * so a failed page is requested again next time.
     */
    private int pageIndex;
    private GroupSpaceApplyProcessActivity.LoadMode loadMode;
    private boolean cancelled;
    private Exception loadException;

    ApplyListTask(GroupSpaceApplyProcessActivity activity, BaseActivity baseActivity) {
        super(baseActivity);
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object[] ps) {
        return fetchAuditMembers(ps);
    }

    @Override
    protected void onPostExecute(Object o) {
        showResult((AuditGroupMemberList) o);
    }

    @Override
    public void cancel() {
        cancelled = true;
        super.cancel();
    }

    protected AuditGroupMemberList fetchAuditMembers(Object... params) {
        // Expects params in the order group space, page index, page size, load mode; a different
        // order fails the casts.
        long groupSpaceId = ((GroupSpaceV2) params[0]).groupSpaceId;
        pageIndex = (Integer) params[1];
        int pageSize = (Integer) params[2];
        loadMode = (GroupSpaceApplyProcessActivity.LoadMode) params[3];

        AuditGroupMemberList result = null;
        try {
            ensureEcloudService();
            // Checked after the service setup so that a cancel arriving in the meantime skips the
            // network call, which leaves result null.
            if (!cancelled) {
                result = ecloudService.listAuditGroupMembers(groupSpaceId, pageIndex, pageSize);
            }
        }catch (CancellationException e1) {
            loadException = e1;
            e1.printStackTrace();
        } catch (ECloudResponseException e2) {
            loadException = e2;
            e2.printStackTrace();
        } catch (IOException e) {
            loadException = e;
            e.printStackTrace();
        }

        return result;
    }

    @Override
    protected void onCancelled() {
        activity.onLoadFinished(loadMode, null);
    }

    protected void showResult(AuditGroupMemberList result) {
        if (activity.isFinishing()) {
            return;
        }

        activity.onLoadFinished(loadMode, result);

        // Example: the activity is at page 2 and a MORE load asks for page 3. Only a non-empty
        // page 3 moves activity.pageIndex to 3; a REFRESH clears the old rows before the new ones
        // are added.
        if (null != result && result.count > 0) {
            activity.pageIndex = pageIndex;
            if (loadMode == GroupSpaceApplyProcessActivity.LoadMode.REFRESH) {
                activity.auditMembers.clear();
            }

            activity.auditMembers.addAll(result.auditMemberList);
            activity.refreshList();
        } else if (null != loadException) {
            Toast.makeText(activity, "网络错误，请重试", Toast.LENGTH_SHORT).show();
        } else if (null != result && result.count <= 0) {
            if (loadMode == GroupSpaceApplyProcessActivity.LoadMode.REFRESH) {
                activity.auditMembers.clear();
                activity.refreshList();
                Toast.makeText(activity, "无数据", Toast.LENGTH_SHORT).show();
            } else{
                Toast.makeText(activity, "无更多数据", Toast.LENGTH_SHORT).show();
                activity.mListView.setPullLoadEnable(false);
            }
        } else {
            Toast.makeText(activity, "无数据", Toast.LENGTH_SHORT).show();
            activity.mListView.setPullLoadEnable(false);
        }
    }
}
