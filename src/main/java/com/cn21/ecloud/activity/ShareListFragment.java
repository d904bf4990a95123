/*
 * Fragment that shows a pull-to-refresh list of share tasks for one file, and shares that file
 * with a task's account when a row is tapped. onCreate reads the file and an optional image URI
 * from the arguments. onCreateView wires the list to the adapter and listeners. onActivityCreated
 * creates the ShareManager with its result callback and then starts the first load. Loading runs
 * as a LoadActivitiesTask registered with the host activity. The listeners and the task reach back
 * into package-visible fields such as taskList, mListView and shareTaskManager.
 */
package com.cn21.ecloud.activity;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cn21.base.log.Logger2;
import com.cn21.corp.cloud.R;
import com.cn21.ecloud.activity.fragment.TrackedFragment;
import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.analysis.bean.TaskInfo;
import com.cn21.ecloud.analysis.bean.TaskList;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.family.ShareManager;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.ui.TaskInfoAdapter;
import com.cn21.ecloud.ui.widget.XListView;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.ecloud.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({"ValidFragment"})
public class ShareListFragment extends TrackedFragment {
    TaskInfoAdapter adapter;
    boolean hasLoaded = false;
    private Uri imageUri = null;
    XListView.XListViewListener refreshListener = new ActivityListRefreshListener(this);
    XListView mListView = null;
    ShareManager shareTaskManager;
    private ShareManager.ShareCallback shareTaskListener;
    private File shareFile;
    TaskList taskList;
    private List<TaskInfo> taskInfos = new ArrayList<>(1);

    // Returns the shared file's _id, or -1 when the arguments carried no file.
    final long getFileId() {
        return this.shareFile != null ? this.shareFile._id : -1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with an arguments Bundle holding shareFile; imageUrl is
        // optional.
        this.shareFile = (File) getArguments().getSerializable("shareFile");
        String uriString = getArguments().getString("imageUrl");
        // A missing or empty imageUrl leaves imageUri null.
        if (!TextUtils.isEmpty(uriString)) {
            this.imageUri = Uri.parse(uriString);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout params from the XML are not resolved
        // against the container.
        View view = inflater.inflate(R.layout.spesific_list_fragment, null);
        this.mListView = (XListView) view.findViewById(R.id.listview);
        // The list is given whatever the adapter field holds at this moment.
        this.mListView.setAdapter(this.adapter);
        this.mListView.setXListViewListener(this.refreshListener);
        // Hides the last-refresh time.
        this.mListView.setRefreshTimeVisibility(View.GONE);
        this.mListView.setFooterDividersEnabled(false);
        this.mListView.setPullRefreshEnable(true);
        this.mListView.setOnItemClickListener(new ShareItemClickListener(this));
        return view;
    }

    public void refresh() {
        loadShareTasks();
    }

    // Stops both the refresh and load-more indicators and re-enables pull refresh. mListView must
    // already be set by onCreateView.
    final void finishListRefresh() {
        this.mListView.stopRefresh();
        this.mListView.stopLoadMore();
        this.mListView.setPullRefreshEnable(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host activity must be a BaseActivity. The callback is attached before the first load
        // so that share results reach this fragment.
        this.shareTaskManager = new ShareManager((BaseActivity) getActivity());
        this.shareTaskListener = new ShareResultCallback(this);
        this.shareTaskManager.setCallback(this.shareTaskListener);
        loadShareTasks();
        Logger2.d("ActivitiesFragMent", "onActivityCreated()");
    }

    // Chooses a message for a share failure. Network exceptions are checked first. A null error,
    // or any error that is not an ECloudResponseException, gets the generic failure text.
    // Otherwise the server's reason code selects a specific string. For example, reason 57 gives
    // the over-limit message, 59, 60 and 63 all give the information-security message, and
    // unlisted reasons get the generic server message.
    final String getErrorMessage(Throwable error) {
        if (error != null && NetworkUtils.isNetworkException((Exception) error)) {
            return getString(R.string.network_exception);
        }
        if (error == null || !(error instanceof ECloudResponseException)) {
            return "分享失败";
        }
        switch (((ECloudResponseException) error).getReason()) {
            case 2:
                return getString(R.string.share_result_alreadyErrorMessage);
            case 3:
                return getString(R.string.share_result_fileNotFoundErrorMessage);
            case 57:
                return getString(R.string.share_result_overLimitedErrorMessage);
            case 59:
            case 60:
            case 63:
                return getString(R.string.share_result_infoSecurityErrorMessage);
            default:
                return CommonUtils.getUnknownServerErrorMessage();
        }
    }

    // Each call starts a new load task and registers it with the host activity through addRequest.
    private void loadShareTasks() {
        ((BaseActivity) getActivity()).addRequest(new LoadActivitiesTask(this, (BaseActivity) getActivity()).execute(new Void[0]));
    }
}
