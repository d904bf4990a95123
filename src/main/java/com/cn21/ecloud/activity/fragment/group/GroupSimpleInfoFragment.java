/*
 * Reads groupNumber from the arguments, then, once the activity exists, searches for it and fills
 * the name, number, member and memo views from the first result, revealing the join button. The
 * button opens GroupAuthenticationActivity. A RESULT_OK with data, once a group has been shown,
 * makes requestJoin send the returned message for that group's id. Both requests run as
 * BaseAsyncTask on the activity's network executor and are passed to addRequest. Their results are
 * ignored once the activity is gone or finishing.
 */
package com.cn21.ecloud.activity.fragment.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.activity.GroupAuthenticationActivity;
import com.cn21.ecloud.activity.fragment.TrackedFragment;
import com.cn21.ecloud.analysis.bean.GroupSpaceListV2;
import com.cn21.ecloud.analysis.bean.GroupSpaceV2;
import com.cn21.ecloud.analysis.bean.JoinGroupSpaceResult;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.ecloud.utils.NetworkUtils;

/**
 * Information about a group the user has not joined, found by its group number (the "groupNumber"
 * argument), with a button to ask to join it. The join message is typed in
 * GroupAuthenticationActivity.
 */
public class GroupSimpleInfoFragment extends TrackedFragment {
    /**
     * Links the message screen's result to the check in onActivityResult.
     */
    private static final int REQUEST_JOIN_MSG = 1;

    private String groupNumber;
    /**
     * Set only by showGroup; it stays null when nothing was found, and then onActivityResult sends
     * no join.
     */
    private GroupSpaceV2 groupSpace;
    private TextView nameText;
    private TextView numberText;
    private TextView membersText;
    private TextView memoText;
    private View joinButton;
    private View loadingView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments groupNumber stays null and is passed to the search as it is.
            groupNumber = getArguments().getString("groupNumber");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.group_simple_info, container, false);
        nameText = (TextView) view.findViewById(R.id.simple_group_name);
        numberText = (TextView) view.findViewById(R.id.simple_group_number);
        membersText = (TextView) view.findViewById(R.id.simple_group_members);
        memoText = (TextView) view.findViewById(R.id.simple_group_memo);
        joinButton = view.findViewById(R.id.simple_group_join);
        loadingView = view.findViewById(R.id.simple_group_loading);
        joinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(getActivity(), GroupAuthenticationActivity.class), REQUEST_JOIN_MSG);
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading starts here, after onCreateView has found the views that onPostExecute writes
        // to.
        loadGroup();
    }

    /**
     * The group is looked up by searching for its number; the first result is shown.
     */
    private void loadGroup() {
        // Assumes the host is a BaseActivity, which supplies the executor and addRequest.
        final BaseActivity activity = (BaseActivity) getActivity();
        BaseAsyncTask<Object, Void, GroupSpaceListV2> task = new BaseAsyncTask<Object, Void, GroupSpaceListV2>(activity) {
            private Exception error;

            @Override
            protected GroupSpaceListV2 doInBackground(Object... params) {
                try {
                    ensureEcloudService();
                    return ecloudService.searchGroupSpaces(groupNumber, 1, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Kept so that onPostExecute can tell a network failure apart from a group
                    // that was not found.
                    error = e;
                }
                return null;
            }

            @Override
            protected void onPostExecute(GroupSpaceListV2 result) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // Hidden on every outcome, success or failure.
                loadingView.setVisibility(View.GONE);
                // An empty list and any failure other than a network exception both end in the
                // same not-found toast.
                if (result != null && !result.groupSpaceList.isEmpty()) {
                    showGroup(result.groupSpaceList.get(0));
                } else if (error != null && NetworkUtils.isNetworkException(error)) {
                    CommonUtils.showToast(getActivity(), getString(R.string.network_exception));
                } else {
                    CommonUtils.showToast(getActivity(), "群空间不存在");
                }
            }
        };
        // The empty array is the task's params; doInBackground reads none of them.
        activity.addRequest(task.executeOn(activity.getNetworkExecutor(), new Object[0]));
    }

    private void showGroup(GroupSpaceV2 group) {
        groupSpace = group;
        nameText.setText(group.groupName);
        numberText.setText("群号：" + group.groupNumber);
        membersText.setText("成员：" + group.memberCount + "/" + group.maxMemberCount);
        memoText.setText(group.memo);
        joinButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All four checks must hold; a cancelled message screen, missing data or no shown group
        // sends nothing.
        if (requestCode == REQUEST_JOIN_MSG && resultCode == Activity.RESULT_OK && data != null && groupSpace != null) {
            // The typed message arrives under the "JoinMsg" extra.
            requestJoin(groupSpace.groupSpaceId, data.getStringExtra("JoinMsg"));
        }
    }

    /**
     * Sends the join request with the typed message; the group's owner then accepts or rejects it.
     */
    private void requestJoin(final long groupSpaceId, final String joinMsg) {
        // groupSpaceId and joinMsg are final so the anonymous task can capture them.
        final BaseActivity activity = (BaseActivity) getActivity();
        BaseAsyncTask<Object, Void, JoinGroupSpaceResult> task = new BaseAsyncTask<Object, Void, JoinGroupSpaceResult>(activity) {
            @Override
            protected JoinGroupSpaceResult doInBackground(Object... params) {
                try {
                    ensureEcloudService();
                    return ecloudService.joinGroupSpace(groupSpaceId, joinMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(JoinGroupSpaceResult result) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // Any non-null result counts as sent and disables the button, so the request is
                // not repeated from this screen; null, from any exception, shows the failure toast
                // and leaves the button enabled.
                if (result != null) {
                    CommonUtils.showToast(getActivity(), "申请已发送，请等待群主审核");
                    joinButton.setEnabled(false);
                } else {
                    CommonUtils.showToast(getActivity(), "申请加入失败");
                }
            }
        };
        activity.addRequest(task.executeOn(activity.getNetworkExecutor(), new Object[0]));
    }
}
