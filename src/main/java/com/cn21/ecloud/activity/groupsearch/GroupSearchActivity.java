/*
 * Shows the group search screen: a search field whose search key starts a query, and a paged
 * result list whose rows open a group's information screen. The activity is the view side of a
 * presenter, which onCreate builds with a data source bound to this activity. The presenter calls
 * back into showGroupSpaces, showThumbnail, setHasMore, setLoading and showToast, while scrolling
 * to the list's end asks it for the next page. Pull-to-refresh is turned off, and load-more stays
 * on until the presenter reports there is nothing more.
 */
package com.cn21.ecloud.activity.groupsearch;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.activity.GroupInformationActivity;
import com.cn21.ecloud.analysis.bean.GroupSpaceV2;
import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.ui.widget.XListView;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.ecloud.utils.EditTextWithDrawable;

import java.util.List;

import me.allenz.androidapplog.Logger;
import me.allenz.androidapplog.LoggerFactory;

/**
 * 小组搜索
 *
 */
public class GroupSearchActivity extends BaseActivity implements
        SearchView.OnQueryTextListener, View.OnClickListener,
        AdapterView.OnItemClickListener, GroupSearchView, XListView.XListViewListener {

    private static final Logger LOG = LoggerFactory.getLogger();
    EditTextWithDrawable searchEdit;
    private TextView cancelButton;
    private XListView resultList;
    private GroupSearchAdapter adapter;
    private LoadingDialog loadingDialog;
    GroupSearchPresenter presenter;
    /**
     * Created when the field is initialised, before onCreate runs, and attached to the search
     * field in initViews.
     */
    TextView.OnEditorActionListener editorListener = new SearchEditorActionListener(this);

    @Override
    public void onCreate(Bundle savedInstanceStage) {
        super.onCreate(savedInstanceStage);
        setContentView(R.layout.search_group);
        initViews();
        // The presenter is built after the views, so any callback from it finds the list and the
        // search field already set up.
        initPresenter();
    }

    private void initViews() {
        searchEdit = (EditTextWithDrawable) findViewById(R.id.search_edittext);
        searchEdit.setOnEditorActionListener(editorListener);
        cancelButton = (TextView) findViewById(R.id.search_group_cancle);
        cancelButton.setOnClickListener(this);

        resultList = (XListView) findViewById(R.id.list_search_group);
        resultList.setPullRefreshEnable(false);
        resultList.setPullLoadEnable(true);
        resultList.setFooterViewEnable(true);
        resultList.setHeaderDividersEnabled(false);
        resultList.setFooterDividersEnabled(false);
        resultList.setXListViewListener(this);
        resultList.setOnItemClickListener(this);
    }

    private void initPresenter() {
        presenter = new GroupSearchPresenter(new GroupSearchDataSource(this), this);
    }

    @Override
    public void showToast(String message) {
        CommonUtils.showToast(ApplicationEx.application, message);
        // Every message also hides the result list; showGroupSpaces makes it visible again.
        resultList.setVisibility(View.GONE);
    }


    @Override
    public void showGroupSpaces(List<GroupSpaceV2> groups) {
        resultList.stopLoadMore();
        resultList.setVisibility(View.VISIBLE);

        // The adapter is created once, on the first results, and afterwards only receives the new
        // list.
        if (adapter == null) {
            adapter = new GroupSearchAdapter(GroupSearchActivity.this, presenter);
            resultList.setAdapter(adapter);
        }

        adapter.setGroups(groups);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showThumbnail(int position, Bitmap bitmap) {
        int firstPos = resultList.getFirstVisiblePosition();
        // The children include the header and footer, hence the minus 2. Example: with first
        // visible 4 and 7 children, the last item is 9; position 6 is at visible index 2 and drawn
        // by child 3 because of the header.
        int lastPos = resultList.getChildCount() + firstPos - 2; // 头和尾

        LOG.debug("pos:%d, first pos:%d, last pos:%d", position, firstPos, lastPos);
        if (position >= firstPos && position <= lastPos) {
            int visibleIndex = position - firstPos;
            View view = resultList.getChildAt(visibleIndex + 1); // 加上头部，下标为+1
            // Rows outside that range are not touched here; the adapter asks the presenter for a
            // bitmap again when it binds them.
            if (view != null) {
                GroupSearchAdapter.GroupSearchItemHolder holder =
                        (GroupSearchAdapter.GroupSearchItemHolder) view.getTag();
                holder.icon.setImageBitmap(bitmap);
            }
        }
    }

    @Override
    public void setHasMore(boolean hasMore) {
        resultList.setPullLoadEnable(hasMore);
    }

    @Override
    public void setLoading(boolean loading) {
        // The dialog is made on first use and is only shown or dismissed when its state differs,
        // so repeated calls with the same value do nothing.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setMessage("正在搜索...");
        }
        if (loading) {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } else {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    public void clearSearchFocus() {
        searchEdit.clearFocus();
    }

    @Override
    public void onClick(View v) {
        if (v == cancelButton) {
            finish();
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning true tells the search view that the query was handled.
        presenter.search(query);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Returning false leaves text changes to the default behaviour, so nothing searches while
        // the user types.
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Click positions count the list's header rows. Example: with one header, tapping row 3
        // opens item 2.
        position -= resultList.getHeaderViewsCount();
        GroupSpaceV2 group = (GroupSpaceV2) adapter.getItem(position);
        Intent intent = new Intent();
        intent.setClass(this, GroupInformationActivity.class);
        intent.putExtra("isToSimpleInformation", true);
        intent.putExtra("groupId", group.groupSpaceId);
        intent.putExtra("groupNumber", group.groupNumber);
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // no refresh
    }

    @Override
    public void onLoadMore() {
        // Called by the list's load-more footer; the presenter decides which page comes next.
        presenter.loadNextPage();
    }


}
