/*
 * Shows the transfer list with three tabs: transferring, uploaded and downloaded. Each tab is a
 * fragment hosted by a FragmentTabSwitcher and indexed by TransferTab ordinal. The space comes
 * from the platformSpaceToken extra or defaults to the current corp; its TransferManager supplies
 * the upload and download counts shown as tab badges. Each fragment gets a mode observer, and the
 * header, footer and right title area are rebuilt from views made by the current fragment's
 * presenter when it is a FileFragmentBase. Back presses go to the current fragment first.
 */
package com.cn21.ecloud.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.activity.fragment.BackPressHandler;
import com.cn21.ecloud.activity.fragment.tabs.FragmentTabSwitcher;
import com.cn21.ecloud.activity.fragment.transfer.TransferDownloadedFragment;
import com.cn21.ecloud.activity.fragment.transfer.TransferUploadedFragment;
import com.cn21.ecloud.activity.fragment.transfer.TransferingFileFragment;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.common.base.ModeObserver;
import com.cn21.ecloud.common.viewfactory.ViewFactory;
import com.cn21.ecloud.filemanage.ui.FileFragmentBase;
import com.cn21.ecloud.netapi.SpaceInfo;
import com.cn21.ecloud.service.CorpManager;
import com.cn21.ecloud.transfer.TransferManager;
import com.cn21.ecloud.transfer.TransferUtil;
import com.cn21.ecloud.ui.widget.ClickListenerBase;
import com.cn21.ecloud.ui.widget.HeaderBar;
import com.cn21.ecloud.ui.widget.ThreeTabView;
import com.cn21.ecloud.utils.CommonUtils;

public class TransportActivityV2 extends BaseActivity {

