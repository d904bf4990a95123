/*
 * Shows the transfers of one space that are not finished yet and lets the user pause, resume,
 * select and delete them. While resumed, a Handler posts the fragment itself every 1000 ms, and
 * each run rebuilds ProgressData entries from the transfer manager's task list, sorts and groups
 * them, drops state 4, and pushes the result through a lazily built chain of
 * TransferingListWorker, CheckableAdapter and BaseAdapterWrapper. Row events reach
 * ListWorkerCallback, and toolbar clicks reach TabViewHelper; both turn user actions into
 * pauseTask or resumeTask calls on the same manager. Entering selection mode stops the polling so
 * row positions stay put, and leaving it restarts polling at once.
 */
package com.cn21.ecloud.activity.fragment.transfer;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.activity.fragment.BackPressHandler;
import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.base.AppConstants;
import com.cn21.ecloud.bean.ProgressData;
import com.cn21.ecloud.common.base.ModeObserver;
import com.cn21.ecloud.common.adapter.CheckableAdapter;
import com.cn21.ecloud.common.adapter.RangeSelectionManager;
import com.cn21.ecloud.common.adapter.BaseAdapterWrapper;
import com.cn21.ecloud.common.viewfactory.ViewFactory;
import com.cn21.ecloud.filemanage.ui.FileFragmentBase;
import com.cn21.ecloud.netapi.SpaceInfo;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.service.CorpManager;
import com.cn21.ecloud.service.UserPrivilegeManager;
import com.cn21.ecloud.transfer.DownloadContext;
import com.cn21.ecloud.transfer.TransferManager;
import com.cn21.ecloud.transfer.TransferUtil;
import com.cn21.ecloud.transfer.UploadContext2;
import com.cn21.ecloud.transfer.exception.TransferException;
import com.cn21.ecloud.ui.listworker.TransferingListWorker;
import com.cn21.ecloud.ui.menu.RightMenuView;
import com.cn21.ecloud.ui.widget.BottomMenu;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.ui.widget.ThreeTabView;
import com.cn21.ecloud.ui.widget.XListView;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.sdk.transfer.BaseTransferManager;
import com.cn21.transfer.TaskInfo2;
import com.cn21.transfer.TransferItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 正在传输的文件列表界面
 *
 */
