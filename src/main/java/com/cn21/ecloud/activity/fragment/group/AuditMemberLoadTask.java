package com.cn21.ecloud.activity.fragment.group;

import com.cn21.ecloud.analysis.bean.AuditGroupMemberList;
import com.cn21.ecloud.analysis.bean.GroupSpaceV2;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.utils.BaseAsyncTask;

/**
 * Loads the join requests of a group to show their count in the dynamic list's header.
 */
class AuditMemberLoadTask extends BaseAsyncTask<Object, Void, AuditGroupMemberList> {
    final AuditGroupMemberFragment fragment;

    AuditMemberLoadTask(AuditGroupMemberFragment fragment, BaseActivity activity) {
        super(activity);
        this.fragment = fragment;
    }

    /**
     * params must be, in this order: GroupSpaceV2, the page index as an Integer and the page size
     * as an Integer. Any failure gives null.
     */
    @Override
    protected AuditGroupMemberList doInBackground(Object... params) {
        long groupSpaceId = ((GroupSpaceV2) params[0]).groupSpaceId;
        int pageIndex = (Integer) params[1];
        int pageSize = (Integer) params[2];
        try {
            ensureEcloudService();
            return ecloudService.listAuditGroupMembers(groupSpaceId, pageIndex, pageSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The header shows only while there are requests to review.
     */
    @Override
    protected void onPostExecute(AuditGroupMemberList result) {
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        if (result != null) {
            fragment.auditMemberList = result;
            fragment.auditLoadTime = System.currentTimeMillis();
            if (result.count > 0) {
                fragment.setAuditCount(result.count);
                fragment.showAuditView();
            } else {
                fragment.hideAuditView();
            }
        }
    }
}
