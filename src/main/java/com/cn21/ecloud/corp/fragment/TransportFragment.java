/*
 * Hosts three child fragments, for transfers in progress, uploaded files and downloaded files,
 * behind a ThreeTabView; FragmentTabSwitcher shows one at a time in tabs_content_frame. onCreate
 * must run first: it builds the corp's SpaceInfo and the TransferManager whose upload and download
 * counts feed the tab badges, and initViews reads them. Each child reports edit-mode changes
 * through a ModeObserver that calls onModeChanged, updateFooter and notifyModeListeners, swapping
 * header and footer to views from the current child's ViewFactory. The header's right frame also
 * comes from that ViewFactory, and back presses go to the current child.
 */
package com.cn21.ecloud.corp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.activity.fragment.ActionCallback;
import com.cn21.ecloud.activity.fragment.BackPressHandler;
import com.cn21.ecloud.activity.fragment.TrackedFragment;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 传输列表
 */
public class TransportFragment extends TrackedFragment implements BackPressHandler {
    /**
     * Captured in onCreate; its layout inflater builds the ViewFactory views.
     */
    private BaseActivity activity;
    /**
     * 传输列表头部
     */
    private HeaderBar headerHolder;
    private ThreeTabView tabView;
    /**
     * Package-private so TabViewListener can switch tabs; it is null until onCreateView, which
     * onNewIntent and handleBackPress check for.
     */
    FragmentTabSwitcher pagerAdapter;

    /**
     * Mode变化时，与Fragment相关的FrameLayout也需要随即变化
     */
    private FrameLayout mFooterContainer;
    /**
     * Created on the first addModeListener; until then notifyModeListeners does nothing.
     */
    private List<ActionCallback> modeListeners;

    /**
     * 传输管理
     */
    private SpaceInfo platformSpaceToken;
    /**
     * Supplies the uploadCount and downloadCount shown as badges; it is replaced when the corp
     * changes, and TabViewListener zeroes a count when that tab is opened.
     */
    TransferManager msgCounts;

    /**
     * 标签栏点击监听
     */
    private ThreeTabView.OnThreeTabClickListener tabClickListener = new TabViewListener(this);
    /**
     * 拦截传输列表标题栏listener
     */
    private ClickListenerBase titleBarListener = new TitleBarClickListener(this);


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (BaseActivity) getActivity();