public class TransferingFileFragment extends FileFragmentBase
        implements BackPressHandler, Runnable {

    private final String TAG = "TransferingFileFragment";

    /**
     * Filled by the injector during onCreateView and still null before that, which is why
     * reloadTasks and showEmptyView check it.
     */
    @InjectView(R.id.listview)
    protected XListView mListView;
    private RelativeLayout mSpeedUpHeaderLayout;
    private TextView mSpeedUpText;
    private TextView mOpenVIPBtn;
    private TextView mErrorTipText;
    private View errorTipContainer;
    protected BaseAdapterWrapper listAdapter;
    private ThreeTabView tabView;
    /**
     * Created with the fragment rather than in onCreateView, so getPresenter and reloadTasks can
     * use it before any view exists; the views it caches outlive a recreated list view.
     */
    TabViewHelper tabHelper = new TabViewHelper();
    Handler handler;
    ArrayList<ProgressData> visibleDatas = null;//要显示的item数据
    List<ProgressData> pendingDeleteDatas = null;//待删除的item数据
    final RangeSelectionManager selectionState = new RangeSelectionManager(-1, -1, null);//多选状态
    Context mContext;
    private TaskStateListener taskStateListener;
    /**
     * Scratch map that is rebuilt on every reload; its values are what get sorted.
     */
    private HashMap<Long, ProgressData> datasById = null;
    TransferManager transferManager = null;
    /**
     * Every task in display order, including state-4 entries, which visibleDatas then leaves out.
     */
    private ArrayList<ProgressData> sortedDatas = null;
    private SpaceInfo spaceToken;
    /**
     * checkErrorTip runs at the end of reloadTasks only while this is true.
     */
    boolean firstLoad = true;
    /**
     * Tasks with state 5 from the latest reload; checkErrorTip uses them to decide whether the
     * feedback tip shows.
     */
    private ArrayList<ProgressData> failedDatas = new ArrayList<ProgressData>();
    TransferingListWorker listWorker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments spaceToken stays null; it is passed to getTransferService as it is,
        // and updateSpeedUpHeader then hides the banner.
        if (getArguments() != null) {
            spaceToken = (SpaceInfo) getArguments().getSerializable("platformSpaceToken");
        }
        // The manager is chosen per space, and onNewIntent swaps it when the corp changes.
        transferManager = TransferUtil.getTransferService(spaceToken);
        sortedDatas = new ArrayList<ProgressData>();
        visibleDatas = new ArrayList<ProgressData>();
        pendingDeleteDatas = new ArrayList<ProgressData>();
        datasById = new HashMap<Long, ProgressData>();
        // Created in onCreate on the main thread, so the polling runs and the runnables posted by
        // TaskStateListener execute on the UI thread.
        handler = new Handler();
        taskStateListener = new TaskStateListener();
        // This listener stays registered until onDestroy calls removeListener.
        transferManager.addListener(taskStateListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // mContext is cast to BaseActivity below for the tab lookup and again in startDeleteTask,
        // so the host must be one.
        this.mContext = getActivity();

        View view = inflater.inflate(R.layout.transfer_file_list, null);
        ButterKnife.inject(this, view);

        errorTipContainer = view.findViewById(R.id.error_tip_container);
        mErrorTipText = (TextView) view.findViewById(R.id.error_tip_tv);
        view.findViewById(R.id.error_tip_closed_btn).setOnClickListener(mOnClickListener);
        errorTipContainer.setOnClickListener(mOnClickListener);

        mSpeedUpHeaderLayout = (RelativeLayout) view.findViewById(R.id.speed_up_header);
        mSpeedUpText = (TextView) view.findViewById(R.id.speed_up_text);
        mOpenVIPBtn = (TextView) view.findViewById(R.id.transfer_open_vip_btn);
        mOpenVIPBtn.setOnClickListener(new TransferingOpenVipClickListener(this));
        updateSpeedUpHeader();
        // The tab strip belongs to the host activity, not to this layout; updateTabCounts writes
        // into it on every poll.
        tabView = (ThreeTabView) ((BaseActivity) mContext).findViewById(R.id.transit_tab);
        mListView.setPullRefreshEnable(false);
        mListView.setPullLoadEnable(false);
        // Dropping the adapter and nulling listAdapter makes the next notifyDataSetChanged build a
        // fresh adapter chain for this newly inflated list view.
        mListView.setAdapter(null);
        listAdapter = null;
        mListView.setFooterViewEnable(true);
        mListView.setFooterDividersEnabled(false);

        if (tabHelper != null) {
            tabHelper.updateMoreButton();
        }

        /* reload all tasks for first time */
        reloadTasks();

        return view;
    }

    /**
     * Shows the speed-up banner only for a personal space: max-level users see the super-member
     * text without the VIP button, and everyone else sees the open-VIP prompt with the button. It
     * runs again on every onResume, so a privilege change appears on return.
     */
    private void updateSpeedUpHeader() {
        if (spaceToken == null || !spaceToken.isPersonalSpace()) {
            mSpeedUpHeaderLayout.setVisibility(View.GONE);
            return;
        }
        if (UserPrivilegeManager.getInstance().isMaxLevel()) {
            mOpenVIPBtn.setVisibility(View.GONE);
            mSpeedUpText.setText(getString(R.string.transfer_super_member_tips));
            mSpeedUpHeaderLayout.setVisibility(View.VISIBLE);
        } else {
            mOpenVIPBtn.setVisibility(View.VISIBLE);
            mSpeedUpText.setText(getString(R.string.transfer_open_vip_tips));
            mSpeedUpHeaderLayout.setVisibility(View.VISIBLE);
        }
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        boolean changeCorp = intent.getBooleanExtra("isChangeCorp", false);
        // On a corp switch the fragment moves to the current corp's space. The listener moves to
        // the new manager so completion tips come only from it, the old empty view is detached so
        // showEmptyView builds a new one, and the list stays empty until the next poll reloads it.
        if (changeCorp) {
            spaceToken = new SpaceInfo(2, CorpManager.getInstance().getCorpId());
            transferManager.removeListener(taskStateListener);
            transferManager = TransferUtil.getTransferService(spaceToken);
            transferManager.addListener(taskStateListener);
            if (mListView != null && mListView.getEmptyView() != null) {
                mListView.getEmptyView().setVisibility(View.GONE);
                mListView.setEmptyView(null);
            }
            if (visibleDatas != null) {
                visibleDatas.clear();
                notifyDataSetChanged();
            }
        }
    }

    public void onResume() {
        // Polling runs only between onResume and onPause.
        startPolling();
        updateSpeedUpHeader();
        super.onResume();
    }

    public void onPause() {
        super.onPause();
        stopPolling();
    }

    public void onDestroy() {
        super.onDestroy();
        transferManager.removeListener(taskStateListener);
    }

    private void startPolling() {
        // Removing first keeps at most one pending run, so a second startPolling cannot double the
        // poll rate.
        handler.removeCallbacks(this);
        handler.postDelayed(this, 1000);
    }

    private void stopPolling() {
        handler.removeCallbacks(this);
    }

    @Override
    public ViewFactory getPresenter() {
        // The host builds the more button, the selection header and the footer bar from tabHelper.
        return tabHelper;
    }

    /**
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {
        // The reload is skipped while the fragment is hidden, but the tab counts still update and
        // the loop keeps rescheduling itself until stopPolling or enterEdit removes it.
        if (isVisible()) {
            reloadTasks();
        }
        updateTabCounts();
        handler.postDelayed(this, 1000);
    }

    private void updateTabCounts() {
        // The second tab shows the manager's upload count and the third its download count.
        tabView.setSecondMsgNum(transferManager.uploadCount);
        tabView.setThirdMsgNum(transferManager.downloadCount);
    }

    /**
     * Rebuilds every derived list from fresh ProgressData objects on each call, so a state that
     * the click handlers set locally is replaced by the manager's own state on the next poll.
     */
    private void reloadTasks() {
        sortedDatas.clear();
        datasById.clear();
        failedDatas.clear();
        // With no manager all lists stay empty after the toast, so the list falls through to the
        // empty view.
        if (transferManager == null) {
            Toast.makeText(getActivity(), "获取任务列表失败", Toast.LENGTH_SHORT).show();
        } else {
            // Entries are keyed by id, so a duplicate id keeps only the last TaskInfo2.
            List<TaskInfo2> tasks = transferManager.getAllTaskInfos();
            for (TaskInfo2 taskInfo : tasks) {
                ProgressData data = new ProgressData();
                data.progressDataId = taskInfo.id;
                data.fileSize = taskInfo.item.getContentLength();
                data.transferedSize = taskInfo.item.getBytesDone();
                data.type = taskInfo.item.getType();
                data.fileName = taskInfo.name;
                data.state = taskInfo.state;
                data.time = taskInfo.item.getCreateTime();
                data.exception = taskInfo.error;
                data.runningSubState = taskInfo.waitReason;

                // Corp uploads carry an UploadContext2 too, so they take the upload branch.
                TransferItem transferItem = taskInfo.item;
                // Only downloads get a file id and thumbnail URL; any other item type keeps just
                // the fields copied above.
                if (transferItem instanceof DownloadContext) {
                    data.localPath = ((DownloadContext) transferItem).getDestFilePath();//本地路径
                    data.fileId = ((DownloadContext) transferItem).getFileId();
                    data.mThumbUrl = ((DownloadContext) transferItem).getFileUrl();
                } else if (transferItem instanceof UploadContext2) {
                    data.localPath = ((UploadContext2) transferItem).getLocalFilePath();
                }

                datasById.put(data.progressDataId, data);
            }

            // Copied into an array because the in-place sort below needs indexed swaps.
            Object[] mapValues = datasById.values().toArray();
            ProgressData[] dataArray = new ProgressData[mapValues.length];
            for (int i = 0; i < mapValues.length; i++)
                dataArray[i] = (ProgressData) mapValues[i];
            // 按时间从新到旧排序
            for (int i = 0; i < dataArray.length - 1; i++)
                for (int j = 0; j < dataArray.length - i - 1; j++) {
                    // Bubble sort that swaps only on a strict less-than, so entries with equal
                    // times keep their map iteration order; for example, times 5, 9, 7 end up as
                    // 9, 7, 5.
                    if (dataArray[j].time < dataArray[j + 1].time) {
                        ProgressData temp = dataArray[j];
                        dataArray[j] = dataArray[j + 1];
                        dataArray[j + 1] = temp;
                    }
                }
            ArrayList<ProgressData> completedList = new ArrayList<ProgressData>(5);
            ArrayList<ProgressData> unCompletedList = new ArrayList<ProgressData>(5);
            ArrayList<ProgressData> waitingList = new ArrayList<ProgressData>(5);
            ArrayList<ProgressData> errorsList = new ArrayList<ProgressData>(5);
            // The buckets keep the time order inside each group: state 2 first, then 1, then every
            // other state, with 4 last. State 5 is also copied into failedDatas for the error tip,
            // while other states in the catch-all, such as 0, are not.
            for (ProgressData d : dataArray) {
                if (d.state == 4) {
                    completedList.add(d);
                } else if (d.state == 2) {
                    unCompletedList.add(d);
                } else if (d.state == 1) {
                    waitingList.add(d);
                } else {
                    errorsList.add(d);
                    if (d.state == 5) {
                        failedDatas.add(d);
                    }
                }
            }
            sortedDatas.addAll(unCompletedList);
            sortedDatas.addAll(waitingList);
            sortedDatas.addAll(errorsList);
            sortedDatas.addAll(completedList);
        }

        visibleDatas.clear();
        for (ProgressData data : sortedDatas) {
            // Everything except state 4 is shown, so the visible order is state 2, then 1, then
            // the rest.
            if (data.state != 4) {
                visibleDatas.add(data);
            }
        }

        //无待传输文件，列表显示空
        if (visibleDatas.isEmpty() && mListView != null) {
            // Installs the empty view only once; after that the ListView shows or hides it by
            // itself as the adapter count changes.
            showEmptyView();
        }

        if (tabHelper != null) {
            tabHelper.updateMoreButton();
        }

        notifyDataSetChanged();
        if (firstLoad) {
            checkErrorTip();
        }
    }

    /**
     * 处理返回键事件
     *
     * @return boolean
     */
    @Override
    public boolean handleBackPress() {
        // An open delete confirmation is closed first, then selection mode is left; only when
        // neither applies does the back press go on to the host.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
            confirmDialog = null;
            return true;
        }
        if (selectionState.isSelectionMode()) {
            cancelEdit();
            return true;
        }
        return false;
    }

    /**
     * Kept so handleBackPress can close the delete confirmation.
     */
    BottomMenu confirmDialog;
    LoadingDialog loadingDialog;

    final void notifyDataSetChanged() {
        // The first call builds the chain: a worker over visibleDatas, a CheckableAdapter that
        // adds selectionState, and a BaseAdapterWrapper on top, with the worker also taking item
        // clicks; mListView must be injected by then. Later calls only refresh the data, reapply
        // the sticky positions and notify.
        if (listAdapter == null) {
            //创建并连接各个对象
            listWorker = new TransferingListWorker(mContext, visibleDatas, spaceToken, new ListWorkerCallback());
            CheckableAdapter checkedAdapter = new CheckableAdapter(listWorker, selectionState);
            listWorker.setStickyPositions(selectionState);
            listAdapter = new BaseAdapterWrapper(checkedAdapter);
            mListView.setAdapter(listAdapter);
            mListView.setOnItemClickListener(listWorker);
        } else {
            listWorker.refreshData(visibleDatas);
            listWorker.setStickyPositions(selectionState);
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Receives row events from TransferingListWorker and turns them into manager calls or
     * selection changes, redrawing through notifyDataSetChanged after each one.
     */
    class ListWorkerCallback
            implements TransferingListWorker.TaskListener {

        @Override
        public void onItemOptionClicked(TransferingListWorker.TaskItem2 d, int position) {
            notifyDataSetChanged();
            // Adapter positions leave out the list headers, so the header count is added; with one
            // header, position 3 scrolls to list position 4.
            final int headerCnt = mListView.getHeaderViewsCount();
            mListView.smoothScrollToPosition(headerCnt + position);
        }

        @Override
        public void onErrorLayoutClicked(List<TransferingListWorker.TaskItem2> failedItems) {
            // State is set to 2 on the local copy before the pause so the rows redraw at once; the
            // next reload overwrites it.
            for (TransferingListWorker.TaskItem2 task : failedItems) {
                task.progressData.state = 2;
                transferManager.pauseTask(task.progressData.progressDataId);
            }
            notifyDataSetChanged();
        }

        @Override
        public void onItemSelected(TransferingListWorker.TaskItem2 d, int position) {
            // In selection mode a tap toggles the row and updates the count header. Otherwise
            // states 0 and 5 are paused with the same local state change, and every other state is
            // resumed.
            if (selectionState != null && selectionState.isSelectionMode()) {
                selectionState.setSelected(position, !selectionState.isSelected(position));
                tabHelper.refreshHeader();
            } else {
                ProgressData data = d.progressData;
                if (data.state == 0 || data.state == 5) {
                    data.state = 2;
                    transferManager.pauseTask(data.progressDataId);
                } else {
                    transferManager.resumeTask(data.progressDataId);
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public void onItemClicked(TransferingListWorker.TaskItem2 d) {
            ProgressData data = d.progressData;

            // States 0 and 5 go to pauseTask and states 1 and 2 go to resumeTask; any other state,
            // such as 4, is ignored.
            switch (data.state) {
                case 0:
                    transferManager.pauseTask(data.progressDataId);
                    break;
                case 1:
                    transferManager.resumeTask(data.progressDataId);
                    break;
                case 2:
                    transferManager.resumeTask(data.progressDataId);
                    break;
                case 5:
                    transferManager.pauseTask(data.progressDataId);
                    break;
                default:
                    break;
            }
            notifyDataSetChanged();
        }

        @Override
        public void onItemDeleted(TransferingListWorker.TaskItem2 d) {
            final ProgressData data = d.progressData;
            // The shared pending list is cleared so the confirmation covers only this one row.
            pendingDeleteDatas.clear();
            pendingDeleteDatas.add(data);
            showDeleteConfirm(pendingDeleteDatas);
        }

        @Override
        public void onSelectAllChanged(Boolean checkAll) {
            notifyDataSetChanged();
            tabHelper.refreshHeader();
        }
    }

    final void showDeleteConfirm(List<ProgressData> datas) {
        // The dialog is anchored to the activity's decor view and kept in confirmDialog so back
        // can close it; datas goes to the confirm listener by reference.
        confirmDialog = new BottomMenu(getActivity(), getActivity().getWindow().getDecorView());
        confirmDialog.addHeader("确认删除？", null);
        confirmDialog.addItem("确定", new TransferingConfirmClickListener(this, datas));
        confirmDialog.show();
    }

    final void startDeleteTask() {
        BaseActivity activity = (BaseActivity) mContext;
        // The task is registered with the activity's addRequest and runs on the activity's
        // serial executor.
        activity.addRequest(new DeletePendingTask(this, activity).executeOn(activity.getSerialExecutor(), new Void[0]));
    }

    final void cancelEdit() {
        // Leaving selection mode clears all selections, restores the per-row more buttons and
        // tells the mode observers. Posting run right away restarts polling without waiting a
        // second, and removing callbacks first keeps it to a single pending run.
        if (selectionState != null) {
            selectionState.selectAll(false);
            selectionState.setSelectedState(false);
            listWorker.setShowMore(true);
            notifyDataSetChanged();
            notifyEditMode(ModeObserver.Mode.NORMAL);
            handler.removeCallbacks(this);
            handler.post(this);
        }
    }

    final void enterEdit() {
        // Entering selection mode hides the row more buttons, tells the observers and leaves room
        // at the list bottom. It also cancels the pending poll so no reload reorders rows while
        // selections, which are kept by position, are being made.
        if (selectionState != null) {
            selectionState.setSelectedState(true);
            listWorker.setShowMore(false);
            notifyDataSetChanged();
            notifyEditMode(ModeObserver.Mode.EDIT);
            mListView.setOutlineBottomMargin((int) (mContext.getResources().getDimension(R.dimen.transfer_operate_bottom)));
            handler.removeCallbacks(this);
        }
    }

    private void notifyEditMode(ModeObserver.Mode mode) {
        // mObservers comes from the base class and may be null here.
        if (mObservers != null) {
            for (ModeObserver observer : mObservers) {
                observer.onModeChanged(mode);
            }
        }
    }

    /**
     * Only completion is handled here; starts, stops, additions and removals show up through the
     * next poll instead.
     */
    class TaskStateListener implements TransferManager.TransferListener {
        final TransferingFileFragment fragment = TransferingFileFragment.this;

        @Override
        public void onTaskCompleted(BaseTransferManager manager, TaskInfo2 task) {
            // Posted to the main-thread handler because the manager may call back from another
            // thread.
            handler.post(new ShowCompleteTipTask(this, task));
        }

        @Override
        public void onTaskStarted(BaseTransferManager manager, long newTaskId) {

        }

        @Override
        public void onTaskRemoved(BaseTransferManager manager, TaskInfo2 task) {

        }

        @Override
        public void onTasksReady(BaseTransferManager manger) {

        }

        @Override
        public void onTaskStopped(BaseTransferManager manger, long taskId) {

        }

        @Override
        public void onTaskAdded(BaseTransferManager manger, long taskId) {
        }
    }

    /**
     * Passes each id to the manager in list order and changes no local state; the next poll shows
     * the result.
     */
    final void resumeTasks(List<ProgressData> datas) {
        for (ProgressData data : datas) {
            transferManager.resumeTask(data.progressDataId);
        }
    }

    /**
     * 暂停一个或者多个任务
     *
     * @param datas
     */
    public void pauseTasks(List<ProgressData> datas) {
        for (ProgressData data : datas) {
            transferManager.pauseTask(data.progressDataId);
        }
    }

    /**
     * 任务完成后显示提示
     *
     * @param finishedTaskInfo
     */
    void showCompleteTip(TaskInfo2 finishedTaskInfo) {
        // Type 0 names the downloaded tab and any other type the uploaded tab. The toast uses the
        // application object, so it does not depend on this fragment still having an activity.
        boolean isDownloadTask = finishedTaskInfo.item.getType() == 0;
        String tabName = isDownloadTask ? "已下载" : "已上传";
        String tip = "已完成的任务可到" + tabName + "列表查看";
        CommonUtils.showToast(ApplicationEx.application, tip);
    }

    private void checkErrorTip() {
        // The feedback tip shows only when there are state-5 failures and none of them is
        // retryable. One failure with an IOException hides it, while failures whose
        // ECloudResponseException reasons all fall outside the retryable set show it.
        if (failedDatas.size() > 0) {
            if (!hasRetryableFailure(failedDatas)) {
                showErrorTip("多次上传/下载不成功？点击反馈>");
            } else {
                hideErrorTip();
            }
        } else {
            hideErrorTip();
        }
    }

    private void showErrorTip(String tip) {
        // An empty tip keeps the previous text but still shows the container.
        if (!TextUtils.isEmpty(tip)) {
            mErrorTipText.setText(tip);
        }
        errorTipContainer.setVisibility(View.VISIBLE);
    }

    final void hideErrorTip() {
        errorTipContainer.setVisibility(View.GONE);
    }

    /**
     * Set by a field initializer, so it already exists when onCreateView attaches it to the tip
     * container and its close button.
     */
    private View.OnClickListener mOnClickListener = new ErrorTipClickListener(this);

    private void showEmptyView() {
        // Inflating needs the activity, so nothing happens once the fragment is detached.
        if (getActivity() == null) {
            return;
        }

        // Built only once per list view; onNewIntent clears it to force a rebuild.
        if (mListView.getEmptyView() == null) {
            LinearLayout emptyView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(
                    R.layout.empty_view, null);

            TextView tip = (TextView) emptyView.findViewById(R.id.empty_txt);
            tip.setText("没有正在传输的  \r\n文件哦~");
            emptyView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            emptyView.setGravity(Gravity.CENTER);
            ViewGroup grandParent = (ViewGroup) mListView.getParent();
            // Added to the list view's parent so it is laid out next to the list; without a parent
            // it is still registered but not attached.
            if (grandParent != null) {
                grandParent.addView(emptyView);
            }
            mListView.setEmptyView(emptyView);
        }
    }

    private boolean isRetryableError(ECloudResponseException e) {
        int errorCode = e.getReason();

        // Only these reason codes count as retryable; any other code makes the failure
        // non-retryable.
        if (errorCode == 90
                || errorCode == 4
                || errorCode == 5
                || errorCode == 86
                || errorCode == 59
                || errorCode == 64
                || errorCode == 261
                || errorCode == 60
                || errorCode == 63) {
            return true;
        }
        return false;
    }

    private boolean hasRetryableFailure(List<ProgressData> failedDatas) {
        // Returns true at the first retryable failure: an ECloudResponseException with a matching
        // reason, or any TransferException or IOException. Entries with no exception or another
        // exception type are skipped, and a null or empty list gives false.
        if (failedDatas != null) {
            for (ProgressData progressData : failedDatas) {
                Throwable e = progressData.exception;
                if (e != null) {
                    if (e instanceof ECloudResponseException) {
                        if (isRetryableError((ECloudResponseException) e)) {
                            return true;
                        }
                    } else if (e instanceof TransferException || e instanceof IOException) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Supplies the host with three views and caches each after its first inflate: the more button,
     * the selection header with cancel and select-all, and the footer with start, pause and delete
     * for the selection. Returning the cached instance is what lets updateMoreButton and
     * refreshHeader change views the host already shows.
     */
    class TabViewHelper implements ViewFactory {
        final TransferingFileFragment fragment = TransferingFileFragment.this;
        private PopupWindow popupWindow;
        private RightMenuView rightMenu;
        private View moreButtonView;
        private View headerView;
        private View footerView;

        @Override
        public View createHeaderView(LayoutInflater inflater, ViewGroup container) {
            if (moreButtonView == null) {
                moreButtonView = inflater.inflate(R.layout.simple_imgv, null);
                moreButtonView.setOnClickListener(new TransferingShowMenuClickListener(this));
            }
            return moreButtonView;
        }

        @Override
        public View createItemView(LayoutInflater inflater, ViewGroup container) {
            if (headerView == null) {
                headerView = inflater.inflate(R.layout.header_show_count, null);
                headerView.findViewById(R.id.cancle_tv).setOnClickListener(new CancelEditClickListener(this));
                headerView.findViewById(R.id.select_tv).setOnClickListener(new TransferingSelectAllClickListener(this));
            }
            return headerView;
        }

        public void refreshHeader() {
            if (headerView != null) {
                // Needs listWorker, so it must not run before the first notifyDataSetChanged; the
                // toggle label switches to unselect-all only when everything is selected.
                int count = listWorker.getSelectedData(selectionState).size();
                TextView tv = (TextView) headerView.findViewById(R.id.title_tv);
                tv.setText(String.format("已选择%d个", count));

                TextView selectionTv = (TextView) headerView.findViewById(R.id.select_tv);
                if (selectionState != null && selectionState.isAllSelected()) {
                    selectionTv.setText(R.string.unselect_all);
                } else {
                    selectionTv.setText(R.string.select_all);
                }
            }
        }

        @Override
        public View createEmptyView(LayoutInflater inflater, ViewGroup container) {
            if (footerView == null) {
                footerView = inflater.inflate(R.layout.footer_transfer_tab, null);
                footerView.findViewById(R.id.transport_start_layout).setOnClickListener(new ResumeSelectedClickListener(this));
                footerView.findViewById(R.id.transport_pause_layout).setOnClickListener(new PauseSelectedClickListener(this));
                footerView.findViewById(R.id.transport_delete_layout).setOnClickListener(new TransferingDeleteSelectedClickListener(this));
            }
            return footerView;
        }

        private void updateMoreButton() {
            // Relies on createHeaderView returning the cached button, whose layout root must be an
            // ImageView. With no visible rows it is disabled and shows the pressed image, while a
            // null visibleDatas leaves it enabled.
            final ImageView imgv = (ImageView) createHeaderView(LayoutInflater.from(mContext), null);
            if (visibleDatas != null && visibleDatas.isEmpty()) {
                imgv.setEnabled(false);
                imgv.setImageResource(R.drawable.header_more_pressed);
            } else {
                imgv.setEnabled(true);
                imgv.setImageResource(R.drawable.header_more_selector);
            }
        }

        final void showRightMenu() {
            if (rightMenu == null) {
                buildRightMenu();
            }
            // Any open popup is dismissed first so at most one exists, and the window is dimmed to
            // popupWindowAlpha before the menu shows.
            dismissRightMenu();
            popupWindow = new PopupWindow(rightMenu.getContentView(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // A background drawable is set so the focusable popup can be dismissed by touches
            // outside it.
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
            params.alpha = AppConstants.popupWindowAlpha;
            getActivity().getWindow().setAttributes(params);
            popupWindow.setOnDismissListener(new TransferingDismissListener(this));
            // x moves the menu left by its width, then right by the corner edge and half the
            // button width so its pointer sits over the button's center; a width of 160, an edge
            // of 20 and a 48-pixel button give -160 + 20 + 24 = -116.
            int x = -getResources().getDimensionPixelSize(R.dimen.right_top_menu_width)
                    + getResources().getDimensionPixelSize(R.dimen.right_top_menu_sharp_corner_edge)
                    + moreButtonView.getWidth() / 2;
            int y = -getResources().getDimensionPixelSize(R.dimen.right_top_menu_yoff);
            popupWindow.showAsDropDown(moreButtonView, x, y);
        }

        private void buildRightMenu() {
            // Built lazily once, with pause-all, start-all and select items, each handled by a
            // listener that holds this helper.
            rightMenu = new RightMenuView(mContext)
                    .addItem(R.drawable.transfer_rightmenu_pause_normal,
                            "全部暂停", new PauseAllMenuListener(this))
                    .addItem(R.drawable.transfer_rightmenu_begin_normal,
                            "全部开始", new StartAllMenuListener(this))
                    .addItem(R.drawable.menu_select_normal, "选择", new TransferingEditClickListener(this));
        }

        final void dismissRightMenu() {
            // Nulling the reference makes showRightMenu create a new popup next time.
            if (popupWindow != null) {
                popupWindow.dismiss();
                popupWindow = null;
            }
        }

        // 供同包的监听器访问外部Fragment
        TransferingFileFragment getFragment() {
            // Gives package listeners, such as the cancel-edit handler, access to the outer
            // fragment.
            return TransferingFileFragment.this;
        }
    }
}