    private HeaderBar titleBar;
    private ThreeTabView tabView;
    private FrameLayout mFooterContainer;
    FragmentTabSwitcher tabFragmentHost;
    TransferManager transferStatus;
    /**
     * Passed to every tab fragment and to TransferUtil to choose which space's transfers are
     * shown.
     */
    private SpaceInfo platformSpaceToken;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.transport);
        Intent intent = TransportActivityV2.this.getIntent();
        platformSpaceToken = (SpaceInfo) intent.getSerializableExtra("platformSpaceToken");
        // Without an extra, the screen shows type 2 for the current corp id.
        if(platformSpaceToken==null){
            platformSpaceToken=new SpaceInfo(2,CorpManager.getInstance().getCorpId());
        }
        // Must be set before initViews, because updateTabBadges reads its counts.
        transferStatus = TransferUtil.getTransferService(platformSpaceToken);

        initViews();
        // Runs after initViews, since it needs tabFragmentHost and titleBar to exist.
        initFragments();

        if(platformSpaceToken.isPersonalSpace()) {
            CommonUtils.trackCustomEvent("family_visit_transfer_list",null);
        }

        CommonUtils.recordUserAction("transferList", null);
    }

    /**
     * Listeners are created when the activity is constructed, before onCreate wires them to views.
     */
    private ThreeTabView.OnThreeTabClickListener tabClickListener = new TransportTabListener(this);
    private ClickListenerBase titleBarLeftClickListener = new HeadBackClickListener(this);


    private void initViews() {

        titleBar = new HeaderBar(this);
        titleBar.h_left_rlyt.setOnClickListener(titleBarLeftClickListener);
        titleBar.transferLayout.setVisibility(View.GONE);
        titleBar.h_title.setText("传输管理");
        titleBar.h_bottom_line.setVisibility(View.GONE);

        tabView = (ThreeTabView) findViewById(R.id.transit_tab);
        tabView.setOnTabViewClickListener(tabClickListener);
        tabView.setTabTexts("正在传输","已上传","已下载");
        // The second tab shows the upload count and the third the download count; the first tab
        // gets no badge.
        updateTabBadges();


        View container = findViewById(R.id.tabs_content_frame);
        tabFragmentHost = new FragmentTabSwitcher((ViewGroup) container, TransportActivityV2.this);


        mFooterContainer = (FrameLayout) findViewById(R.id.footer_container);
    }

    /**
     * Ordinals 0, 1 and 2 serve as both tab indices and fragment tag suffixes, so reordering
     * constants changes tags and saved fragments.
     */
    enum TransferTab{
        TRANSFERING,
        UPLOADED,
        DOWNLOADED
    }

    private void initFragments(){
        Bundle bundle = new Bundle();
        // The same Bundle instance becomes the arguments of every newly created fragment; it holds
        // only the space token.
        bundle.putSerializable("platformSpaceToken", platformSpaceToken);

        String transitingTag = getFragmentTag(TransferTab.TRANSFERING.ordinal());
        // Reuses a fragment the manager restored under this tag, so recreation does not create
        // duplicates; observers are added again every time.
        TransferingFileFragment transitingFragment = (TransferingFileFragment) getSupportFragmentManager()
                .findFragmentByTag(transitingTag);
        if (transitingFragment == null) {
            transitingFragment = new TransferingFileFragment();
            transitingFragment.setArguments(bundle);
        }
        transitingFragment.addModeObserver(new TransportListenerA(this));
        tabFragmentHost.addTab(TransferTab.TRANSFERING.ordinal(),transitingFragment,transitingTag);

        String uploadedTag = getFragmentTag(TransferTab.UPLOADED.ordinal());
        TransferUploadedFragment uploadedFragment = (TransferUploadedFragment) getSupportFragmentManager()
                .findFragmentByTag(uploadedTag);
        if(uploadedFragment==null){
            uploadedFragment = new TransferUploadedFragment();
            uploadedFragment.setArguments(bundle);
        }
        uploadedFragment.addModeObserver(new TransportListenerB(this));
        tabFragmentHost.addTab(TransferTab.UPLOADED.ordinal(), uploadedFragment, uploadedTag);

        String downloadedTag = getFragmentTag(TransferTab.DOWNLOADED.ordinal());
        TransferDownloadedFragment dowloadedFragment = (TransferDownloadedFragment) getSupportFragmentManager()
                .findFragmentByTag(downloadedTag);
        if(dowloadedFragment==null){
            dowloadedFragment = new TransferDownloadedFragment();
            dowloadedFragment.setArguments(bundle);
        }
        dowloadedFragment.addModeObserver(new TransportListenerC(this));
        tabFragmentHost.addTab(TransferTab.DOWNLOADED.ordinal(), dowloadedFragment, downloadedTag);

        // Selects the first tab so the current fragment is set before the title bar is built.
        tabFragmentHost.onTabChanged(TransferTab.TRANSFERING.ordinal());

        // Depends on the tab selected above, because getCurrentHelper reads the current fragment.
        updateTitleBarExtra();
    }

    final void updateHeaderMode(ModeObserver.Mode mode) {
        View customHeader = null;
        // Null unless the current fragment is a FileFragmentBase, in which case its presenter
        // supplies the views.
        ViewFactory helper = getCurrentHelper();
        if (null != helper) {
            customHeader = helper.createItemView(getLayoutInflater(), titleBar.rootContainer);
        }

        switch(mode){
            case NORMAL:
                titleBar.defaultMenu.setVisibility(View.VISIBLE);
                tabView.setVisibility(View.VISIBLE);
                if (null != customHeader) {
                    titleBar.rootContainer.removeView(customHeader);
                }

                break;
            case EDIT:
                // EDIT changes the header only when the presenter produced a view: the default
                // menu and tabs are hidden and the view fills the root container, centred
                // vertically.
                if (null != customHeader) {

                    titleBar.defaultMenu.setVisibility(View.GONE);
                    tabView.setVisibility(View.GONE);

                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
                    params.gravity = Gravity.CENTER_VERTICAL;
                    titleBar.rootContainer.addView(customHeader, params);

                }
                break;
        }
    }

    private ViewFactory getCurrentHelper() {
        Fragment fragment = tabFragmentHost.getCurrentFragment();
        if(fragment instanceof FileFragmentBase) {
            return ((FileFragmentBase) fragment).getPresenter();
        }

        return null;
    }

    final void updateFooterMode(ModeObserver.Mode mode) {
        View customFooter = null;
        ViewFactory helper = getCurrentHelper();
        if (null != helper) {
            customFooter = helper.createEmptyView(getLayoutInflater(), mFooterContainer);
        }

        // Cleared first so at most one custom footer is ever attached.
        mFooterContainer.removeAllViews();

        switch(mode){
            case EDIT:
                // The footer becomes visible only when a custom view was added; NORMAL hides the
                // container.
                if (null != customFooter) {
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                    params.gravity = Gravity.CENTER_VERTICAL;
                    mFooterContainer.addView(customFooter, params);
                    mFooterContainer.setVisibility(View.VISIBLE);
                }
                break;
            case NORMAL:
                mFooterContainer.setVisibility(View.GONE);
                break;
        }
    }

    final void updateTitleBarExtra() {
        // Cleared and rebuilt on each call, so the right side always reflects the current tab.
        titleBar.rightFrame.removeAllViews();

        ViewFactory helper = getCurrentHelper();
        if(null != helper) {
            View telxtView = helper.createHeaderView(getLayoutInflater(), titleBar.rightFrame);
            if(null != telxtView) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                params.gravity = Gravity.CENTER;

                titleBar.rightFrame.addView(telxtView, params);
            }
        }
    }

    final void updateTabBadges(){
//        上传总数和下载总数
        tabView.setSecondMsgNum(transferStatus.uploadCount);
        tabView.setThirdMsgNum(transferStatus.downloadCount);
    }

    private String getFragmentTag(int tag){
        // Example: the uploaded tab's ordinal 1 gives "TransportActivityV2_1".
        return getClass().getSimpleName() + "_" + tag;
    }

    /**
     * 先交给当前 Fragment 处理返回键
     */
    @Override
    public void onBackPressed() {
        if (tabFragmentHost != null) {
            Fragment fragment = tabFragmentHost.getCurrentFragment();
            // A fragment that handles back itself stops all further handling here.
            if (fragment instanceof BackPressHandler && ((BackPressHandler) fragment).handleBackPress()) {
                return;
            }
        }

        // When isLastActivity is true, MainPageActivity is opened before this screen closes.
        if(isLastActivity()){
            Intent intent = new Intent(this, MainPageActivity.class);
            startActivity(intent);
        }
        super.onBackPressed();
    }
}
