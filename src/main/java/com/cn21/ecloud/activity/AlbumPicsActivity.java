/*
 * Shows the photos of one cloud album in a pinned-section list and lets the user select photos and
 * act on them, or pick photos when started with the "choosePic" extra. onCreate checks the album
 * id extra against AppGlobals.album, then builds the PhotoListController and its PhotoQuery, then
 * the views, then the list and selection state. The shared listRequest is rewritten by reloadList
 * and loadMore before each fetch. needsRefresh is set by returning screens and confirmed uploads,
 * and makes onPause post a refresh to the album list when the activity finishes. EventBus
 * subscriptions are registered only outside pick mode.
 */
package com.cn21.ecloud.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.album.loader.AlbumPicLoader;
import com.cn21.ecloud.album.loader.AlbumTaskRunner;
import com.cn21.ecloud.album.loader.PhotoListController;
import com.cn21.ecloud.album.loader.PhotoQuery;
import com.cn21.ecloud.album.loader.OperationListener;
import com.cn21.ecloud.analysis.bean.Album;
import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.analysis.bean.PhotoFile;
import com.cn21.ecloud.analysis.bean.TransferStatusBean;
import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.common.adapter.BaseAdapterWrapper;
import com.cn21.ecloud.common.base.ScrollListener;
import com.cn21.ecloud.family.FileDownloader2;
import com.cn21.ecloud.family.UploadTabManager;
import com.cn21.ecloud.filemanage.a.AlbumFileParams;
import com.cn21.ecloud.netapi.SpaceInfo;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.service.StorageManager2;
import com.cn21.ecloud.service.TransferStatusService;
import com.cn21.ecloud.ui.IndicatorDialog;
import com.cn21.ecloud.ui.widget.AlbumRetryPanel;
import com.cn21.ecloud.ui.widget.AlbumUploadRefreshTip;
import com.cn21.ecloud.ui.widget.BottomMenu;
import com.cn21.ecloud.ui.widget.HeaderBar;
import com.cn21.ecloud.ui.widget.PinnedSectionListView;
import com.cn21.ecloud.ui.widget.RightMenuPopup;
import com.cn21.ecloud.ui.widget.uploadMenu.ButtonMover;
import com.cn21.ecloud.ui.widget.wheelpickview.TimePickerView;
import com.cn21.ecloud.utils.AppPreferences;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.ecloud.utils.DateUtils;
import com.cn21.ecloud.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Most fields and helpers are package-private or final rather than private, so the separate
 * listener classes, each built with this activity, can reach them from the same package.
 */
public class AlbumPicsActivity extends BaseActivity
{
    HeaderBar titleBar;
    PinnedSectionListView picListView;
    View emptyTipsView;
    private ImageView setCoverIcon, movePicIcon, downPicIcon;
    private ImageView moreIcon;
    private TextView setCoverText, movePicText, downPicText, moreText;
    private View setCoverLayout, movePicLayout, downPicLayout;
    PhotoListController picController;
    BaseAdapterWrapper picAdapter;
    Album album;
    PhotoQuery listRequest;
    private View moreLayout, bottomBar;
    RightMenuPopup bottomMenu;
    /**
     * Read from the "choosePic" extra. When true, the screen opens in selection mode if the album
     * has photos, the upload button stays hidden, the retry and refresh tips are suppressed, and
     * EventBus registration is skipped.
     */
    boolean pickMode;
    int pendingAction;
    /**
     * Set whenever this screen changes the album or its contents. It is cleared on album deletion
     * because that path posts the album-list refresh itself, so onPause does not post it a second
     * time.
     */
    boolean needsRefresh;

    private AlbumRetryPanel retryLayout;
    AlbumUploadRefreshTip refreshLayout;
    BottomMenu actionDialog;

    View transferHeader;
    ImageView uploadButton;
    private UploadTabManager uploadHelper;

    private Handler mHandler;

    /**
     * Request codes matched in onActivityResult. A result with code 102 is handled there as a
     * literal, without a named field.
     */
    private final int requestAlbumInfo = 100;
    private final int requestAlbumPicker = 101;
    private final int requestUpdate = 103;

    /**
     * The first page is fetched with 8 items and every later page with 60. For example, a reload
     * asks for page 1 of size 8, and the next loadMore asks for page 2 of size 60.
     */
    private final int defaultPageSize = 8;
    private final int refreshPageSize = 60;

    /**
     * When false, updateSelectionBar leaves the title's right text alone instead of switching it
     * between select all and unselect all.
     */
    boolean multiSelection = true;

    /**
     * Start and target Y passed to ButtonMover by MenuAnimListener on every scroll event.
     */
    float uploadButtonOriginalY = -1;
    float uploadButtonTargetY = -1;

    /**
     * Registered through LocalBroadcastManager in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver statusReceiver = new TransferStatusReceiver(this);

    /************************** click listeners *************************************/

