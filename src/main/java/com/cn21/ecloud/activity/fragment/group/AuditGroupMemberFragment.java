/*
 * Adds a header row to the inherited group list that shows a count of members awaiting audit, and
 * loads that count in the background. onCreateView inflates the header and binds its views,
 * setupHeader attaches it to mListView hidden, and onActivityCreated starts AuditMemberLoadTask
 * for page 1 with up to 500 entries. setAuditCount, showAuditView and hideAuditView are
 * package-visible so code that finishes a load can update the header. onActivityResult rebuilds
 * the header and reloads, and onDestroyView detaches it.
 */
package com.cn21.ecloud.activity.fragment.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.analysis.bean.AuditGroupMemberList;
import com.cn21.ecloud.analysis.bean.GroupSpaceV2;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.utils.BaseAsyncTask;

public class AuditGroupMemberFragment extends GroupDynamicFragment {
    AuditGroupMemberList auditMemberList;
    private RelativeLayout auditView;
    private RelativeLayout auditMemberLayout;
    private TextView auditCountText;
    private View auditHeaderView;
    long auditLoadTime = 0;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The header must be ready before super.onCreateView, because that call runs setupHeader,
        // which adds auditHeaderView.
        auditHeaderView = inflater.inflate(R.layout.group_audit_member_number_show, null);
        ButterKnife.inject(this, auditHeaderView);

        auditView = (RelativeLayout)auditHeaderView.findViewById(R.id.audit_view);
        auditMemberLayout = (RelativeLayout)auditHeaderView.findViewById(R.id.ll_audit_member);
        auditCountText = (TextView) auditHeaderView.findViewById(R.id.tv_audit_count);

        auditMemberLayout.setOnClickListener(new AuditMemberClickListener(this));

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void setupHeader() {
        super.setupHeader();
        mListView.addHeaderView(auditHeaderView);
        // The header starts hidden and becomes visible only through showAuditView.
        hideAuditView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadAuditMembers(groupSpace, 1, 500);
    }

    /**
     * Needs onCreateView to have run, because auditHeaderView is used to find the label again when
     * auditCountText is null; for a count of 3 the label ends with （3）.
     */
    final void setAuditCount(int count) {
        if (auditCountText == null)
            auditCountText = (TextView) auditHeaderView.findViewById(R.id.tv_audit_count);

        auditCountText.setText("申请加入  （"+count+"）");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == Activity.RESULT_OK) {
            // After request 1 returns RESULT_OK, the header is re-added hidden and the count reloaded.
            if(requestCode == 1) {
                // Removing the header first keeps addHeaderView from attaching the same view
                // twice.
                removeAuditHeader();
                mListView.addHeaderView(auditHeaderView);
                hideAuditView();
                loadAuditMembers(groupSpace, 1, 500);
            }
        }
    }

    private void loadAuditMembers(GroupSpaceV2 group, int currentPage, int pageSize) {
        // The task is registered with the host through addRequest and runs on its network
        // executor, receiving group, page and size in that order; the host must be a BaseActivity
        // or the casts fail.
        BaseAsyncTask<Object, Void, AuditGroupMemberList> auditMemberTask = new AuditMemberLoadTask(this, (BaseActivity) getActivity());

        ((BaseActivity) getActivity()).addRequest(auditMemberTask);

        auditMemberTask.executeOn(((BaseActivity) getActivity()).getNetworkExecutor(),
                new Object[]{group, currentPage, pageSize});
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the header as the view is torn down, so the next onCreateView starts from a
        // list without it.
        removeAuditHeader();
    }

    final void showAuditView() {
        if(auditView != null) {
            auditView.setVisibility(View.VISIBLE);
            // Height returns to WRAP_CONTENT, undoing the zero height set by hideAuditView.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            auditView.setLayoutParams(params);
        }
    }

    final void hideAuditView() {
        if(auditView != null) {
            auditView.setVisibility(View.GONE);
            // Height is forced to 0 as well as GONE so the header row collapses inside the list.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
            auditView.setLayoutParams(params);
        }
    }

    private void removeAuditHeader() {
        // Only auditHeaderView is checked; mListView must already exist.
        if(auditHeaderView != null)
            mListView.removeHeaderView(auditHeaderView);
    }



}
