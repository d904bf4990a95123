/*
 * Fragment that lists a remote device's download tasks and lets the user start, pause and delete
 * them, either one at a time or in an edit mode with multiple selection. DeviceTaskListLoader
 * fetches the tasks, and DeviceTaskUpdateTask sends changes as a target status code; both run on
 * the activity's network executor. The adapter and the selection manager are created by the first
 * notifyDataSetChanged call, so edit mode and back handling do nothing until data has been shown.
 * The inner MenuFooterProvider supplies the header, the selection header, the footer views and the
 * popup menu, and its small listener classes call back into this fragment.
 */
package com.cn21.ecloud.home.fragment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.activity.fragment.BackPressHandler;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.common.adapter.RangeSelectionManager;
import com.cn21.ecloud.common.base.ModeObserver;
import com.cn21.ecloud.common.viewfactory.ViewFactory;
import com.cn21.ecloud.filemanage.ui.FileFragmentBase;
import com.cn21.ecloud.home.adapter.GatewayDownloadAdapter;
import com.cn21.ecloud.ui.menu.RightMenuView;
import com.cn21.ecloud.ui.widget.XListView;
import com.cn21.sdk.family.netapi.bean.DeviceTaskInfo;

import java.util.ArrayList;
import java.util.List;

public class RemoteDownloadFragment extends FileFragmentBase implements BackPressHandler {

    @InjectView(R.id.listview)
    XListView mListView;
    /**
     * Set in onCreate from getActivity(). The loaders, the confirmation dialogs and the popup menu
     * are all built with it.
     */
    BaseActivity activity;
    private View rootView;

    /**
     * Read from the arguments in onCreate, replaced by the saved state when there is one, and
     * written back in onSaveInstanceState.
     */
    String deviceId;
    String deviceName;

    /**
     * Passed to the adapter on every notifyDataSetChanged call. showMenu checks it to decide
     * whether the select item is offered.
     */
    List<DeviceTaskInfo> taskList;

    /**
     * Taken from the adapter when the adapter is first created and null until then. enterEditMode,
     * exitEditMode and handleBackPress check for that null.
     */
    RangeSelectionManager selectionManager;
    GatewayDownloadAdapter adapter;
    /**
     * Handed to the adapter when notifyDataSetChanged creates it.
     */
    GatewayDownloadAdapter.ItemActionListener itemActionListener = new DownloadTaskActionListener(this);

    protected XListView.XListViewListener listViewListener = new DownloadListRefreshListener(this);

    /**
     * One provider per fragment. getPresenter returns it, so its cached views and popup live as
     * long as the fragment.
     */
    MenuFooterProvider viewFactory = new MenuFooterProvider();

    /**
     * Static entry that forwards to startTask for the given fragment.
     */
    static void access$3100(RemoteDownloadFragment fragment, DeviceTaskInfo task) {
        fragment.startTask(task);
    }

