/*
 * Lets the user pick photos to add to the album passed in the "album" extra. An AddPhotosToAlbum
 * controller supplies the list data, item clicks and selection. This activity owns the PhotoQuery
 * paging, the title and add-button counters, and an error tip. A refresh asks for page 1 of 8
 * items with phType 1, while loading more switches to phType 0 with 60 items per page and advances
 * pageNum. Click, refresh and load callbacks live in separate listener classes built with this
 * activity.
 */
package com.cn21.ecloud.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.album.loader.AddPhotosToAlbum;
import com.cn21.ecloud.album.loader.OperationListener;
import com.cn21.ecloud.album.loader.PhotoListController;
import com.cn21.ecloud.album.loader.PhotoQuery;
import com.cn21.ecloud.analysis.bean.Album;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.common.adapter.BaseAdapterWrapper;
import com.cn21.ecloud.ui.widget.ClickListenerBase;
import com.cn21.ecloud.ui.widget.HeaderBar;
import com.cn21.ecloud.ui.widget.PinnedSectionListView;

public class AddPicToAlbumActivity extends BaseActivity {
    PhotoListController picker;
    BaseAdapterWrapper adapter;
    PinnedSectionListView listView;
    Album album;

    PhotoQuery queryParams;

    /**
     * Page size used by the initial load and by every refresh.
     */
    private final int defaultPageSize = 8;
    /**
     * Page size used by each load-more request.
     */
    private final int maxPageSize = 60;

    protected LinearLayout mErrorLayout;
    protected TextView mFeedingBackBtn, mRefreshBtn;

    private HeaderBar titleBar;
    private Button addButton;

    private View errorTip;

    /**
     * One listener serves the cancel text, the select-all text and the add button.
     */
    private ClickListenerBase actionListener = new AddPicMenuClickListener(this);

    private OperationListener pickerListener = new AddPicLoadCallback(this);

    private PhotoListController.ResultCallback pickerCallback = new AddPicItemListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.album_add_pic_activity);

        initData();

        initViews();

    }


    private void initData() {
        album = getIntent().getParcelableExtra("album");

        // The listener and callback are set before initViews binds the list, so the first load
        // already reports through them.
        picker = new AddPhotosToAlbum(this);
        picker.setListener(pickerListener);
        picker.setCallback(pickerCallback);

        queryParams = new PhotoQuery();
        // The starting query matches the one refresh builds: page 1, 8 items, phType 1.
        queryParams.phType = 1L;
        queryParams.pageNum = 1;
        queryParams.pageSize = defaultPageSize;
    }

    private void initViews() {

        initTitleBar();

        TextView albumPath = (TextView) findViewById(R.id.txt_album_path);
        // The destination path label is filled only when an album was passed.
        if(album != null){
            albumPath.setText("添加到：云相册/相册/" + album.name);
        }

        addButton = (Button) findViewById(R.id.btn_add_pic_op);
        // The button starts at a count of 0 until updateTitle recalculates it.
        addButton.setText("添加(" + 0 + ")");
        addButton.setOnClickListener(actionListener);

        listView = (PinnedSectionListView) findViewById(R.id.list_pictures);
        // The controller's list worker backs the adapter and also handles the item clicks set
        // below.
        adapter = new BaseAdapterWrapper(picker.getListWorker());

        listView.setPullLoadEnable(true);
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(false);
        listView.setOnItemClickListener(picker.getListWorker());
        listView.setRefreshTimeVisibility(View.GONE);
        listView.setXListViewListener(new AddPicRefreshListener(this));

        mErrorLayout = (LinearLayout) this.findViewById(R.id.service_error_layout);
        mFeedingBackBtn = (TextView) this.findViewById(R.id.feeding_back);
        mRefreshBtn = (TextView) this.findViewById(R.id.refresh_btn);

        mFeedingBackBtn.setOnClickListener(new AddPicSelectListener(this));
        mRefreshBtn.setOnClickListener(new AddPicReloadListener(this));

        errorTip = findViewById(R.id.error_tip_container);
        TextView tipView = (TextView) errorTip.findViewById(R.id.error_tip_tv);
        tipView.setText("图片刷不出来？点击反馈>");
        // The tip's minimum height is the head-height dimension.
        errorTip.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.error_tip_head_height));
        errorTip.setOnClickListener(new AddPicDoneListener(this));
        errorTip.findViewById(R.id.error_tip_closed_btn).setOnClickListener(new AddPicUpdateListener(this));

        int headerHeight = getResources().getDimensionPixelSize(R.dimen.xlistview_head_height);
        // The first load starts by triggering the list's refresh with the header at its full
        // height, not by a direct call to refresh.
        listView.autoRefresh(headerHeight);
    }

    /**
     * The back icon is replaced by a cancel text, and both title texts share actionListener with
     * the add button.
     */
    private void initTitleBar() {
        titleBar = new HeaderBar(findViewById(R.id.top_layout));

        titleBar.h_left.setVisibility(View.GONE);
        titleBar.transferLayout.setVisibility(View.GONE);

        titleBar.rightFrame.setVisibility(View.GONE);
        titleBar.leftText.setVisibility(View.VISIBLE);
        titleBar.leftText.setText(R.string.cancle);
        titleBar.leftText.setOnClickListener(actionListener);
        titleBar.rightTextLayout.setVisibility(View.VISIBLE);
        titleBar.rightText.setOnClickListener(actionListener);
        titleBar.rightText.setText(R.string.select_all);
        titleBar.h_title.setText("已选0个");
    }

    /**
     * The count comes from picker.getDataSize(). The add button caps its label, so 150 gives
     * "添加(99+)", 5 gives "添加(5)", and 0 or less gives "添加(0)". The right text switches to
     * unselect-all only when the selector reports that everything is selected.
     */
    final void updateTitle() {
        int itemCount = picker.getDataSize();

        titleBar.h_title.setText("已选" + itemCount + "个");

        if(picker.getSelector().isAllSelected()) {
            titleBar.rightText.setText(R.string.unselect_all);
        }else {
            titleBar.rightText.setText(R.string.select_all);
        }

        if(itemCount > 99){
            addButton.setText("添加(99+)");
        }else if(itemCount>0){
            addButton.setText("添加(" + itemCount + ")");
        }else {
            addButton.setText("添加(" + 0 + ")");
        }

        // The adapter is notified last, so the list redraws with the changed selection.
        adapter.notifyDataSetChanged();
    }

    /**
     * Each call moves one page further with the larger page size. For example, after a refresh
     * pageNum is 1, and the first call asks for page 2 of 60 items with phType 0.
     */
    final void loadMore() {
        queryParams.phType = 0;
        queryParams.pageSize = maxPageSize;
        queryParams.pageNum++;

        picker.setQuery(queryParams);
        picker.getDataList(false,false);
    }

    /**
     * Resets the query to page 1 of 8 items with phType 1. isEnforce is passed to getDataList as
     * its first argument.
     */
    final void refresh(boolean isEnforce) {
        queryParams.phType = 1L;
        queryParams.pageSize = defaultPageSize;
        queryParams.pageNum = 1;

        picker.setQuery(queryParams);
        picker.getDataList(isEnforce,false);
    }

    /**
     * Stops both the header and the footer animations, whichever one was running.
     */
    final void stopLoading() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    final void showErrorTip() {
        errorTip.setVisibility(View.VISIBLE);
    }

    final void hideErrorTip() {
        errorTip.setVisibility(View.GONE);
    }


}
