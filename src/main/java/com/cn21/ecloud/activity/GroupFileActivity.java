/*
 * Shows one group-space folder as a single file-list tab, with a header bar, a floating upload
 * button and a transfer indicator. onCreate reads the folder and group identity from the launching
 * intent and builds the header and content views. It then creates or reuses the tagged
 * FileListContainerFragment and attaches mode, path and scroll listeners to it. Header, footer and
 * toolbar content come from the ViewFactory of whichever FileFragmentBase is current. Transfer and
 * group-exit broadcasts arrive through LocalBroadcastManager and upload events through EventBus;
 * both registrations, and the Handler that collapses the transfer banner, are released in
 * onDestroy.
 */
package com.cn21.ecloud.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.activity.fragment.BackPressHandler;
import com.cn21.ecloud.activity.fragment.group.GroupTabsContentManager;
import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.analysis.bean.TransferStatusBean;
import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.common.base.ModeObserver;
import com.cn21.ecloud.common.viewfactory.ViewFactory;
import com.cn21.ecloud.filemanage.a.GroupFileListRequest;
import com.cn21.ecloud.filemanage.a.AlbumFileParams;
import com.cn21.ecloud.filemanage.ui.FileFragmentBase;
import com.cn21.ecloud.filemanage.ui.FileListContainerFragment;
import com.cn21.ecloud.family.UploadTabManager;
import com.cn21.ecloud.netapi.SpaceInfo;
import com.cn21.ecloud.service.TransferStatusService;
import com.cn21.ecloud.ui.widget.HeaderBar;
import com.cn21.ecloud.utils.AppPreferences;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.ecloud.utils.PathStack;
import com.nineoldandroids.view.ViewPropertyAnimator;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class GroupFileActivity extends BaseActivity {

    // 各个tabs的id
    private static final int TAB_FILE = 0x01;

    HeaderBar titleBar;
    GroupTabsContentManager tabPager;
    ImageView uploadButton;
    View transferHeader;

    /**
     * Set only from the launch extras in loadIntentExtras and copied into the list request and
     * upload parameters; without extras they stay 0 or null.
     */
    private long groupSpaceId;
    private String groupNumber;
    private String mGroupName;

    private FileListContainerFragment fileListFragment;
    private FrameLayout mFooterContainer;
    private UploadTabManager uploadController;

    /**
     * -1 marks a position that is not known yet: restoreUploadButtonY acts only on values above 0,
     * and uploadButtonDefaultY is filled after the button's first layout.
     */
    float uploadButtonY = -1;
    float uploadButtonDefaultY = -1;
    /**
     * Created in onCreate and nulled in onDestroy; in this class it only carries the delayed
     * showHeaderTask.
     */
    private Handler mHandler;

    String folderName;
    private long folderId;
    private boolean topFileShow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_file_activity);

        // Extras are read first because initViews uses folderName for the title and setupFragments
        // builds its request from these fields.
        loadIntentExtras(getIntent());
        // 加载ui
        initViews();
        // 加载fragments
        setupFragments();

        // The handler and upload controller are created before EventBus registration because
        // confirmUpload and hideUploadMenu use them as soon as events can arrive.
        mHandler = new Handler();

        // 上传文件的控制器
        uploadController = new UploadTabManager(this);
        // Receives the bundle written by onSaveInstanceState below, or null on a fresh start.
        uploadController.restoreState(savedInstanceState);

        // 传输状态接收器
        registerTransferReceiver();

        // 注册EventBus
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The controller writes its state before super so that it lands in the same bundle that
        // onCreate later passes to restoreState.
        uploadController.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // remove 广播接收器
        unregisterTransferReceiver();
        // 取消注册EventBus
        EventBus.getDefault().unregister(this);
        // EventBus is unregistered first, so confirmUpload can no longer post to this handler;
        // pending collapse callbacks are then dropped so none run against a destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
    }

    private void loadIntentExtras(Intent intent) {
        final Bundle extras = intent.getExtras();
        // Bundle getters return 0, null or false for a missing key, so an absent extra leaves the
        // matching default in place.
        if (extras != null) {
            groupSpaceId = extras.getLong("GroupSpaceId");
            groupNumber = extras.getString("GroupNumber");
            mGroupName = extras.getString("GroupName");
            folderId = extras.getLong("FolderId");
            folderName = extras.getString("FolderName");
            topFileShow = extras.getBoolean("IsTopFileShow");
        }
    }

    private void initViews() {
        titleBar = new HeaderBar(this);
        titleBar.h_left_rlyt.setOnClickListener(mOnClickListener);
        titleBar.transferLayout.setOnClickListener(mOnClickListener);
        mFooterContainer = (FrameLayout) findViewById(R.id.footer_container);

        titleBar.h_title.setText(folderName);

        final View container = findViewById(R.id.tabs_content_frame);
        tabPager = new GroupTabsContentManager((ViewGroup) container, this, null);

        // 顶部contentView添加OnGlobalLayoutListener监听，用于在layout完成后计算中间List上边距
        titleBar.rootContainer.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        // Top padding equals the header's measured height, so the list starts
                        // below the overlaying header; the listener removes itself, so this runs
                        // once, after the first layout.
                        container.setPadding(0, titleBar.rootContainer.getHeight(), 0, 0);

                        titleBar.rootContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                });
        // 初始化上传按钮的坐标
        uploadButton = (ImageView) findViewById(R.id.upload_btn);
        uploadButton.setOnClickListener(mOnClickListener);
        uploadButton.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        // Read after the first layout, when getY holds the laid-out position;
                        // removing the listener keeps later layouts from overwriting it.
                        uploadButtonDefaultY = uploadButton.getY();
                        uploadButton.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                });
        // Reads the current status of entry 0 so the header shows transfer progress before the
        // first broadcast arrives; a null bean leaves the header as it is.
        TransferStatusBean bean = TransferStatusService.getStatusBean(0);
        if (bean != null) {
            updateTransferStatus(bean);
        }
    }

    private void setupFragments() {

        String tag = makeFragmentTag(TAB_FILE);

        // After recreation the FragmentManager has already restored a fragment under this tag,
        // with its own arguments, so a new fragment and request are built only when none is found.
        FileListContainerFragment fileListFragment = (FileListContainerFragment) getSupportFragmentManager()
                .findFragmentByTag(tag);

        if (fileListFragment == null) {

            fileListFragment = new FileListContainerFragment();

            final Bundle intentData = new Bundle();
            final Folder folder = new Folder();
            folder._id = folderId;
            folder._name = folderName;
            intentData.putSerializable("folder", folder);
            // 创建参数
            final GroupFileListRequest param = new GroupFileListRequest();
            param.isGroupSpace = true;
            param.folderId = folder._id;
            param.folderName = folder._name;
            param.groupSpaceId = groupSpaceId;
            param.groupNumber = groupNumber;
            param.groupName = mGroupName;
            // The root folder id and name take the opened folder's id and name.
            param.rootFolderId = folder._id;
            param.rootFolderName = folder._name;
            // Whether top files are shown comes from the IsTopFileShow extra.
            param.showTopFiles = topFileShow;
            param.fileType = 15;
            // The sort field and direction come from stored preferences, so the list opens in the
            // saved sort order.
            param.orderBy = AppPreferences.getFileSortFieldName(this);
            param.descending = AppPreferences.isFileSortDescending(this);
            param.pageNum = 1;
            param.pageSize = 30;

            intentData.putSerializable("request_param", param);
            fileListFragment.setArguments(intentData);
        }
        // The local variable shadows the field; storing it here is what lets startUpload read the
        // path stack later.
        this.fileListFragment = fileListFragment;
        // 监听编辑/普通模式切换
        fileListFragment.addModeObserver(new GroupFileModeListener(this));
        fileListFragment.getPathStack().addListener(new GroupFileSelectListener(this));

        // 设置动画
        fileListFragment.addScrollListener(new GroupFileAnimListener(this));

        // 添加fragment
        tabPager.addTab(TAB_FILE, fileListFragment, tag);
        // Selects TAB_FILE as the current tab that getFragmentActionBar later reads.
        tabPager.onTabChanged(TAB_FILE);
    }

    /**
     * 应用内容区模式
     */
    final void applyContentMode(ModeObserver.Mode mode) {
        // The factory comes from the current tab's fragment; when there is none, showView stays
        // null, EDIT leaves the header untouched, and NORMAL still makes defaultMenu visible.
        View showView = null;
        ViewFactory factory = getFragmentActionBar();

        if (factory != null) {
            showView = factory.createItemView(getLayoutInflater(), titleBar.rootContainer);
        }
        switch (mode) {
            case EDIT:
                if (showView != null) {
                    // 隐藏标题栏
                    titleBar.defaultMenu.setVisibility(View.GONE);
                    // 添加showView
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    lp.gravity = Gravity.CENTER_VERTICAL;
                    // The edit-mode view fills rootContainer in place of the hidden default menu.
                    titleBar.rootContainer.addView(showView, lp);
                }
                break;
            case NORMAL:
                // 显示标题栏
                titleBar.defaultMenu.setVisibility(View.VISIBLE);
                if (showView != null) {
                    // 移除showView
                    titleBar.rootContainer.removeView(showView);
                }
                break;
            default:
        }
    }

    /**
     * 查找当前正在显示的fragment
     *
     * @return 当前fragment的ViewFactory，没有则为null
     */
    private ViewFactory getFragmentActionBar() {
        final Fragment current = tabPager.getCurrentFragment();
        // Only FileFragmentBase fragments supply a presenter; any other fragment, or no fragment,
        // gives null.
        if (current instanceof FileFragmentBase) {
            return ((FileFragmentBase) current).getPresenter();
        }
        return null;
    }

    final void applyFooterMode(ModeObserver.Mode mode) {
        View showView = null;
        ViewFactory factory = getFragmentActionBar();

        if (factory != null) {
            showView = factory.createEmptyView(getLayoutInflater(), mFooterContainer);
        }
        // Clearing first keeps at most one footer view; in EDIT with no view from the factory the
        // footer stays empty and the upload button keeps its current visibility.
        mFooterContainer.removeAllViews();

        switch (mode) {
            case EDIT:
                if (showView != null) {
                    // 添加showView
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    lp.gravity = Gravity.CENTER_VERTICAL;
                    mFooterContainer.addView(showView, lp);
                    mFooterContainer.setVisibility(View.VISIBLE);

                    // 隐藏上传按钮
                    uploadButton.setVisibility(View.GONE);
                }
                break;
            case NORMAL:
                // 显示上传按钮
                mFooterContainer.setVisibility(View.GONE);
                uploadButton.setVisibility(View.VISIBLE);
                break;
            default:
        }
    }

    final void refreshToolbarView() {
        // Cleared on every call so repeated refreshes do not stack header views; with no factory,
        // or a null header view, the right side stays empty.
        titleBar.rightFrame.removeAllViews();
        ViewFactory currentFactory = getFragmentActionBar();
        if (currentFactory != null) {
            View rightView = currentFactory.createHeaderView(getLayoutInflater(), titleBar.rightFrame);
            if (rightView != null) {
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                lp.gravity = Gravity.CENTER;

                titleBar.rightFrame.addView(rightView, lp);
            }
        }
    }

    final void updateTitle(String title) {
        titleBar.h_title.setText(title);
    }

    /**
     * 传输状态的接收器
     */
    private BroadcastReceiver transferStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The status is re-read from TransferStatusService rather than taken from the intent,
            // and updateTransferStatus skips a null bean; the exit-or-cancel action closes this
            // screen.
            if (intent != null && intent.getAction() != null) {
                if (intent.getAction().equals("com.cn21.ecloud.action.UPDATE_TRANSFER_STATUS")) {
                    updateTransferStatus(TransferStatusService.getStatusBean(0));
                } else if (intent.getAction().equals("com.cn21.ecloud.ACTION_EXIT_OR_CANCEL_GROUP_SPACE")) {
                    finish();
                }
            }
        }
    };

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == titleBar.h_left_rlyt) {
                back();
            } else if (v == uploadButton) {
                startUpload();
            } else if (v == titleBar.transferLayout || v.getId() == R.id.enter_transfer_rlyt) {
                startActivity(new Intent(GroupFileActivity.this, TransportActivityV2.class));
            }
        }
    };

    /**
     * 生成fragment的tag
     *
     * @param pos tab的id
     * @return fragment的tag
     */
    private String makeFragmentTag(int pos) {
        // For TAB_FILE (1) this gives "GroupFileActivity_1".
        return getClass().getSimpleName() + "_" + pos;
    }

    // 获取传输按钮在屏幕上的位置
    final int[] getAnchorLocation() {
        // Fills [x, y] with the transfer button's position on screen; collapseHeaderToButton uses
        // it to place the shrink pivot.
        int[] location = new int[2];
        titleBar.transferLayout.getLocationOnScreen(location);
        return location;
    }

    void updateTransferStatus(TransferStatusBean bean) {
        if (bean != null) {
            titleBar.showTransferStatus(bean);
        }
    }

    /**
     * 注册传输状态接收器
     */
    private void registerTransferReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.cn21.ecloud.action.UPDATE_TRANSFER_STATUS");
        intentFilter.addAction("com.cn21.ecloud.ACTION_EXIT_OR_CANCEL_GROUP_SPACE");
        // Local broadcasts reach only receivers in this process; unregisterTransferReceiver in
        // onDestroy releases the registration.
        LocalBroadcastManager.getInstance(this).registerReceiver(transferStatusReceiver, intentFilter);
    }

    /**
     * remove传输状态接收器
     */
    private void unregisterTransferReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(transferStatusReceiver);
    }

    final void startUpload() {
        // The folder on top of the path stack is both the target and the root of the upload;
        // fromTag is the class name that the EventBus subscribers below compare against.
        PathStack pathStack = fileListFragment.getPathStack();
        AlbumFileParams param = new AlbumFileParams();
        param.folderId = pathStack.peekId();
        param.folderName = pathStack.peekName();
        param.folderPath = pathStack.buildPath(false);
        param.rootFolderId = pathStack.peekId();
        param.rootFolderName = pathStack.peekName();
        param.extraParams = new SpaceInfo();
        param.isGroupSpace = true;
        param.groupSpaceId = groupSpaceId;
        param.uploadType = 2;
        param.fromTag = getClass().getName();
        uploadController.showUploadFragment(param, R.id.upload_content_frame);
    }

    final void back() {
        // A visible upload panel takes the back press first; otherwise the current fragment may
        // consume it through BackPressHandler, and the activity finishes only when it does not.
        if (uploadController.hasVisibleFragment()) {
            uploadController.refreshVisibleFragments();
        } else {
            final Fragment currentFragment = tabPager.getCurrentFragment();
            // 查找fragment是否已经写了back键的回调处理对象
            boolean hookBackKey = false;
            if (currentFragment instanceof BackPressHandler) {
                hookBackKey = ((BackPressHandler) currentFragment).handleBackPress();
            }
            // 是否处理了back键
            if (!hookBackKey) {
                this.finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Subscriber(tag = "hideUploadMenu")
    public void hideUploadMenu(String name) {
        // Events carry a class name, and only the one naming this activity is handled, so another
        // screen's upload flow is ignored here.
        if (getClass().getName().equals(name)) {
            uploadController.hideAllFragments();
        }
    }

    @Subscriber(tag = "confirmUpload")
    public void confirmUpload(String name) {
        if (getClass().getName().equals(name)) {
            showTransferHeader();
            // Removing before posting restarts the 2000 ms timer, so several quick confirmations
            // collapse the banner once, 2 s after the last one.
            mHandler.removeCallbacks(showHeaderTask);
            mHandler.postDelayed(showHeaderTask, 2000L);
        }
    }

    private void showTransferHeader() {
        // Inflated once and then reused; clearAnimation cancels a collapse still held by
        // fillAfter, and detaching from any old parent is needed because addView rejects a view
        // that already has a parent.
        if (transferHeader == null) {
            transferHeader = getLayoutInflater().inflate(R.layout.transfer_header, null);
            transferHeader.findViewById(R.id.enter_transfer_rlyt).setOnClickListener(mOnClickListener);
        }
        transferHeader.clearAnimation();
        if (transferHeader.getParent() != null) {
            ((ViewGroup) transferHeader.getParent()).removeView(transferHeader);
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) getResources().getDimension(R.dimen.head_height));
        // Placed just below the status bar, head_height tall, directly on the decor view so that
        // it floats over all content.
        lp.topMargin = CommonUtils.getStatusBarHeight(this);
        ((FrameLayout) getWindow().getDecorView()).addView(transferHeader, lp);
    }

    private Runnable showHeaderTask = new Runnable() {
        @Override
        public void run() {
            collapseHeaderToButton();
        }
    };

    final void collapseHeaderToButton() {
        if (!isFinishing()) {
            // 获取TransferButton的位置
            final int location[] = getAnchorLocation();
            final int x = location[0], y = location[1];

            // The pivot x is the button's x plus a tenth of the screen width, and the pivot y is
            // half of its y by integer division: for x=900 and y=75 on a 1080-wide screen, the
            // pivot is (1008, 38).
            int pivotX = (int) (x + AppGlobals.screenWidth * 0.1);

            int pivotY = y - y / 2;
            // Shrinks the banner to 5% of its width and 40% of its height toward the pivot over
            // 500 ms; fillAfter holds the shrunken frame until onAnimationEnd removes the banner.
            ScaleAnimation animation = new ScaleAnimation(1, 0.05f, 1, 0.4f, Animation.ABSOLUTE,
                    pivotX, Animation.ABSOLUTE, pivotY);
            animation.setDuration(500L);
            animation.setFillAfter(true);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    transferHeader.clearAnimation();
                    ((FrameLayout) getWindow().getDecorView()).removeView(transferHeader);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            transferHeader.startAnimation(animation);
        }
    }


    final void restoreUploadButtonY() {

        // With the initial -1 nothing moves; only a stored position above 0 is animated back, over
        // 200 ms.
        if (uploadButtonY > 0) {
            ViewPropertyAnimator.animate(uploadButton).setDuration(200).y(uploadButtonY);
        }
    }
}
