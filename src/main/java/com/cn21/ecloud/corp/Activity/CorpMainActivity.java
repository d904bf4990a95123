/*
 * Runs the corporate cloud main screen: a header bar, a two-tab switcher between the company file
 * tab and the collaboration folder tab, a floating upload button and an edit-mode footer. onCreate
 * sets the content view before building the header and tabs, and builds the header first because
 * adding the company tab refreshes header views. The company file fragment's presenter, used as a
 * ViewFactory, supplies the header, edit-mode and footer views. The activity listens on EventBus
 * and on a local transfer-status broadcast, and owns a Handler that hides the transfer header
 * after a delay; onDestroy releases all three.
 */
package com.cn21.ecloud.corp.Activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cn21.base.log.Logger2;
import com.cn21.corp.cloud.R;
import com.cn21.ecloud.family.UploadTabManager;
import com.cn21.ecloud.analysis.bean.TransferStatusBean;
import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.corp.fragment.CorpCompanyFileFragment;
import com.cn21.ecloud.corp.fragment.CorpShareFragment;
import com.cn21.ecloud.filemanage.a.FileListRequest;
import com.cn21.ecloud.filemanage.a.AlbumFileParams;
import com.cn21.ecloud.service.TransferRegistry;
import com.cn21.ecloud.service.TransferStatusService;
import com.cn21.ecloud.ui.widget.TwoTabView;
import com.cn21.ecloud.ui.widget.TwoTabView.TwoTabPosition;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.ecloud.utils.AppPreferences;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class CorpMainActivity extends BaseActivity {
    /**
     * Created in initTitleBar and read by refreshHeaderView, updateEditMode and
     * getTransferLocation, so none of these can run before onCreate builds it.
     */
    com.cn21.ecloud.ui.widget.HeaderBar titleBar;
    private TwoTabView tabView;
    private FrameLayout mFooterContainer;
    private com.cn21.ecloud.activity.fragment.tabs.FragmentTabSwitcher tabPagerAdapter;
    /**
     * Set in initCompanyFileTab to either the restored fragment or a new one; its presenter
     * supplies every header, action and footer view.
     */
    CorpCompanyFileFragment companyFileFragment;
    private CorpShareFragment collaborationFragment;
    ImageView uploadButton;
    float uploadButtonOriginalY = -1, uploadButtonTargetY = -1;
    /**
     * Space descriptor with type 2 and the current corp id, built in onCreate; showUploadMenu puts
     * it in the upload parameters and picks the root folder from its space checks.
     */
    com.cn21.ecloud.netapi.SpaceInfo spaceInfo;
    /**
     * Created in onCreate and set to null in onDestroy after its pending callbacks are removed.
     */
    private Handler mHandler;
    private UploadTabManager uploadMenu;
    View transferHeader;
    /**
     * This field and the listener, runnable and receiver fields below are built during
     * construction, before onCreate, and each is given this activity.
     */
    private View.OnClickListener mOnClickListener = new CorpMainClickListener(this);
    TwoTabView.OnTwoTabClickListener tabClickListener = new CorpMainTabChangeListener(this);

    private Runnable hideHeaderRunnable = new CorpMainRefreshRunnable(this);

    private BroadcastReceiver transferStatusReceiver = new CorpMainTransferStatusReceiver(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.corp_file_container);
        spaceInfo = new com.cn21.ecloud.netapi.SpaceInfo(2, com.cn21.ecloud.service.CorpManager.getInstance().getCorpId());
        // Header before tabs: initTabs adds the company tab, whose setup calls refreshHeaderView
        // and needs titleBar.
        initTitleBar();
        initTabs();
        mHandler = new Handler();
        uploadMenu = new UploadTabManager(this);
        // Reads back what onSaveInstanceState stored through uploadMenu when the activity is
        // recreated.
        uploadMenu.restoreState(savedInstanceState);
        // Lets the @Subscriber methods hideUploadMenu and confirmUpload receive tagged events;
        // onDestroy unregisters before anything else.
        EventBus.getDefault().register(this);

        //注册传输状态更新广播接收器
        registerTransferReceiver();
        TransferRegistry.get("corpTransfer");
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        unregisterTransferReceiver();
        // Drops a pending hideHeaderRunnable along with any other queued messages, so none of them
        // runs against a destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        uploadMenu.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    private void initTitleBar() {
        titleBar = new com.cn21.ecloud.ui.widget.HeaderBar(this);
        titleBar.h_left_rlyt.setOnClickListener(mOnClickListener);
        titleBar.transferLayout.setVisibility(View.VISIBLE);
        titleBar.h_title.setText(com.cn21.ecloud.service.CorpManager.getInstance().getCorpName());
        titleBar.h_bottom_line.setVisibility(View.GONE);
        titleBar.transferLayout.setOnClickListener(mOnClickListener);

        tabView = (TwoTabView) findViewById(R.id.corp_file_tab);
        tabView.setTexts("企业文件", "协作文件夹");
        tabView.setOnTabViewClickListener(tabClickListener);

        mFooterContainer = (FrameLayout)findViewById(R.id.footer_container);
        titleBar.rootContainer.getViewTreeObserver().addOnGlobalLayoutListener(new CorpCompanyFileLayoutListener(this));

        uploadButton = (ImageView) findViewById(R.id.upload_btn);
        uploadButton.setOnClickListener(mOnClickListener);
        // Role 3 never gets the upload button; onTabSelected and showUploadButton apply the same
        // rule.
        if (com.cn21.ecloud.service.CorpManager.getInstance().getUserRole() == 3) {
            uploadButton.setVisibility(View.GONE);
        } else {
            uploadButton.setVisibility(View.VISIBLE);
        }

        // Shows the last known status for space type 2 right away instead of waiting for the next
        // broadcast; null means there is nothing to show yet.
        TransferStatusBean bean = TransferStatusService.getStatusBean(2);
        if (bean != null) {
            updateTransferStatus(bean);
        }

        uploadButton.getViewTreeObserver().addOnGlobalLayoutListener(
                new CorpMainUploadButtonLayoutListener(this));
    }

    private void initTabs() {
        View v = findViewById(R.id.corp_tabs_content_frame);
        // Tabs are registered by position and tag; onTabChanged picks which one fills the content
        // frame.
        tabPagerAdapter = new com.cn21.ecloud.activity.fragment.tabs.FragmentTabSwitcher((ViewGroup) v, this);

        // Company files take position 0 and collaboration position 1 (the enum ordinals); the
        // first tab is then shown.
        initCompanyFileTab(TwoTabView.TwoTabPosition.FIRST_TAB.ordinal());
        initCollaborationTab(TwoTabView.TwoTabPosition.SECOND_TAB.ordinal());
        tabPagerAdapter.onTabChanged(TwoTabPosition.FIRST_TAB.ordinal());
    }

    private void initCompanyFileTab(int position) {
        String tag = tabTag(position);
        // After recreation the FragmentManager may already hold the fragment under this tag; only
        // a newly made fragment gets arguments, because a restored one keeps the arguments it was
        // given.
        CorpCompanyFileFragment compFileFrag = (CorpCompanyFileFragment)getSupportFragmentManager().findFragmentByTag(tag);
        if (compFileFrag == null) {
            compFileFrag = new CorpCompanyFileFragment();
            Bundle bl = new Bundle();

            com.cn21.ecloud.analysis.bean.Folder folder = new com.cn21.ecloud.analysis.bean.Folder();
            folder._id = com.cn21.ecloud.service.CorpManager.getInstance().getCorpFolderId();
            folder._name = "公司文件";
            bl.putSerializable("folder", folder);

            // Asks for the first page of 30 entries in the corp folder, sorted by the user's saved
            // sort field and direction, with extraParams matching spaceInfo in content (type 2,
            // same corp id).
            FileListRequest request = new FileListRequest();
            request.folderId = com.cn21.ecloud.service.CorpManager.getInstance().getCorpFolderId();
            request.folderName = "公司文件";
            request.mediaType = 0;
            request.fileType = 0;
            request.sortType = 15;

            request.orderBy = AppPreferences.getFileSortFieldName(this);
            request.descending = AppPreferences.isFileSortDescending(this);
            request.pageNum = 1;
            request.pageSize = 30;
            request.onlyFolders = true;
            request.extraParams = new com.cn21.ecloud.netapi.SpaceInfo(2, com.cn21.ecloud.service.CorpManager.getInstance().getCorpId());
            request.fromCache = false;
            request.recursive = true;
            bl.putSerializable("RequestParam", request);

            compFileFrag.setArguments(bl);
        }
        companyFileFragment = compFileFrag;
        // Attached on every call, so a restored fragment is also wired to this new activity
        // instance.
        companyFileFragment.addModeObserver(new CorpMainModeChangeListener(this));
        companyFileFragment.addScrollListener(new CorpMainProgressListener(this));
        tabPagerAdapter.addTab(position, compFileFrag, tag);
        // Needs both companyFileFragment, just assigned, and titleBar.
        refreshHeaderView();
    }

    /**
     * On the first tab the right frame is shown, but refreshHeaderView hides it again (GONE) if
     * the presenter or its header view is null. On the second tab it becomes INVISIBLE, which
     * keeps its space, and the upload button is hidden whatever the role.
     */
    final void onTabSelected(TwoTabPosition tabPosition) {
        if (TwoTabPosition.FIRST_TAB.equals(tabPosition)) {
            titleBar.rightFrame.setVisibility(View.VISIBLE);
            if (com.cn21.ecloud.service.CorpManager.getInstance().getUserRole() == 3) {
                uploadButton.setVisibility(View.GONE);
            } else {
                uploadButton.setVisibility(View.VISIBLE);
            }
            refreshHeaderView();
        } else {
            titleBar.rightFrame.setVisibility(View.INVISIBLE);
            hideUploadButton();
        }
        // The content switches only after the header and button state are updated.
        tabPagerAdapter.onTabChanged(tabPosition.ordinal());
    }

    private void initCollaborationTab(int position) {
        String tag = tabTag(position);
        // This local shadows the field of the same name; the field is assigned only at the end.
        CorpShareFragment collaborationFragment = (CorpShareFragment)getSupportFragmentManager().findFragmentByTag(tag);
        if (collaborationFragment == null) {
            collaborationFragment = new CorpShareFragment();
        }
        tabPagerAdapter.addTab(position, collaborationFragment, tag);
        this.collaborationFragment = collaborationFragment;
    }

    private String tabTag(int index) {
        // Yields, for example, CorpMainActivity_0 and CorpMainActivity_1; the tag stays the same
        // across recreation, which lets the init methods find restored fragments.
        return getClass().getSimpleName() + "_" + index;
    }

    @SuppressWarnings("deprecation")
    final void updateEditMode(com.cn21.ecloud.common.base.ModeObserver.Mode mode) {
        View actionView = null;
        com.cn21.ecloud.common.viewfactory.ViewFactory viewFactory = getFragmentActionProvider();
        if (viewFactory != null) {
            actionView = viewFactory.createItemView(getLayoutInflater(), titleBar.rootContainer);
        }
        switch (mode) {
            case EDIT:
                if (actionView != null) {
                    titleBar.defaultMenu.setVisibility(View.GONE);
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    lp.gravity = Gravity.CENTER_VERTICAL;
                    titleBar.rootContainer.addView(actionView, lp);
                }
                tabView.setSecondTextColor(getResources().getColor(R.color.gray));
                break;
            case NORMAL:
                titleBar.defaultMenu.setVisibility(View.VISIBLE);
                if (actionView != null) {
                    titleBar.rootContainer.removeView(actionView);
                }
                tabView.setSecondTextColor(getResources().getColor(R.color.blue_light_white_selector));
                break;
            default:
                break;
        }
    }

    private com.cn21.ecloud.common.viewfactory.ViewFactory getFragmentActionProvider() {
        // Null when there is no company fragment; callers then add no action views.
        return companyFileFragment != null ? companyFileFragment.getPresenter() : null;
    }

    final void updateFooterMode(com.cn21.ecloud.common.base.ModeObserver.Mode mode) {
        View actionView = null;
        com.cn21.ecloud.common.viewfactory.ViewFactory viewFactory = getFragmentActionProvider();
        if (viewFactory != null) {
            actionView = viewFactory.createEmptyView(getLayoutInflater(), mFooterContainer);
        }
        // Cleared before the switch, so every call starts from an empty footer, whatever the mode.
        mFooterContainer.removeAllViews();
        switch (mode) {
            // The footer becomes visible only when an action view exists, but the upload button is
            // hidden and the second tab disabled in every case, so tabs cannot be switched during
            // an edit.
            case EDIT:
                if (actionView != null) {
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    lp.gravity = Gravity.CENTER_VERTICAL;
                    mFooterContainer.addView(actionView, lp);
                    mFooterContainer.setVisibility(View.VISIBLE);
                }
                hideUploadButton();
                setSecondTabEnabled(false);
                break;

            case NORMAL:
                // Undoes EDIT; showUploadButton still keeps the button hidden for role 3.
                mFooterContainer.setVisibility(View.GONE);
                showUploadButton();
                setSecondTabEnabled(true);
                break;

            default:
                break;
        }
    }

    //刷新标题栏
    private void refreshHeaderView() {
        // Starts hidden and empty; only a non-null header view from the presenter makes the frame
        // visible again. companyFileFragment must already be set, because it is read without a
        // null check.
        titleBar.rightFrame.removeAllViews();
        titleBar.rightFrame.setVisibility(View.GONE);
        com.cn21.ecloud.common.viewfactory.ViewFactory viewFactory = companyFileFragment.getPresenter();
        if (viewFactory != null) {
            View header = viewFactory.createHeaderView(getLayoutInflater(), titleBar.rightFrame);
            if (header != null) {
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                lp.gravity = Gravity.CENTER;
                titleBar.rightFrame.addView(header, lp);
                titleBar.rightFrame.setVisibility(View.VISIBLE);
            }
        }
    }

    //更新上传、下载传输状态
    final void updateTransferStatus(TransferStatusBean statusBean) {
        titleBar.showTransferStatus(statusBean);
    }

    final int[] getTransferLocation() {
        // Filled with the indicator's on-screen x and y, in that order.
        int[] location = new int[2];
        titleBar.transferLayout.getLocationOnScreen(location);
        return location;
    }

    /**
     * Opens the upload picker for the corp root folder. onCreate builds spaceInfo with type 2, and
     * the chain below picks the root folder from whichever space check that passes.
     */
    final void showUploadMenu() {
        AlbumFileParams albumInfoParam = new AlbumFileParams();
        albumInfoParam.folderId = com.cn21.ecloud.service.CorpManager.getInstance().getCorpFolderId();
        albumInfoParam.folderName = "公司文件";
        Logger2.write2File(this.getClass().getName(), "showUploadMenu, folderId:"+albumInfoParam.folderId+", name:"+albumInfoParam.folderName, Logger2.LOG_FILE);
        albumInfoParam.folderPath = "公司文件/";
        albumInfoParam.extraParams = spaceInfo;
        // If none of the three space checks matches, rootFolderId and rootFolderName keep their
        // defaults.
        if (spaceInfo.isPersonalSpace()) {
            albumInfoParam.rootFolderId = com.cn21.ecloud.base.AppGlobals.homeFolderId;
            albumInfoParam.rootFolderName = com.cn21.ecloud.base.AppGlobals.defaultFamilyName;
        } else if (spaceInfo.isNoneSpace()) {
            albumInfoParam.rootFolderId = -11L;
            albumInfoParam.rootFolderName = "云盘";
        } else if (spaceInfo.isCorpSpace()) {
            albumInfoParam.rootFolderId = com.cn21.ecloud.service.CorpManager.getInstance().getCorpFolderId();
            albumInfoParam.rootFolderName = "公司文件";
        }
        albumInfoParam.uploadType = 1;
        // The class name goes out with the request; hideUploadMenu and confirmUpload act only when
        // the event string equals this same name.
        albumInfoParam.fromTag = getClass().getName();
        uploadMenu.showUploadFragment(albumInfoParam, R.id.upload_content_frame);
    }

    @Subscriber(tag = "hideUploadMenu")
    public void hideUploadMenu(String clsName) {
        // Events that carry another class name are ignored.
        if (getClass().getName().equals(clsName)) {
            uploadMenu.hideAllFragments();
        }
    }

    @Subscriber(tag = "confirmUpload")
    public void confirmUpload(String clsName) {
        if (getClass().getName().equals(clsName)) {
            showTransferHeader();
            // Removing the pending runnable first means repeated confirmations restart the 2000 ms
            // countdown instead of queuing several runs.
            mHandler.removeCallbacks(hideHeaderRunnable);
            mHandler.postDelayed(hideHeaderRunnable, 2000L);
        }
    }

    private void showTransferHeader() {
        if (transferHeader == null) {
            // Inflated once and reused. It is detached below before being added again, because
            // addView rejects a view that already has a parent.
            transferHeader = getLayoutInflater().inflate(R.layout.transfer_header, null);
            transferHeader.findViewById(R.id.enter_transfer_rlyt).setOnClickListener(mOnClickListener);
        }
        // One header-bar height tall and pushed down by the status bar height, so it sits just
        // below the status bar on top of the decor view.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                (int)getResources().getDimension(R.dimen.head_height));
        lp.topMargin = CommonUtils.getStatusBarHeight(this);
        // Clears the fill-after scale that animateTransferHeader leaves behind, so the header
        // reappears at full size.
        transferHeader.clearAnimation();
        if (transferHeader.getParent() != null) {
            ((ViewGroup) transferHeader.getParent()).removeView(transferHeader);
        }
        ((FrameLayout)getWindow().getDecorView()).addView(transferHeader, lp);
    }

    /**
     * Needs showTransferHeader to have run first, because transferHeader is used without a null
     * check; returns early while the activity is finishing.
     */
    final void animateTransferHeader() {
        if (isFinishing()) {
            return;
        }
        int[] location = getTransferLocation();
        int left = location[0];
        int top = location[1];
        // Example: an indicator at (900, 61) on a 1080 px wide screen gives pivotX 900 + 108 =
        // 1008 and pivotY 61 - 30 = 31 (integer division); the header shrinks toward that point.
        int pivotX = (int) (left + AppGlobals.screenWidth * 0.1);
        int pivotY = top - top / 2;
        // Width shrinks to 5% and height to 40% over 500 ms; fill-after keeps the shrunk state
        // until the next showTransferHeader clears it.
        ScaleAnimation animation = new ScaleAnimation(1, 0.05f, 1, 0.4f,
                Animation.ABSOLUTE, pivotX, Animation.ABSOLUTE, pivotY);
        animation.setDuration(500L);
        animation.setFillAfter(true);
        animation.setAnimationListener(new CorpMainUploadAnimationListener(this));
        transferHeader.startAnimation(animation);
    }

    @Override
    public void onBackPressed() {
        // An open upload fragment takes the back press; only when none is visible does back() run.
        if (uploadMenu.hasVisibleFragment()) {
            uploadMenu.refreshVisibleFragments();
        } else {
            back();
        }
    }

    private void back() {
        // The company fragment gets the first chance; the activity finishes only if there is no
        // fragment or the fragment does not consume the press.
        if (companyFileFragment == null || !companyFileFragment.handleBackPress()) {
            finish();
        }
    }

    private void showUploadButton() {
        if (com.cn21.ecloud.service.CorpManager.getInstance().getUserRole() != 3) {
            uploadButton.setVisibility(View.VISIBLE);
        }
    }

    private void hideUploadButton() {
        uploadButton.setVisibility(View.GONE);
    }

    private void setSecondTabEnabled(boolean enabled) {
        // Both null checks make this a no-op before the tab view or its second tab exists.
        if (tabView != null) {
            View secondTab = tabView.getSecondTab();
            if (secondTab != null) {
                secondTab.setEnabled(enabled);
            }
        }
    }

    private void registerTransferReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // Registered with LocalBroadcastManager, so only broadcasts from within the app arrive;
        // onDestroy unregisters the receiver.
        intentFilter.addAction("com.cn21.ecloud.action.UPDATE_TRANSFER_STATUS");
        LocalBroadcastManager.getInstance(this).registerReceiver(transferStatusReceiver, intentFilter);
    }

    private void unregisterTransferReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(transferStatusReceiver);
    }

}