    /**
     * Static entry that forwards to pauseTask for the given fragment.
     */
    static void access$3500(RemoteDownloadFragment fragment, DeviceTaskInfo task) {
        fragment.pauseTask(task);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (BaseActivity) getActivity();
        // getArguments() must not be null here. Saved state, when present, overrides these values
        // below.
        deviceId = getArguments().getString("deviceId");
        deviceName = getArguments().getString("deviceName");
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getString("deviceId");
            deviceName = savedInstanceState.getString("deviceName");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("deviceId", deviceId);
        outState.putString("deviceName", deviceName);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The list gets the existing adapter, if any. Otherwise the adapter is attached by the
        // first notifyDataSetChanged call, once task data exists.
        rootView = inflater.inflate(R.layout.file_list, null);
        ButterKnife.inject(this, rootView);
        mListView.setXListViewListener(listViewListener);
        mListView.setPullLoadEnable(false);
        mListView.setAdapter(adapter);
        mListView.setFooterViewEnable(true);
        mListView.setFooterDividersEnabled(false);
        int parallaxHeight = (int)getActivity().getResources()
                .getDimension(R.dimen.refresh_height);
        mListView.autoRefresh(parallaxHeight);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        // Reloads the task list each time the fragment resumes, using the device id restored in
        // onCreate.
        loadTaskList(deviceId);
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public ViewFactory getPresenter() {
        return viewFactory;
    }

    @Override
    public boolean handleBackPress() {
        // Consumes the back press only in selection mode, where it leaves edit mode. Otherwise it
        // returns false and leaves the press to the host.
        boolean ret = false;
        if (selectionManager != null && selectionManager.isSelectionMode()) {
            exitEditMode();
            ret = true;
        }
        return ret;
    }

    final void enterEditMode() {
        // Does nothing before the first notifyDataSetChanged, since selectionManager is null until
        // then. Any expanded row is collapsed before the list is redrawn.
        if (selectionManager != null) {
            selectionManager.setSelectedState(true);
            adapter.clearExpanded();
            notifyDataSetChanged();
            this.notifyModeChanged(ModeObserver.Mode.EDIT);
        }
    }

    final void exitEditMode() {
        if (selectionManager != null) {
            // Clears the selection before leaving selection state, so a later enterEditMode starts
            // with nothing selected.
            selectionManager.selectAll(false);
            selectionManager.setSelectedState(false);
            notifyDataSetChanged();
            this.notifyModeChanged(ModeObserver.Mode.NORMAL);
        }
    }

    private void notifyModeChanged(ModeObserver.Mode mode) {
        // mObservers may be null. Observers are called in list order.
        if (this.mObservers != null) {
            for (ModeObserver observer : this.mObservers) {
                observer.onModeChanged(mode);
            }
        }
    }

    final void notifyDataSetChanged() {
        // The first call builds the adapter, attaches it, adds the empty view and takes the
        // selection manager from it. Later calls only pass in the current taskList and refresh.
        // mListView must already be injected, so the first call has to come after onCreateView.
        if (adapter == null) {
            adapter = new GatewayDownloadAdapter(getActivity(),
                    taskList, itemActionListener);
            mListView.setAdapter(adapter);
            ensureEmptyView();
            if (selectionManager == null) {
                selectionManager = adapter.getSelection();
            }
        }
        adapter.setTaskList(taskList);
        adapter.notifyDataSetChanged();
    }

    final void startTask(DeviceTaskInfo task) {
        // Acts only on a task whose status is 3 or 4, and submits status 1 for that task alone.
        long status = task.status;
        if (status == 3L ||
            status == 4L) {
            List<DeviceTaskInfo> selected = new ArrayList<DeviceTaskInfo>(5);
            selected.add(task);
            submitStatusUpdate(deviceId, selected, 1L);
        }
    }

    final void pauseTasks(List<DeviceTaskInfo> tasks) {
        // An empty list sends no request. The same holds for startTasks and deleteTasks.
        if (!tasks.isEmpty()) {
            submitStatusUpdate(deviceId, tasks, 3L);
        }
    }

    final void pauseTask(DeviceTaskInfo task) {
        // Acts only on a task whose status is 1 or 2, and submits status 3 for that task alone.
        long status = task.status;
        if (status == 1L ||
            status == 2L) {
            List<DeviceTaskInfo> selected = new ArrayList<DeviceTaskInfo>(5);
            selected.add(task);
            submitStatusUpdate(deviceId, selected, 3L);
        }
    }

    final void startTasks(List<DeviceTaskInfo> tasks) {
        if (!tasks.isEmpty()) {
            submitStatusUpdate(deviceId, tasks, 1L);
        }
    }

    /**
     * Unlike startTask and pauseTask, this has no status check: any task is sent status 5, and the
     * adapter's expanded rows are then collapsed.
     */
    final void deleteTask(DeviceTaskInfo task) {
        List<DeviceTaskInfo> selected = new ArrayList<DeviceTaskInfo>(5);
        selected.add(task);
        submitStatusUpdate(this.deviceId, selected, 5L);
        adapter.clearExpanded();
    }

    final void deleteTasks(List<DeviceTaskInfo> tasks) {
        if (!tasks.isEmpty()) {
            submitStatusUpdate(deviceId, tasks, 5L);
        }
    }


    /**
     * Each call starts a new loader for the given device id and registers the request with the
     * activity through addRequest.
     */
    final void loadTaskList(String deviceId) {
        DeviceTaskListLoader taskListLoader =
                new DeviceTaskListLoader(this, activity, deviceId);
        activity.addRequest(taskListLoader.executeOn(
                this.activity.getNetworkExecutor(),
                new Void[0]));
    }

    /**
     * Shared by every start, pause and delete path. One DeviceTaskUpdateTask carries the whole
     * list and the target status, which in this class is 1, 3 or 5.
     */
    private void submitStatusUpdate(String deviceId, List<DeviceTaskInfo> tasks, long status) {
        DeviceTaskUpdateTask task = new DeviceTaskUpdateTask(this, activity, tasks, deviceId, status);
        activity.addRequest(task.executeOn(
                activity.getNetworkExecutor(),
                new Void[0]));
    }

    /**
     * Reorders the given list in place and returns the same object: status 2 first, then 1, then 3
     * or 4, then 7, with each group keeping its original order. Tasks with any other status are
     * dropped. For example, statuses [7, 1, 5, 2, 3] become [2, 1, 3, 7]. A null list is returned
     * as null.
     */
    final List<DeviceTaskInfo> sortTasksByStatus(List<DeviceTaskInfo> tasks) {
        List<DeviceTaskInfo> ret = tasks;
        if (ret != null) {
            List<DeviceTaskInfo> runningList = new ArrayList<DeviceTaskInfo>(5);
            List<DeviceTaskInfo> waitingList = new ArrayList<DeviceTaskInfo>(5);
            List<DeviceTaskInfo> pausedList = new ArrayList<DeviceTaskInfo>(5);
            List<DeviceTaskInfo> doneList = new ArrayList<DeviceTaskInfo>(5);
            for (DeviceTaskInfo task : tasks) {
                if (task.status == 2L) {
                    runningList.add(task);
                } else if (task.status == 1L) {
                    waitingList.add(task);
                } else if (task.status == 3L ||
                        task.status == 4L) {
                    pausedList.add(task);
                } else if (task.status == 7L) {
                    doneList.add(task);
                }
            }
            // ret is the caller's own list, so clearing it empties what the caller holds until the
            // groups are added back.
            ret.clear();
            ret.addAll(runningList);
            ret.addAll(waitingList);
            ret.addAll(pausedList);
            ret.addAll(doneList);
        }
        return ret;
    }

    /**
     * Works only once per list, guarded by getEmptyView. The empty view is inflated, its button is
     * shown and wired to DownloadRefreshClickListener, and the view fills its parent and centres
     * its content.
     */
    private void ensureEmptyView() {
        Context ctx = getActivity();
        if (this.mListView.getEmptyView() == null) {
            View emptyView = LayoutInflater.from(ctx).inflate(R.layout.empty_view, null);
            TextView btn = (TextView) emptyView.findViewById(R.id.empty_btn);
            TextView txt = (TextView) emptyView.findViewById(R.id.empty_txt);
            txt.setText("还是空的哦  \n 快点下载文件吧~");
            btn.setVisibility(View.VISIBLE);
            btn.setOnClickListener(new DownloadRefreshClickListener(this));
            LinearLayout layout = (LinearLayout) emptyView;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layout.setLayoutParams(params);
            layout.setGravity(Gravity.CENTER);
            // The empty view has to be in the view hierarchy for the list to show it. Without a
            // parent it is registered but never added.
            ViewGroup parent = (ViewGroup) mListView.getParent();
            if (parent != null) {
                parent.addView(layout);
            }
            mListView.setEmptyView(layout);
        }
    }

    /*
     *  --------------- inner classes --------------------------
     */
    class MenuFooterProvider implements ViewFactory {
        // Outer fragment, used by the click listeners of this provider
        final RemoteDownloadFragment fragment = RemoteDownloadFragment.this;

        /**
         * Replaced by a new PopupWindow on every showMenu call; dismissMenu acts on the latest
         * one.
         */
        private PopupWindow popupWindow;
        /**
         * Built on the first showMenu call and reused after that.
         */
        private RightMenuView rightMenu;

        /**
         * Each view below is inflated on its first request and cached, so its listeners are
         * attached only once.
         */
        private View headerView;
        private View selectHeaderView;
        private View footerView;

        @Override
        public View createHeaderView(LayoutInflater inflater, ViewGroup container) {
            // This view is also the anchor for showMenu, which reads its width, so it must be
            // created before the menu is shown.
            if (headerView == null) {
                headerView = inflater.inflate(R.layout.simple_imgv, null);
                headerView.setOnClickListener(new RemoteDownloadRefreshClickListener(this));
            }
            return headerView;
        }

        @Override
        public View createItemView(LayoutInflater inflater, ViewGroup container) {
            // Returns the selection header with its count title and its cancel and select-all
            // buttons, not a list row.
            if (selectHeaderView == null) {
                selectHeaderView = inflater.inflate(R.layout.header_show_count, null);
                View cancelBox = selectHeaderView.findViewById(R.id.cancle_tv);
                cancelBox.setOnClickListener(new CancelClickListener(this));

                TextView selectBox = (TextView) selectHeaderView.findViewById(R.id.select_tv);
                selectBox.setOnClickListener(new SelectAllClickListener(this));
            }
            return selectHeaderView;
        }

        /**
         * Needs createEmptyView to have run, because footerView is read whenever the selection
         * header exists.
         */
        public void updateSelectionUi() {
            if (selectHeaderView != null) {
                TextView titleView = (TextView) selectHeaderView.findViewById(R.id.title_tv);
                titleView.setText(String.format("已选择%d个", selectionManager.getSelectedPositions().size()));
                TextView selectAllView = (TextView) selectHeaderView.findViewById(R.id.select_tv);
                if (selectionManager.isAllSelected()) {
                    selectAllView.setText(R.string.unselect_all);
                } else {
                    selectAllView.setText(R.string.select_all);
                }

                List<DeviceTaskInfo> selected = adapter.getSelectedTasks();
                View btnStart = footerView.findViewById(R.id.transport_start_layout);
                View btnPause = footerView.findViewById(R.id.transport_pause_layout);
                View btnDel = footerView.findViewById(R.id.transport_delete_layout);
                // Start stays enabled only if every selected task has status 3 or 4, and pause
                // only if every one has status 1 or 2. Delete is enabled for any non-empty
                // selection. For example, statuses {3, 1} disable both start and pause but leave
                // delete on.
                if (selected.isEmpty()) {
                    btnStart.setEnabled(false);
                    btnPause.setEnabled(false);
                    btnDel.setEnabled(false);
                } else {
                    btnStart.setEnabled(true);
                    btnPause.setEnabled(true);
                    btnDel.setEnabled(true);
                    for (DeviceTaskInfo task : selected) {
                        if (task.status != 3L && task.status != 4L) {
                            btnStart.setEnabled(false);
                        }
                        if (task.status != 1L && task.status != 2L) {
                            btnPause.setEnabled(false);
                        }
                    }
                }
            }
        }

        @Override
        public View createEmptyView(LayoutInflater inflater, ViewGroup container) {
            // Returns the start, pause and delete footer. Each button's listener reads
            // adapter.getSelectedTasks() at click time.
            if (footerView == null) {
                footerView = inflater.inflate(R.layout.footer_transfer_tab, null);
                footerView.findViewById(R.id.transport_start_layout).setOnClickListener(new StartClickListener(this));
                footerView.findViewById(R.id.transport_pause_layout).setOnClickListener(new PauseClickListener(this));
                footerView.findViewById(R.id.transport_delete_layout).setOnClickListener(new DeleteClickListener(this));
            }
            return footerView;
        }

        /**
         * Position of the select item in rightMenu; the attribute item follows it at index 1.
         */
        private final int selectItemIndex = 0;
        private final int attributeItemIndex = 1;

        final void showMenu() {
            if (rightMenu == null) {
                rightMenu = new RightMenuView(activity)
                        .addItem(R.drawable.menu_select_normal, "选择", new SelectMenuItemListener(this))
                        .addItem(R.drawable.attribute_selector, "属性", new AttributeMenuItemListener(this));
            }

            // The select item is offered only when there are tasks; with a null or empty taskList
            // it is removed.
            if (taskList != null && taskList.size() > 0) {
                rightMenu.setItem(selectItemIndex, 0, null, null);
            } else {
                rightMenu.removeItem(selectItemIndex);
            }
            popupWindow = new PopupWindow(rightMenu.getContentView(),
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setBackgroundDrawable(new ColorDrawable());

            // Dims the whole window to 0.9 alpha while the menu is open; MenuDismissListener sets
            // it back to 1.0.
            WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
            params.alpha = 0.9f;
            getActivity().getWindow().setAttributes(params);

            popupWindow.setOnDismissListener(new MenuDismissListener(this));

            // Moves the popup left by the menu width, then right by the corner-edge size plus half
            // the anchor width. For example, a width of 300, an edge of 20 and a 100 px header
            // give -300 + 20 + 50 = -230.
            int xoff = -getResources().getDimensionPixelSize(R.dimen.right_top_menu_width)
                    + getResources().getDimensionPixelSize(R.dimen.right_top_menu_sharp_corner_edge) + headerView.getWidth() / 2;
            // Negative, so the popup moves up by right_top_menu_yoff from its usual place below
            // the anchor.
            int yoff = -getResources().getDimensionPixelSize(R.dimen.right_top_menu_yoff);

            popupWindow.showAsDropDown(headerView, xoff, yoff);
        }

        final void dismissMenu() {
            // Does nothing when no menu has been shown yet.
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        }

    }

}