        // Built before any view exists: initFragments passes this space to each new child, and
        // refreshBadges reads the TransferManager obtained for it.
        platformSpaceToken = new SpaceInfo(2, CorpManager.getInstance().getCorpId());
        msgCounts = TransferUtil.getTransferService(platformSpaceToken);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.transport, container, false);
        initViews(view);
        initFragments();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without the tab switcher no child exists, so the intent is neither forwarded nor checked
        // for a corp change.
        if (pagerAdapter != null) {
            // Each child that exists gets the intent; one not yet created is skipped.
            TrackedFragment transferingFragment = (TrackedFragment) pagerAdapter.getFragment(TabType.TRANSFERING.ordinal());
            if (transferingFragment != null) {
                transferingFragment.onNewIntent(intent);
            }
            TrackedFragment uploadedFragment = (TrackedFragment) pagerAdapter.getFragment(TabType.UPLOADED.ordinal());
            if (uploadedFragment != null) {
                uploadedFragment.onNewIntent(intent);
            }
            TrackedFragment downloadedFragment = (TrackedFragment) pagerAdapter.getFragment(TabType.DOWNLOADED.ordinal());
            if (downloadedFragment != null) {
                downloadedFragment.onNewIntent(intent);
            }

            // On a corp switch the space and the TransferManager are rebuilt for the new corp id,
            // and the badges are redrawn from the new counts.
            if (intent.getBooleanExtra("isChangeCorp", false)) {
                platformSpaceToken = new SpaceInfo(2, CorpManager.getInstance().getCorpId());
                msgCounts = TransferUtil.getTransferService(platformSpaceToken);
                refreshBadges();
            }
        }
    }


    /**
     * Ordinals 0, 1 and 2 serve as the tab positions in FragmentTabSwitcher and as the suffixes of
     * the child fragment tags.
     */
    enum TabType {
        TRANSFERING, UPLOADED, DOWNLOADED
    }

    /**
     * 初始化Views
     */
    private void initViews(View view) {
        headerHolder = new HeaderBar(view);
        // The header shows only the title; the left area, transfer area and bottom line are
        // hidden.
        headerHolder.h_left_rlyt.setVisibility(View.GONE);
        headerHolder.transferLayout.setVisibility(View.GONE);
        headerHolder.h_title.setText("传输管理");
        headerHolder.h_bottom_line.setVisibility(View.GONE);

        tabView = (ThreeTabView) view.findViewById(R.id.transit_tab);
        tabView.setOnTabViewClickListener(tabClickListener);
        tabView.setTabTexts("正在传输", "已上传", "已下载");
        // Reads msgCounts, so onCreate must already have run.
        refreshBadges();

        View contentFrame = view.findViewById(R.id.tabs_content_frame);
        pagerAdapter = new FragmentTabSwitcher(((ViewGroup) contentFrame), activity);
        // Uses the child fragment manager, so the tabs belong to this fragment and initFragments
        // can find them by tag.
        pagerAdapter.setFragmentManager(getChildFragmentManager());

        mFooterContainer = (FrameLayout) view.findViewById(R.id.footer_container);

    }


    /**
     * 初始化Fragment
     */
    private void initFragments() {

        // One Bundle serves as the arguments of every child created here.
        Bundle args = new Bundle();
        args.putSerializable("platformSpaceToken", platformSpaceToken);

        // 正在传输
        String transToFrTag = makeFragmentTag(TabType.TRANSFERING.ordinal());
        // After recreation the child manager may already hold a fragment under this tag; it is
        // reused, and only a newly created one gets args.
        TransferingFileFragment transToF = (TransferingFileFragment) getChildFragmentManager().findFragmentByTag(transToFrTag);
        if (transToF == null) {
            transToF = new TransferingFileFragment();
            transToF.setArguments(args);
        }
        // The observer is added whether the fragment was reused or newly created.
        transToF.addModeObserver(new TransferingModeListener(this));
        pagerAdapter.addTab(TabType.TRANSFERING.ordinal(), transToF, transToFrTag);

        //已上传
        String updoFrTag = makeFragmentTag(TabType.UPLOADED.ordinal());
        TransferUploadedFragment upToF = (TransferUploadedFragment) getChildFragmentManager().findFragmentByTag(updoFrTag);
        if (upToF == null) {
            upToF = new TransferUploadedFragment();
            upToF.setArguments(args);
        }
        upToF.addModeObserver(new UploadedModeListener(this));
        pagerAdapter.addTab(TabType.UPLOADED.ordinal(), upToF, updoFrTag);


        //已下载
        String downFrTag = makeFragmentTag(TabType.DOWNLOADED.ordinal());
        TransferDownloadedFragment downToF = (TransferDownloadedFragment) getChildFragmentManager().findFragmentByTag(downFrTag);
        if (downToF == null) {
            downToF = new TransferDownloadedFragment();
            downToF.setArguments(args);
        }
        downToF.addModeObserver(new DownloadedModeListener(this));
        pagerAdapter.addTab(TabType.DOWNLOADED.ordinal(), downToF, downFrTag);

        // Starts on the transferring tab, then fills the header's right frame for it.
        pagerAdapter.onTabChanged(TabType.TRANSFERING.ordinal());

        updateBottomBar();
    }

    /**
     * The edit view comes from the current child's ViewFactory.createItemView; with no presenter
     * or a null view, EDIT leaves the header as it is. NORMAL shows the default menu and the tab
     * bar again. EDIT hides both and adds the edit view to rootContainer, full size and vertically
     * centered.
     */
    void onModeChanged(ModeObserver.Mode newMode) {
        View mEditView = null;
        ViewFactory viewFactory = this.getCurrentPresenter();
        if (viewFactory != null) {
            mEditView = viewFactory.createItemView(activity.getLayoutInflater(), headerHolder.rootContainer);
        }
        switch (newMode) {
            case NORMAL:

                headerHolder.defaultMenu.setVisibility(View.VISIBLE);
                tabView.setVisibility(View.VISIBLE);
                if (mEditView != null) {
                    headerHolder.rootContainer.removeView(mEditView);
                }
                break;
            case EDIT:
                if (mEditView != null) {

                    headerHolder.defaultMenu.setVisibility(View.GONE);
                    tabView.setVisibility(View.GONE);

                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    layoutParams.gravity = Gravity.CENTER_VERTICAL;
                    headerHolder.rootContainer.addView(mEditView, layoutParams);
                }
                break;
        }

    }

    /**
     * Only a current child that is a FileFragmentBase supplies a ViewFactory; any other child, or
     * none, gives null.
     */
    private ViewFactory getCurrentPresenter() {
        Fragment activeFragment = pagerAdapter.getCurrentFragment();
        return activeFragment instanceof FileFragmentBase ? ((FileFragmentBase) activeFragment).getPresenter() : null;
    }


    /**
     * The footer is cleared first so edit views never stack. NORMAL hides it, and EDIT shows the
     * view from createEmptyView. With no such view the footer stays empty and keeps its earlier
     * visibility.
     */
    final void updateFooter(ModeObserver.Mode newMode) {
        View mEditView = null;
        ViewFactory viewFactory = getCurrentPresenter();
        if (viewFactory != null) {
            mEditView = viewFactory.createEmptyView(activity.getLayoutInflater(), mFooterContainer);
        }

        final FrameLayout footer = mFooterContainer;
        footer.removeAllViews();

        switch (newMode) {
            case NORMAL:
                footer.setVisibility(View.GONE);
                break;
            case EDIT:
                if (mEditView != null) {
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    layoutParams.gravity = Gravity.CENTER_VERTICAL;
                    footer.addView(mEditView, layoutParams);
                    footer.setVisibility(View.VISIBLE);
                }
                break;
        }
    }


    /**
     * Fills the header's right frame: it is cleared, then given the current child's
     * createHeaderView result, centered. A null presenter or view leaves it empty. Runs at
     * start-up and after each tab click.
     */
    final void updateBottomBar() {
        headerHolder.rightFrame.removeAllViews();
        View mBottomView = null;
        ViewFactory viewFactory = getCurrentPresenter();
        if (viewFactory != null) {
            mBottomView = viewFactory.createHeaderView(activity.getLayoutInflater(), headerHolder.rightFrame);
            if (mBottomView == null) {
                return;
            }
            // 使子元素水平垂直居中
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            headerHolder.rightFrame.addView(mBottomView, params);
        }
    }

    /**
     * Only the second (uploaded) and third (downloaded) tabs get badges; the first has none here.
     */
    final void refreshBadges() {
        tabView.setSecondMsgNum(msgCounts.uploadCount);
        tabView.setThirdMsgNum(msgCounts.downloadCount);
    }


    /**
     * For example, position 1 gives "TransportFragment_1"; the name comes from the runtime class,
     * so a subclass gets different tags.
     */
    private String makeFragmentTag(int position) {
        return getClass().getSimpleName() + "_" + position;
    }


    /**
     * 返回键/返回按钮
     *
     * @return 传输列表是否处理
     */
    @Override
    public boolean handleBackPress() {
        // Returns the current child's answer when it is a BackPressHandler; otherwise returns
        // false and leaves the press to the caller.
        if (pagerAdapter != null) {
            Fragment f = pagerAdapter.getCurrentFragment();

            if (f != null && f instanceof BackPressHandler)
                return ((BackPressHandler) f).handleBackPress();
        }

        return false;
    }

    /**
     * Listeners are called in the order they were added; adding the same one twice notifies it
     * twice.
     */
    public void addModeListener(ActionCallback l) {
        if (modeListeners == null) {
            modeListeners = new ArrayList<>(2);
        }
        modeListeners.add(l);
    }

    final void notifyModeListeners(ModeObserver.Mode mode) {
        if (modeListeners != null) {
            // NORMAL maps to 0 and any other mode to 1; for example, EDIT sends onEvent(1, 1,
            // null) to every listener.
            int modeNum = mode == ModeObserver.Mode.NORMAL ? 0 : 1;
            for (ActionCallback listener : modeListeners) {
                listener.onEvent(1, modeNum, null);
            }
        }
    }

}