    private View.OnClickListener mOnClickListener  = new AlbumPicsClickListener(this);

    //下载
    private View.OnClickListener downPicClick = new DownloadSelectedClick(this);

    private View.OnClickListener moveClick = new MoveSelectedClick(this);

    private View.OnClickListener deleteClick = new DeleteSelectedClick(this);

    private View.OnClickListener setCoverClick = new SetCoverClick(this);

    private View.OnClickListener shootTimeClick = new ShareSelectedClick(this);

    private View.OnClickListener moreClick = new RemoveSelectedClick(this);

    private RightMenuPopup.RightMenuListener bottomMenuListener = new AlbumMenuListener(this);

    /**
     * Installed as the controller's callback. selectionListener below is installed as its
     * listener.
     */
    private PhotoListController.ResultCallback picListListener = new PicItemClickListener(this);

    private OperationListener selectionListener = new PicsLoadCallback(this);

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.album_pics_activity);
        // The handler is created before anything else because confirmUpload later posts
        // hideHeaderTask on it.
        mHandler = new Handler();
        uploadHelper = new UploadTabManager(this);
        // The upload helper restores its saved state first, so a recreated activity keeps its
        // upload fragments.
        uploadHelper.restoreState(savedInstanceState);
        //获取传递数据
        Intent data = getIntent();
        pickMode = data.getBooleanExtra("choosePic", false);
        multiSelection = data.getBooleanExtra("multiSelection", true);
        // A missing extra gives -1, which isAlbumMismatch rejects.
        long albumId = data.getLongExtra("albumId", -1);

        album = AppGlobals.album;
        // Both initPicController and initViews dereference album.albumId, so this check must run
        // before them. On a mismatch the activity finishes before any view or receiver is set up.
        if (isAlbumMismatch(albumId))
        {
            finish();
            return;
        }

        // The controller must exist before initViews, which wraps picController.getListWorker() in
        // the adapter. updateListState comes after initViews because it touches the list view,
        // title bar and bottom bar.
        initPicController();
        initViews();
        updateListState();
        registerStatusReceiver();
        showRetryLayout();
        registerEventBus();
        //发cloud_album点击事件
        CommonUtils.trackCustomEvent("click_album", null);
        // The per-day event fires at most once per calendar day. If the stored date is yesterday,
        // the event is sent and today is stored. A second visit today finds the same day and sends
        // nothing.
        Date lastClick = AppPreferences.getLastClickAlbumDate(this);
        Date now = new Date();
        if (!DateUtils.isSameDay(now, lastClick)) {
            CommonUtils.trackCustomEvent("click_album_per_day", null);
            AppPreferences.setLastClickAlbumDate(this, now);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The upload helper writes its state before the framework saves the rest of the activity.
        uploadHelper.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    private boolean isAlbumMismatch(long albumId) {
        // Returns true when the id is missing or not positive, when there is no global album, or
        // when the ids differ. For example, extra 42 with global album id 42 gives false, and an
        // absent extra (-1) gives true.
        return albumId <= 0 || album == null || albumId != album.albumId;
    }

    private void initPicController() {
        picController = new AlbumPicLoader(this);
        // pickMode becomes the controller's initial selected state, and multiSelection its
        // selectable flag.
        picController.setSelectedState(pickMode);
        picController.setSelectable(multiSelection);
        picController.setCallback(picListListener);
        picController.setListener(selectionListener);

        // The query starts at page 1 with the default page size and phType 1, the same values
        // reloadList restores.
        listRequest = new PhotoQuery();
        listRequest.albumId = album.albumId;
        listRequest.phType = 1;
        listRequest.pageNum = 1;
        listRequest.pageSize = defaultPageSize;
    }

    private void initViews() {
        titleBar = new HeaderBar(this);
        // The header shows the transfer status only if TransferStatusService has a bean for index
        // 0.
        TransferStatusBean statusBean = TransferStatusService.getStatusBean(0);
        if (statusBean != null) {
            titleBar.showTransferStatus(statusBean);
        }
        bottomMenu = new RightMenuPopup(this);
        bottomMenu.setListener(bottomMenuListener);
        emptyTipsView = findViewById(R.id.layout_album_empty_tips);
        bottomBar = findViewById(R.id.layout_album_bottom_bar);
        downPicText = ((TextView) findViewById(R.id.tv_pic_op_downpic));
        movePicText = ((TextView) findViewById(R.id.tv_pic_op_move_pic));
        setCoverText = ((TextView) findViewById(R.id.tv_pic_op_set_cover));
        moreText = ((TextView) findViewById(R.id.tv_pic_op_more));
        downPicIcon = ((ImageView) findViewById(R.id.iv_pic_op_downpic));
        movePicIcon = ((ImageView) findViewById(R.id.iv_pic_op_move_pic));
        setCoverIcon = ((ImageView) findViewById(R.id.iv_pic_op_set_cover));
        moreIcon = ((ImageView) findViewById(R.id.iv_pic_op_more));
        downPicText.setText(R.string.download_to_local);
        downPicIcon.setImageResource(R.drawable.file_down_selector);

        downPicLayout = findViewById(R.id.ll_pic_op_downpic);
        movePicLayout = findViewById(R.id.ll_pic_op_move_pic);
        setCoverLayout = findViewById(R.id.ll_pic_op_set_cover);
        moreLayout = findViewById(R.id.ll_pic_op_more);

        picListView = (PinnedSectionListView) findViewById(R.id.pic_list_view);
        // The list worker acts both as the adapter's data source and as the item click listener,
        // so clicks and rows share the controller's selection.
        picAdapter = new BaseAdapterWrapper(picController.getListWorker());
        picListView.setPullLoadEnable(true);
        picListView.setRefreshTimeVisibility(View.GONE);
        picListView.setAdapter(picAdapter);
        // The last setPullLoadEnable call wins, so pull-up loading ends up disabled.
        picListView.setPullLoadEnable(false);
        picListView.setXListViewListener(new AlbumPicsRefreshListener(this));
        picListView.setOnItemClickListener(picController.getListWorker());
        // Scroll progress and direction changes move the floating upload button through
        // MenuAnimListener.
        picListView.setScrollListener(new MenuAnimListener());
        // The retry panel and the upload-refresh tip are both bound to this album's id.
        retryLayout = new AlbumRetryPanel(this, findViewById(R.id.retry_layout), album.albumId);
        refreshLayout = new AlbumUploadRefreshTip(this, findViewById(R.id.refresh_layout), album.albumId);

        uploadButton = (ImageView) findViewById(R.id.upload_btn);
        uploadButton.setOnClickListener(mOnClickListener);
        uploadButton.getViewTreeObserver().addOnGlobalLayoutListener(new UploadButtonLayoutListener(this));

        mServiceErrorLayout = (LinearLayout) findViewById(R.id.service_error_layout); // 服务器响应失败
        TextView feedingBack = (TextView) findViewById(R.id.feeding_back); // 反馈

        TextView refreshBtn = (TextView) findViewById(R.id.refresh_btn); // 刷新
        feedingBack.setOnClickListener(new LogClickListener(this));
        refreshBtn.setOnClickListener(new RefreshClickListener(this));
        mNetworkErrorLayout = (LinearLayout) findViewById(R.id.network_error_layout); // 网络错误
        TextView netRefreshBtn = (TextView) findViewById(R.id.network_refresh_btn); // 刷新

        netRefreshBtn.setOnClickListener(new ReloadClickListener(this));
        ((TextView) findViewById(R.id.net_tip_text)).setOnClickListener(new NetworkErrorHelpClick(this));
        // The error tip shows a fixed feedback prompt. Tapping the tip runs LogAndHideClick, and
        // its close button runs HideErrorClick.
        errorTipContainer = findViewById(R.id.error_tip_container);
        ((TextView) errorTipContainer.findViewById(R.id.error_tip_tv)).setText("图片刷不出来？点击反馈>");
        errorTipContainer.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.error_tip_head_height));
        errorTipContainer.setOnClickListener(new LogAndHideClick(this));
        errorTipContainer.findViewById(R.id.error_tip_closed_btn).setOnClickListener(
                new HideErrorClick(this));
        // In pick mode the upload button is hidden from the start, because there is no upload path
        // while picking.
        if (pickMode) {
            hideUploadButton();
        }
    }

    private void updateListState() {
        // A non-empty album starts a programmatic pull refresh and shows the list. An empty one
        // shows the empty tips, which also hides the upload button.
        if (album.count > 0) {
            autoRefreshList();
            showContentState(true, false, null);
        }
        else {
            showContentState(false, false, null);
        }
        // Selection mode is entered only in pick mode with a non-empty album. For example, pick
        // mode with count 0 still calls exitSelectionMode.
        if (!pickMode || album.count <= 0) {
            exitSelectionMode();
        }
        else {
            enterSelectionMode();
        }
    }

    final void autoRefreshList() {
        // The list's header height in pixels is passed to autoRefresh.
        int height = getResources().getDimensionPixelSize(R.dimen.xlistview_head_height);
        picListView.autoRefresh(height);
    }

    private void showRetryLayout() {
        // The retry panel is never shown in pick mode.
        if (!pickMode) {
            retryLayout.show();
        }
    }

    private void registerStatusReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.cn21.ecloud.action.UPDATE_TRANSFER_STATUS");
        filter.setPriority(1000);
        LocalBroadcastManager.getInstance(this).registerReceiver(statusReceiver, filter);
    }


    private void unregisterStatusReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(statusReceiver);
    }

    /**
     * Swaps the header into selection layout: it hides navigation, transfer and the right frame,
     * and shows a cancel label and a right label, both routed to mOnClickListener. The right label
     * reads select all when browsing and confirm when picking. When the adapter exists, any
     * previous selection is cleared and the controller is switched to selected state before the
     * list redraws.
     */
    final void enterSelectionMode() {
        titleBar.h_left.setVisibility(View.GONE);
        titleBar.transferLayout.setVisibility(View.GONE);
        titleBar.rightFrame.setVisibility(View.GONE);
        titleBar.leftText.setVisibility(View.VISIBLE);
        titleBar.leftText.setText(R.string.cancle);
        titleBar.leftText.setOnClickListener(mOnClickListener);
        titleBar.rightTextLayout.setVisibility(View.VISIBLE);
        titleBar.rightText.setOnClickListener(mOnClickListener);

        if (!pickMode)
            titleBar.rightText.setText(R.string.select_all);
        else
            titleBar.rightText.setText(R.string.confirm);

        // The counter starts at zero. updateSelectionBar rewrites it with the real count.
        titleBar.h_title.setText("已选0个");
        if (picAdapter != null) {
            picController.selectAll(false);
            picController.setSelectedState(true);
            picAdapter.notifyDataSetChanged();
        }
        hideUploadButton();
    }

    /**
     * Restores the browsing header and clears the selection. It also hides the bottom action bar
     * and shows the upload button only when the controller reports at least one photo.
     */
    final void exitSelectionMode() {
        titleBar.h_left.setVisibility(View.VISIBLE);
        titleBar.h_left.setOnClickListener(mOnClickListener);
        titleBar.transferLayout.setVisibility(View.VISIBLE);
        titleBar.transferLayout.setOnClickListener(mOnClickListener);
        titleBar.rightFrame.setVisibility(View.VISIBLE);
        titleBar.rightFrame.setOnClickListener(mOnClickListener);
        titleBar.leftText.setVisibility(View.GONE);
        titleBar.rightTextLayout.setVisibility(View.GONE);

        // An empty or null album name falls back to a fixed default title.
        titleBar.h_title.setText(TextUtils.isEmpty(album.name) ? "新建相册" : album.name);
        if (picAdapter != null) {
            picController.selectAll(false);
            picController.setSelectedState(false);
            picAdapter.notifyDataSetChanged();
        }

        bottomBar.setVisibility(View.GONE);
        if (picController.getTotalCount() > 0) {
            showUploadButton();
        } else {
            hideUploadButton();
        }
    }

    /**
     * Redraws the title counter and chooses the bottom bar layout from how many checked photos
     * have or lack a shoot time. One untimed photo gives download, set shoot time, set cover and
     * more. One timed photo gives download, set cover, move and delete. Several all-timed photos
     * give download, move and delete, with the cover slot hidden. Any other mix, for example 3
     * checked with 1 untimed, gives download, set shoot time, move and delete.
     */
    final void updateSelectionBar() {
        int checkedCount = picController.getCheckedPhotos().size();
        titleBar.h_title.setText("已选" + checkedCount + "个");
        if (multiSelection) {

            if (picController.getSelector().isAllSelected()) {
                titleBar.rightText.setText(R.string.unselect_all);
            } else {
                titleBar.rightText.setText(R.string.select_all);
            }
        }

        // The bottom bar appears only when something is checked and the screen is not picking.
        // Pick mode relies on the header's confirm label instead.
        if (checkedCount > 0 && !pickMode) {
            bottomBar.setVisibility(View.VISIBLE);
            int timedCount = picController.getSelectedTimedCount();
            int untimedCount = picController.getSelectedUntimedCount();
            if (checkedCount == 1 && untimedCount == 1) {
                downPicLayout.setOnClickListener(downPicClick);
                movePicLayout.setOnClickListener(shootTimeClick);
                setCoverLayout.setOnClickListener(setCoverClick);
                // Each branch that uses the cover slot sets it visible again, because the
                // all-timed branch hides it and later selections must bring it back.
                setCoverLayout.setVisibility(View.VISIBLE);
                moreLayout.setOnClickListener(moreClick);
                movePicText.setText(R.string.set_pic_shoot_time);
                movePicIcon.setImageResource(R.drawable.set_pic_time_selector);
                setCoverText.setText(R.string.set_cover);
                setCoverIcon.setImageResource(R.drawable.set_cover_selector);
                moreText.setText(R.string.more);
                moreIcon.setImageResource(R.drawable.file_more_selector);
            } else if (checkedCount == 1 && timedCount == 1) {
                downPicLayout.setOnClickListener(downPicClick);
                movePicLayout.setOnClickListener(setCoverClick);
                setCoverLayout.setOnClickListener(moveClick);
                setCoverLayout.setVisibility(View.VISIBLE);
                moreLayout.setOnClickListener(deleteClick);
                movePicText.setText(R.string.set_cover);
                movePicIcon.setImageResource(R.drawable.set_cover_selector);
                setCoverText.setText(R.string.move_to_other_album);
                setCoverIcon.setImageResource(R.drawable.move_to_other_album_selector);
                moreText.setText(R.string.delete);
                moreIcon.setImageResource(R.drawable.transfer_del_selector);
            } else if (checkedCount > 1 && checkedCount == timedCount) {
                downPicLayout.setOnClickListener(downPicClick);
                movePicLayout.setOnClickListener(moveClick);
                // Only visibility changes here, so the hidden slot keeps whatever listener an
                // earlier branch gave it.
                setCoverLayout.setVisibility(View.GONE);
                moreLayout.setOnClickListener(deleteClick);
                movePicText.setText(R.string.move_to_other_album);
                movePicIcon.setImageResource(R.drawable.move_to_other_album_selector);
                moreText.setText(R.string.delete);
                moreIcon.setImageResource(R.drawable.transfer_del_selector);
            } else {
                downPicLayout.setOnClickListener(downPicClick);
                movePicLayout.setOnClickListener(shootTimeClick);
                setCoverLayout.setOnClickListener(moveClick);
                setCoverLayout.setVisibility(View.VISIBLE);
                moreLayout.setOnClickListener(deleteClick);
                movePicText.setText(R.string.set_pic_shoot_time);
                movePicIcon.setImageResource(R.drawable.set_pic_time_selector);
                setCoverText.setText(R.string.move_to_other_album);
                setCoverIcon.setImageResource(R.drawable.move_to_other_album_selector);
                moreText.setText(R.string.delete);
                moreIcon.setImageResource(R.drawable.transfer_del_selector);
            }
        } else {
            bottomBar.setVisibility(View.GONE);
        }
        // The adapter is redrawn on every call, so the check marks follow the new selection even
        // when the bottom bar is hidden.
        picAdapter.notifyDataSetChanged();
    }

    /**
     * Links list scroll events to the floating upload button, passing the recorded start and
     * target Y each time.
     */
    class MenuAnimListener implements ScrollListener {
        @Override
        public void onProgress(float percent) {
            // The button follows scroll progress from its recorded start point. uploadButtonOriginalY
            // and uploadButtonTargetY hold -1 until they are set.
            ButtonMover.moveButton(uploadButton, uploadButtonOriginalY, uploadButtonTargetY, percent);
        }

        @Override
        public void onDirectionChanged(ScrollDirection direction) {
            // A change in scroll direction starts a button animation instead of a step-by-step
            // move.
            ButtonMover.animateButton(uploadButton, uploadButtonOriginalY, uploadButtonTargetY, direction);
        }
    }

    /**
     * Assigned in initViews and toggled only by showContentState. errorTipContainer is toggled by
     * showErrorTip and hideErrorTip.
     */
    protected LinearLayout mNetworkErrorLayout = null;
    protected LinearLayout mServiceErrorLayout = null;
    private View errorTipContainer;

    /**
     * Chooses one of four states. With contentState true, the list is shown and so is the upload
     * button, unless picking. With a network exception, the network error layout is shown. With an
     * ECloudResponseException, the service error layout is shown. Any other failure turns the
     * empty tips into a reload prompt. With no failure, the album is treated as empty and an
     * add-picture prompt is shown.
     */
    final void showContentState(boolean contentState, boolean loadingFailed, Exception error) {
        picListView.setVisibility(contentState ? View.VISIBLE : View.GONE);
        emptyTipsView.setVisibility(contentState ? View.GONE : View.VISIBLE);

        // Both error layouts are reset first, so an error from an earlier call does not stay on
        // screen.
        mServiceErrorLayout.setVisibility(View.GONE);
        mNetworkErrorLayout.setVisibility(View.GONE);

        if (!contentState) {
            if (loadingFailed) {
                if (NetworkUtils.isNetworkException(error)) {
                    mNetworkErrorLayout.setVisibility(View.VISIBLE);
                    mServiceErrorLayout.setVisibility(View.GONE);
                    emptyTipsView.setVisibility(View.GONE);
                } else if (error != null && error instanceof ECloudResponseException) {
                    mServiceErrorLayout.setVisibility(View.VISIBLE);
                    mNetworkErrorLayout.setVisibility(View.GONE);
                    emptyTipsView.setVisibility(View.GONE);
                }  else {
                    mServiceErrorLayout.setVisibility(View.GONE);
                    mNetworkErrorLayout.setVisibility(View.GONE);
                    emptyTipsView.setVisibility(View.VISIBLE);
                    TextView tipTxt = (TextView) emptyTipsView.findViewById(R.id.empty_tips);
                    tipTxt.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.cloud_album_fail_tip, 0, 0);
                    tipTxt.setText(R.string.reload_tips);
                    TextView opTxt = (TextView) emptyTipsView.findViewById(R.id.btn_op);
                    opTxt.setText(R.string.reload);
                    // The same btn_op view serves both reload and add picture, so each call
                    // replaces its text and click listener.
                    opTxt.setOnClickListener(new ReloadOnClickListener(this));
                }
            }
            else {
                hideUploadButton();

                TextView tipTxt = (TextView) emptyTipsView.findViewById(R.id.empty_tips);
                tipTxt.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.album_empty_tips, 0, 0);
                tipTxt.setText(R.string.empty_picture_list_tips);
                TextView opTxt = (TextView) emptyTipsView.findViewById(R.id.btn_op);
                opTxt.setText(R.string.add_picture);
                opTxt.setOnClickListener(new UploadOnClickListener(this));
            }
        }
        else {
            if (!pickMode) {
                showUploadButton();
            }
        }
    }

    final void reloadList(boolean pullDown) {
        // All three paging fields are reset because loadMore changes them in the shared query. The
        // first boolean passed to getDataList comes from the caller's pullDown flag.
        listRequest.phType = 1;
        listRequest.pageSize = defaultPageSize;
        listRequest.pageNum = 1;
        picController.setQuery(listRequest);
        picController.getDataList(pullDown, false);
    }

    final void loadMore() {
        // This mutates the shared query in place. For example, after a reload (page 1) the first
        // call asks for page 2 with size 60, and the next asks for page 3.
        listRequest.phType = 0;
        listRequest.pageSize = refreshPageSize;
        listRequest.pageNum = listRequest.pageNum + 1;
        picController.setQuery(listRequest);
        picController.getDataList(false, false);
    }

    final void stopRefreshing() {
        // Both the header refresh and the footer load-more indicators are stopped, whichever one
        // started the fetch.
        picListView.stopRefresh();
        picListView.stopLoadMore();
    }

    private void downloadPhotos(List<PhotoFile> photos){
        //转换file
        List<File> files = PhotoFile.translateToFileList(photos);
        File firstFile = files.get(0);
        firstFile._type = 1;
        String downloadPath = StorageManager2.getInstance().getDownloadPath(firstFile._type);
        java.io.File downloadFolder = new java.io.File(downloadPath);
        if(!downloadFolder.exists()){
            downloadFolder.mkdirs();
        }
        for(File file : files){
            file.downloadType = 3L;
        }
        FileDownloader2.create().addDownloadTasks(this, files, downloadPath, new SpaceInfo(),
                null, false);
        exitSelectionMode();
        CommonUtils.showToast(this, "正在下载");
        int count = files.size();
        Map<String, Object> infoMap = new HashMap<String, Object>();
        infoMap.put("fileCount", Integer.valueOf(count));
        CommonUtils.recordUserAction("DownloadCloudPhotoActivity", infoMap);
    }

    final void setPhotoCover(PhotoFile coverPhoto) {
        // Runs through AlbumTaskRunner with this album's id and the photo's phFileId. The photo is
        // also handed to SetCoverCallback.
        new AlbumTaskRunner(this).
                setAlbumCover(new SetCoverCallback(this, coverPhoto), album.albumId, coverPhoto.phFileId);
    }

    final void setShootTime(List<PhotoFile> untimedPhotos) {
        // Only photos whose shootTime is empty or null are kept. For example, 3 photos with one
        // already timed give 2 ids to the picker's DatePickedListener.
        List<PhotoFile> correctList = new ArrayList<>();
        for (PhotoFile photoFile : untimedPhotos) {
            if (TextUtils.isEmpty(photoFile.shootTime))
                correctList.add(photoFile);
        }
        final ArrayList<String> photoIds = PhotoFile.getIdList(correctList);
        TimePickerView timePicker = new TimePickerView(this);
        timePicker.setTimeSelectListener(new DatePickedListener(this, photoIds));
        timePicker.show();
    }

    final void movePhotos(List<PhotoFile> photos) {
        final ArrayList<String> sourceFileIds = PhotoFile.getIdList(photos);
        // Opens the album picker with pickType 1, the current album and the selected ids. Its
        // RESULT_OK returns under requestAlbumPicker, which refreshes this list.
        Intent intent = new Intent(this, AlbumPickerActivity.class);
        intent.putExtra("pickType", 1);
        intent.putExtra("albumId", album.albumId);
        intent.putStringArrayListExtra("fileIdList", sourceFileIds);
        startActivityForResult(intent, requestAlbumPicker);
    }

    final void confirmDelete(List<PhotoFile> deletePhotos) {
        // Deletion happens only when the confirm item is tapped, through
        // DeleteConfirmClickListener, which receives this menu and the photo list.
        BottomMenu confirmMenu = new BottomMenu(this, getWindow().getDecorView());
        confirmMenu.addHeader("确认删除?\n(移除后可以在云相册照片列表中找到)", null);
        BottomMenu.BottomMenuItem yesOption = new BottomMenu.BottomMenuItem();
        yesOption.label = "确认";
        yesOption.textColor = "#f01614";
        confirmMenu.addItemWithListener(yesOption, new DeleteConfirmClickListener(this, confirmMenu, deletePhotos));
        confirmMenu.show();
    }

    final void deletePhotos(final List<PhotoFile> deletePhotos) {
        // The photo ids and the album id go to AlbumTaskRunner, and DeletePicsCallback keeps the
        // original list.
        ArrayList<String> idList = PhotoFile.getIdList(deletePhotos);
        new AlbumTaskRunner(this).deletePhotos(new DeletePicsCallback(this, deletePhotos), idList, album.albumId);
    }

    final void reportDeleteResult(int fileCount, boolean success) {
        Map<String, Object> map = new HashMap<>();
        map.put("fileCount", Integer.valueOf(fileCount));
        // The result is logged as 1 for success and 0 for failure, next to the file count.
        map.put("result", Integer.valueOf(success ? 1 : 0));
        CommonUtils.recordUserAction("DeleteCloudPhotosActivity", map);
    }

    final void showMoreMenu(final List<PhotoFile> checkedPhotos) {
        // The two items only run SetPendingActionOneClick or SetPendingActionTwoClick. The dismiss
        // listener receives the checked photos.
        BottomMenu actionMenu = new BottomMenu(this, getWindow().getDecorView());
        BottomMenu.BottomMenuItem moveItem = new BottomMenu.BottomMenuItem();
        moveItem.label = "移至其它相册";
        actionMenu.addItemWithListener(moveItem, new SetPendingActionOneClick(this));

        BottomMenu.BottomMenuItem pItem = new BottomMenu.BottomMenuItem();
        pItem.label = "删除";
        actionMenu.addItemWithListener(pItem, new SetPendingActionTwoClick(this));
        actionMenu.setDismissListener(new ActionDialogDismissListener(this, checkedPhotos));
        actionMenu.show();
        // Kept so that onBackPressed can dismiss this menu before any other back handling.
        actionDialog = actionMenu;
    }

    final void showResultToast(boolean success, String message) {
        IndicatorDialog dialog = new IndicatorDialog(this);
        dialog.showResult(success, message);
        dialog.show();
    }

    private void registerEventBus() {
        // The same pickMode test guards unregisterEventBus, so unregistering matches registering.
        if (!pickMode) {
            EventBus.getDefault().register(this);
        }
    }

    private void unregisterEventBus() {
        if (!pickMode) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Expects a "command:albumId" string and ignores it while finishing, when it is null or has no
     * colon, when it does not split into exactly two parts, when the id is not all digits, or when
     * the id is for another album. For example, "refreshList:42" on album 42 reloads the list
     * outside pick mode, and "showRetryTip:42" shows the retry panel.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "AlbumPics")
    public void onRelatePicToAlbum(String albumInfo) {
        if (!isFinishing() && albumInfo != null && albumInfo.contains(":")) {
            String[] info = albumInfo.split(":");
            if (info.length == 2 && TextUtils.isDigitsOnly(info[1]) && album.albumId == Long.valueOf(info[1])) {
                if ("showRefreshTip".equals(info[0])) {
                    if (!pickMode) {
                        refreshLayout.show();
                    }
                } else if ("showRetryTip".equals(info[0])) {
                    showRetryLayout();
                } else if ("refreshList".equals(info[0])) {
                    if (!pickMode) {
                        reloadList(true);
                    }
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The album list is told to refresh only when the activity is actually finishing and
        // something here changed it.
        if (isFinishing() && needsRefresh) {
            EventBus.getDefault().post("refresh", "albumList");
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Receiver and EventBus cleanup mirror the registrations made in onCreate.
        unregisterStatusReceiver();
        unregisterEventBus();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the album info page. "delete" posts the album-list refresh at once and closes,
        // clearing needsRefresh to avoid a second post from onPause. "update" retitles the header
        // from the already-updated global album.
        if (requestCode == requestAlbumInfo && resultCode == RESULT_OK && data != null) {
            // 从相册设置页面返回
            if ("delete".equals(data.getStringExtra("AlbumInfo"))) {
                needsRefresh = false;
                EventBus.getDefault().post("refresh", "albumList");
                finish();
            } else if ("update".equals(data.getStringExtra("AlbumInfo"))) {
                titleBar.h_title.setText(album.name);
                needsRefresh = true;
            }
        } else if (requestCode == requestAlbumPicker && resultCode == RESULT_OK) {
            needsRefresh = true;
            exitSelectionMode();
            autoRefreshList();
        } else if (requestCode == 102 && resultCode == RESULT_OK) {
            needsRefresh = true;
            showContentState(true, false, null);
            exitSelectionMode();
            autoRefreshList();
        } else if (requestCode == requestUpdate && data != null &&
                data.getBooleanExtra("needRefresh", false)) {
            needsRefresh = true;
            autoRefreshList();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is handled in priority order: an open action menu, then selection mode outside pick
        // mode, then a visible upload fragment, and only then the default finish.
        if (actionDialog != null && actionDialog.isShowing()) {
            actionDialog.dismiss();
            actionDialog = null;
        }
        else if (!pickMode && picController.getSelector().isSelectionMode()) {
            exitSelectionMode();
        } else if (uploadHelper.hasVisibleFragment()) {
            // While an upload fragment is visible, back goes to
            // uploadHelper.refreshVisibleFragments and the activity stays open.
            uploadHelper.refreshVisibleFragments();
        } else {
            super.onBackPressed();
        }
    }

    /***************************上传**************************/

    /**
     * 跳转到上传页面
     */
    final void startUploadTask(){
        // The folder path is built from the album name. fromTag is this class's name, the same
        // value hideUploadMenu and confirmUpload compare their argument against.
        AlbumFileParams albumFileParams = new AlbumFileParams();
        albumFileParams.folderPath = "云相册/相册/" + album.name;
        albumFileParams.album = album;
        albumFileParams.albumId = album.albumId;
        albumFileParams.extraParams = new SpaceInfo();
        albumFileParams.uploadType = 4;
        albumFileParams.fromTag = getClass().getName();
        // The upload fragment is shown in the upload_content_frame container.
        uploadHelper.showUploadFragment(albumFileParams, R.id.upload_content_frame);
    }

    @Subscriber(tag = "hideUploadMenu")
    public void hideUploadMenu(String className) {
        // Acts only when the posted name equals this class's name, so other screens' upload menus
        // are left alone.
        if (getClass().getName().equals(className)) {
            uploadHelper.hideAllFragments();
        }
    }

    @Subscriber(tag = "confirmUpload")
    public void confirmUpload(String className) {
        if (getClass().getName().equals(className)) {
            showTransferHeader();
            // Removing the pending task first means repeated confirmations restart the 2000 ms
            // delay instead of stacking runs.
            mHandler.removeCallbacks(hideHeaderTask);
            mHandler.postDelayed(hideHeaderTask, 2000);
            needsRefresh = true;
        }
    }

    /**
     * Posted by confirmUpload on mHandler after the transfer header is shown.
     */
    private Runnable hideHeaderTask = new RefreshRunnable(this);

    private void showTransferHeader() {
        // The header is inflated once and reused on later uploads.
        if (transferHeader == null) {
            transferHeader = getLayoutInflater().inflate(R.layout.transfer_header, null);
            transferHeader.findViewById(R.id.enter_transfer_rlyt).setOnClickListener(mOnClickListener);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                (int) getResources().getDimension(R.dimen.head_height));
        // A top margin equal to the status bar height keeps the header below the status bar on the
        // decor view.
        params.topMargin = CommonUtils.getStatusBarHeight(this);
        // clearAnimation drops the scaled end state that animateTransferHeader keeps with
        // fillAfter. The view is then detached from any old parent, because Android throws
        // IllegalStateException when a view that already has a parent is added again.
        transferHeader.clearAnimation();
        if (transferHeader.getParent() != null) {
            ((ViewGroup) transferHeader.getParent()).removeView(transferHeader);
        }
        ((FrameLayout) getWindow().getDecorView()).addView(transferHeader, params);
    }

    final void animateTransferHeader() {
        // Returns early while finishing, so no animation starts on a closing window.
        if (isFinishing())
            return;
        //动画
        int[] location = getTitleScreenLocation();
        int endX = location[0];
        int endY = location[1];
        // The pivot comes from the title's transfer area. For example, location (900, 60) on a
        // 1080-pixel-wide screen gives realX = 900 + 108 = 1008 and realY = 60 - 30 = 30. The
        // header then shrinks to 5% width and 40% height over 500 ms.
        int realX = (int) (endX + 0.1 * AppGlobals.screenWidth);
        int realY = endY - endY / 2;
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                1, 0.05f, 1, 0.4f, Animation.ABSOLUTE, realX, Animation.ABSOLUTE, realY);
        scaleAnimation.setDuration(500);
        // fillAfter keeps the shrunken state after the animation ends, until showTransferHeader
        // clears it.
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setAnimationListener(new TransferHeaderHolder(this));
        transferHeader.startAnimation(scaleAnimation);
    }

    private void showUploadButton() {
        uploadButton.setVisibility(View.VISIBLE);
    }

    private void hideUploadButton() {
        // INVISIBLE rather than GONE keeps the button's layout space, so its recorded Y positions
        // stay valid.
        uploadButton.setVisibility(View.INVISIBLE);
    }

    public int[] getTitleScreenLocation() {
        // Returns the transfer area's position in screen coordinates, as an x and y pair, which
        // animateTransferHeader uses as the animation target.
        int[] location = new int[2];
        titleBar.transferLayout.getLocationOnScreen(location);
        return location;
    }

    final void showErrorTip() {
        errorTipContainer.setVisibility(View.VISIBLE);
    }

    final void hideErrorTip() {
        errorTipContainer.setVisibility(View.GONE);
    }

}
