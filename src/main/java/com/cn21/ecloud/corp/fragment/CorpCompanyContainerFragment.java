/*
 * Hosts the company file area for the current corporate space from CorpManager: a title bar, one
 * file-list tab, an upload button and an upload menu. onCreate builds the space token, handler and
 * upload menu and registers on EventBus. onCreateView then builds the title bar before the tab,
 * because tab setup fills part of the title bar. The list fragment is given a mode observer and a
 * scroll listener, and applyHeaderMode, applyFooterMode and notifyTabListeners switch the header,
 * footer and upload button between normal and edit mode. A corp switch arriving through
 * onNewIntent rebuilds the token and refreshes the title and upload UI.
 */
package com.cn21.ecloud.corp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cn21.base.log.Logger2;
import com.cn21.corp.cloud.R;
import com.cn21.ecloud.activity.fragment.ActionCallback;
import com.cn21.ecloud.activity.fragment.BackPressHandler;
import com.cn21.ecloud.activity.fragment.BaseContainerFragment;
import com.cn21.ecloud.activity.fragment.TrackedFragment;
import com.cn21.ecloud.activity.fragment.tabs.FragmentTabSwitcher;
import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.common.base.ModeObserver.Mode;
import com.cn21.ecloud.common.viewfactory.ViewFactory;
import com.cn21.ecloud.filemanage.a.AlbumFileParams;
import com.cn21.ecloud.filemanage.a.FileListRequest;
import com.cn21.ecloud.family.UploadTabManager;
import com.cn21.ecloud.netapi.SpaceInfo;
import com.cn21.ecloud.service.CorpManager;
import com.cn21.ecloud.ui.widget.HeaderBar;
import com.cn21.ecloud.utils.AppPreferences;
import com.nineoldandroids.view.ViewPropertyAnimator;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class CorpCompanyContainerFragment extends BaseContainerFragment implements BackPressHandler {

    /*package*/ HeaderBar titleBar;
    private FrameLayout mFooterContainer;
    /**
     * One listener instance serves clicks on both the transfer layout and the upload button.
     */
    private View.OnClickListener mOnClickListener = new HeaderClickListener(this);
    private FragmentTabSwitcher tabAdapter;
    private UploadTabManager uploadMenu;
    private List<ActionCallback> tabListeners;

    /*package*/ CorpCompanyFileFragment fileFragment;
    /*package*/ SpaceInfo spaceToken;

    /*package*/ ImageView uploadButton;
    /*package*/ View animatedView;
    /**
     * -1 marks a position not yet recorded; animateUploadButtonY moves the button only when
     * uploadButtonY is above 0.
     */
    float uploadButtonY = -1;
    float uploadButtonStartY = -1;
    private Handler mHandler;
    /**
     * onDestroy clears every pending callback on mHandler, so a posted runnable cannot run after
     * destruction.
     */
    private Runnable delayedRunnable = new RefreshRunnable(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (BaseActivity) getActivity();
        // The token is rebuilt from the current corp id here and again in onNewIntent on a corp
        // switch; showUploadMenu passes it on as the upload's extra params.
        spaceToken = new SpaceInfo(2, CorpManager.getInstance().getCorpId());
        mHandler = new Handler();
        uploadMenu = new UploadTabManager(activity);
        // Upload menu state written in onSaveInstanceState is handed back here when the fragment
        // is recreated.
        uploadMenu.restoreState(savedInstanceState);
        // Registration is what lets the @Subscriber methods below receive events; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.corp_company_file_container, null);
        // The title bar must exist before initTabs, because initBottomPanel fills
        // titleBar.rightFrame.
        initTitleBar(view);
        initTabs(view);
        return view;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (tabAdapter != null) {
            // Only tab position 1 is ever added, so the new intent goes to the file list fragment.
            TrackedFragment current = (TrackedFragment) tabAdapter.getFragment(1);
            if (current != null) {
                current.onNewIntent(intent);
            }
        }
        // A corp switch keeps the same fragment instance but points the token, title and upload UI
        // at the new corp.
        if (intent.getBooleanExtra("isChangeCorp", false)) {
            spaceToken = new SpaceInfo(2, CorpManager.getInstance().getCorpId());
            if (titleBar != null) {
                titleBar.h_title.setText(CorpManager.getInstance().getCorpName());
            }
            if (uploadMenu.hasVisibleFragment()) {
                uploadMenu.refreshVisibleFragments();
            }
            animateUploadButtonY();
            updateUploadButtonVisibility();
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Drops every pending callback and message before the handler reference is cleared.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Upload menu state goes into the same bundle that onCreate later passes to restoreState.
        uploadMenu.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    private void initTitleBar(View contentView) {
        titleBar = new HeaderBar(contentView);
        // The left button and the transfer layout start hidden. The transfer layout still gets the
        // shared click listener, and getTitleLocationOnScreen reads its screen position.
        titleBar.h_left.setVisibility(View.GONE);
        titleBar.transferLayout.setVisibility(View.GONE);
        titleBar.h_title.setText(CorpManager.getInstance().getCorpName());
        titleBar.transferLayout.setOnClickListener(mOnClickListener);

        mFooterContainer = (FrameLayout) contentView.findViewById(R.id.footer_container);
        ViewTreeObserver vto = titleBar.rootContainer.getViewTreeObserver();
        // Global layout listeners on the title bar root and on the upload button are called after
        // layout passes of their view trees.
        vto.addOnGlobalLayoutListener(new CompanyFileLayoutListener(this));
        uploadButton = (ImageView) contentView.findViewById(R.id.upload_btn);
        uploadButton.setOnClickListener(mOnClickListener);
        ViewTreeObserver vto2 = uploadButton.getViewTreeObserver();
        vto2.addOnGlobalLayoutListener(new UploadButtonLayoutListener(this));
    }

    /**
     * 初始化公司文件Tab页面。
     * @param contentView - 根视图
     */
    private void initTabs(View contentView) {
        View frame = contentView.findViewById(R.id.corp_tabs_content_frame);
        tabAdapter = new FragmentTabSwitcher((ViewGroup) frame, activity);
        // Position 1 gives "CorpCompanyContainerFragment_1"; the same tag finds a fragment the
        // fragment manager kept across recreation.
        String tag = buildFragmentTag(1);
        CorpCompanyFileFragment fragment = (CorpCompanyFileFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);

        // Arguments are built only for a new fragment; a restored one keeps the arguments it was
        // created with.
        if (fragment == null) {
            fragment = new CorpCompanyFileFragment();
            Bundle args = new Bundle();
            Folder folder = new Folder();
            folder._id = CorpManager.getInstance().getCorpFolderId();
            folder._name = CorpManager.getInstance().getCorpName();
            args.putSerializable("folder", folder);

            // The first request asks for page 1 with 30 entries, sorted by the user's saved sort
            // field and direction, and is not served from cache.
            FileListRequest request = new FileListRequest();
            request.folderId = CorpManager.getInstance().getCorpFolderId();
            request.folderName = CorpManager.getInstance().getCorpName();
            request.mediaType = 0;
            request.fileType = 0;
            request.sortType = 15;
            request.orderBy = AppPreferences.getFileSortFieldName(activity);
            request.descending = AppPreferences.isFileSortDescending(activity);
            request.pageNum = 1;
            request.pageSize = 30;
            request.onlyFolders = true;
            request.extraParams = new SpaceInfo(2, CorpManager.getInstance().getCorpId());
            request.fromCache = false;
            request.recursive = true;
            args.putSerializable("RequestParam", request);

            fragment.setArguments(args);
        }
        fileFragment = fragment;
        // Observers are attached to restored fragments as well as new ones, so mode changes and
        // scrolls reach this container either way.
        fileFragment.addModeObserver(new ModeChangeListener(this));
        fileFragment.addScrollListener(new NoOpSlideListener(this));

        tabAdapter.addTab(1, fragment, tag);

        // Selecting the tab right after adding it makes the file list the shown page.
        tabAdapter.onTabChanged(1);

        // Must run after fileFragment is set, because initBottomPanel calls
        // fileFragment.getPresenter() without a null check.
        initBottomPanel();
    }

    /*package*/ final void updateUploadButtonVisibility() {
        // Role value 3 hides the button and any other role shows it; unlike showUploadButton, this
        // method can also hide it.
        if (CorpManager.getInstance().getUserRole() == 3L) {
            uploadButton.setVisibility(View.GONE);
        } else {
            uploadButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a new header view from the list presenter on every call. In EDIT mode the default
     * menu is hidden and that view is added to fill rootContainer, centred vertically; in NORMAL
     * mode the default menu is shown again.
     */
    final void applyHeaderMode(Mode mode) {
        ViewFactory panel = currentPanel();
        View header = null;
        if (panel != null) {
            header = panel.createItemView(activity.getLayoutInflater(), titleBar.rootContainer);
        }
        switch (mode) {
            case EDIT: {
                if (header != null) {
                    titleBar.defaultMenu.setVisibility(View.GONE);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    params.gravity = Gravity.CENTER_VERTICAL;
                    titleBar.rootContainer.addView(header, params);
                }
                break;
            }
            case NORMAL:
                titleBar.defaultMenu.setVisibility(View.VISIBLE);
                if (header != null) {
                    titleBar.rootContainer.removeView(header);
                }
                break;
        }
    }

    /**
     * Null until initTabs sets fileFragment; callers then skip creating panel views.
     */
    private ViewFactory currentPanel() {
        return fileFragment != null ? fileFragment.getPresenter() : null;
    }

    /**
     * Fragment 进入可编辑模式时，Tab页面的底部菜单栏的显示效果。
     */
    /*package*/ final void applyFooterMode(Mode mode) {
        ViewFactory panel = currentPanel();
        View bottomView = null;
        if (panel != null) {
            bottomView = panel.createEmptyView(activity.getLayoutInflater(), mFooterContainer);
        }
        // The footer is emptied before the switch so views from earlier mode changes never pile
        // up. EDIT hides the upload button, and NORMAL shows it again subject to the role check.
        // Footer visibility later follows the eventbus_bottom_toolbar_visible event handled by
        // hideBottomMenu.
        mFooterContainer.removeAllViews();
        switch (mode) {
            case EDIT: {
                if (bottomView != null) {
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    params.gravity = Gravity.CENTER_VERTICAL;
                    mFooterContainer.addView(bottomView, params);
                    mFooterContainer.setVisibility(View.GONE);
                }
                hideUploadButton();
                break;
            }
            case NORMAL:
                mFooterContainer.setVisibility(View.GONE);
                showUploadButton();
                break;
        }
    }

    private void initBottomPanel() {
        // The right frame is cleared and hidden first. It is shown again only when the presenter
        // supplies a header view, which is sized to its content width and centred.
        titleBar.rightFrame.removeAllViews();
        titleBar.rightFrame.setVisibility(View.GONE);
        ViewFactory panel = fileFragment.getPresenter();
        if (panel != null) {
            View top = panel.createHeaderView(activity.getLayoutInflater(), titleBar.rightFrame);
            if (top != null) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                params.gravity = Gravity.CENTER;
                titleBar.rightFrame.addView(top, params);
                titleBar.rightFrame.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 获取标题栏传输按钮在屏幕上的坐标。
     */
    /*package*/ final int[] getTitleLocationOnScreen() {
        // getLocationOnScreen fills pos[0] with x and pos[1] with y, in screen pixels.
        int[] pos = new int[2];
        titleBar.transferLayout.getLocationOnScreen(pos);
        return pos;
    }

    private void animateUploadButtonY() {
        // Skips the animation while the target is still the -1 marker or 0; otherwise the button
        // slides to uploadButtonY over 200 ms.
        if (uploadButtonY > 0) {
            ViewPropertyAnimator.animate(uploadButton)
                    .setDuration(200).y(uploadButtonY);
        }
    }

    /*package*/ final void showUploadMenu() {
        // Upload parameters target the corp folder. Its path is the corp name plus a slash, so a
        // corp named X gives "X/", and the space token travels as extra params. The root folder is
        // then picked from the token's space kind.
        AlbumFileParams param = new AlbumFileParams();
        param.folderId = CorpManager.getInstance().getCorpFolderId();
        param.folderName = CorpManager.getInstance().getCorpName();
        Logger2.write2File(getClass().getName(), "showUploadMenu, folderId:" + param.folderId + ", name:" + param.folderName, Logger2.DEFAULT_LOG);
        param.folderPath = CorpManager.getInstance().getCorpName() + "/";
        param.extraParams = spaceToken;
        // If no branch matches, rootFolderId and rootFolderName keep their defaults.
        if (spaceToken.isPersonalSpace()) {
            param.rootFolderId = AppGlobals.homeFolderId;
            param.rootFolderName = AppGlobals.defaultFamilyName;
        } else if (spaceToken.isNoneSpace()) {
            param.rootFolderId = -11L;
            param.rootFolderName = "云盘";
        } else if (spaceToken.isCorpSpace()) {
            param.rootFolderId = CorpManager.getInstance().getCorpFolderId();
            param.rootFolderName = CorpManager.getInstance().getCorpName();
        }
        param.uploadType = 1;
        // fromTag is the same class name that hideUploadMenu compares against, so a hideUploadMenu
        // event carrying it closes the menu opened here.
        param.fromTag = getClass().getName();
        uploadMenu.showUploadFragment(param, R.id.upload_content_frame);
    }

    /*package*/ final void animateUploadButtonHide() {
        // Returns early while the activity is finishing, so no animation starts on a closing
        // screen.
        if (activity.isFinishing()) return;

        int[] location = getTitleLocationOnScreen();
        int x = location[0];
        int y = location[1];
        // Worked example: with the transfer layout at x=100, y=61 on a 1080-pixel-wide screen,
        // pivotX = 100 + 108 = 208 and pivotY = 61 - 30 = 31, using integer division.
        int pivotX = (int) (x + AppGlobals.screenWidth * 0.1);
        int pivotY = y - y / 2;
        // Shrinks the view to 5% width and 40% height toward that pivot over 500 ms. fillAfter
        // keeps the shrunken state once the animation ends, and UploadPanelHolder receives the
        // animation callbacks.
        ScaleAnimation animation = new ScaleAnimation(
                1.0f, 0.05f,
                1.0f, 0.4f,
                Animation.ABSOLUTE, pivotX,
                Animation.ABSOLUTE, pivotY);
        animation.setDuration(500);
        animation.setFillAfter(true);
        animation.setAnimationListener(new UploadPanelHolder(this));
        animatedView.startAnimation(animation);
    }

    @Subscriber(tag = "hideUploadMenu")
    public void hideUploadMenu(String tag) {
        // Events whose tag is a different class name are ignored.
        if (getClass().getName().equals(tag)) {
            uploadMenu.hideAllFragments();
        }
    }

    @Subscriber(tag = "eventbus_bottom_toolbar_visible")
    public void hideBottomMenu(boolean state) {
        // true shows the footer container and false hides it.
        if (state) {
            mFooterContainer.setVisibility(View.VISIBLE);
        } else {
            mFooterContainer.setVisibility(View.GONE);
        }
    }

    @Subscriber(tag = "confirmUpload")
    public void confirmUpload(String tag) {
    }

    @Override
    public boolean handleBackPress() {
        // A visible upload menu consumes the back press after refreshing its fragments. Otherwise
        // the list fragment decides, and false lets the activity handle the press when no list
        // fragment exists.
        if (uploadMenu.hasVisibleFragment()) {
            uploadMenu.refreshVisibleFragments();
            return true;
        }
        if (fileFragment != null) {
            return fileFragment.handleBackPress();
        }
        return false;
    }

    public void addTabListener(ActionCallback listener) {
        // The list is created lazily with room for two; a listener added twice is notified twice.
        if (tabListeners == null) {
            tabListeners = new ArrayList<ActionCallback>(2);
        }
        tabListeners.add(listener);
    }

    /*package*/ final void notifyTabListeners(Mode mode) {
        if (tabListeners != null) {
            // NORMAL maps to event type 0 and every other mode to 1; each listener gets event id 1
            // with no extra data.
            int type = mode == Mode.NORMAL ? 0 : 1;
            for (ActionCallback listener : tabListeners) {
                listener.onEvent(1, type, null);
            }
        }
    }

    private void showUploadButton() {
        // This method only shows the button and never hides it, so for role 3 the button keeps its
        // current visibility.
        if (CorpManager.getInstance().getUserRole() != 3L) {
            uploadButton.setVisibility(View.VISIBLE);
        }
    }

    private void hideUploadButton() {
        uploadButton.setVisibility(View.GONE);
    }

    private String buildFragmentTag(int position) {
        // Uses the runtime class's simple name, so a subclass produces its own tag prefix.
        return getClass().getSimpleName() + "_" + position;
    }
}
