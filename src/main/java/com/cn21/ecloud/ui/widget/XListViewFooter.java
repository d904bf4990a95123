package com.cn21.ecloud.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cn21.corp.cloud.R;

/**
 * Footer of XListView: a load-more row (loading icon and hint) above a blank space that keeps the
 * last rows clear of bars laid over the bottom of the list.
 */
class XListViewFooter extends LinearLayout {

    private final LinearLayout loadMoreRow;
    private final ProgressBar progressBar;
    private final TextView hintView;
    private final View blankView;
    private boolean loadMoreShown;
    private boolean hasData;

    XListViewFooter(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.error_tip_head_height) / 4;
        loadMoreRow = new LinearLayout(context);
        loadMoreRow.setGravity(Gravity.CENTER);
        loadMoreRow.setPadding(0, padding, 0, padding);
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(View.GONE);
        int size = context.getResources().getDimensionPixelSize(R.dimen.error_tip_head_height) / 2;
        loadMoreRow.addView(progressBar, new LayoutParams(size, size));
        hintView = new TextView(context);
        hintView.setText(R.string.xlistview_footer_hint_normal);
        loadMoreRow.addView(hintView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(loadMoreRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        blankView = new View(context);
        blankView.setVisibility(View.GONE);
        addView(blankView, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        updateRow();
    }

    /** Shows the load-more row only while load-more is on. */
    void setLoadMoreShown(boolean shown) {
        loadMoreShown = shown;
        updateRow();
    }

    /** The loading icon turns while a page is loading. */
    void setLoading(boolean loading) {
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        hintView.setText(loading ? R.string.xlistview_footer_hint_loading : R.string.xlistview_footer_hint_normal);
    }

    /** An empty list shows no load-more icon or hint; count is the number of data rows. */
    void setIconVisibleByDataCount(int count) {
        hasData = count > 0;
        updateRow();
    }

    /** A height of 0 or less hides the blank space. */
    void setBlankHeight(int height) {
        LayoutParams lp = (LayoutParams) blankView.getLayoutParams();
        lp.height = Math.max(height, 0);
        blankView.setLayoutParams(lp);
        blankView.setVisibility(height > 0 ? View.VISIBLE : View.GONE);
    }

    private void updateRow() {
        loadMoreRow.setVisibility(loadMoreShown && hasData ? View.VISIBLE : View.GONE);
    }
}
