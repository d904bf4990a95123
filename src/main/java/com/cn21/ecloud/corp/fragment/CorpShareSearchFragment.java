/*
 * Share-file list fragment that shows a search header at the top of its list whenever the list has
 * items. The header is inflated in onCreateView and given its click listener there. It is attached
 * and detached only through addSearchHeader and removeSearchHeader, which check headerAdded2 so
 * the list never receives it twice. Setup, loading, errors, activity results and view teardown
 * call these helpers at the points below.
 */
package com.cn21.ecloud.corp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.cn21.corp.cloud.R;

public class CorpShareSearchFragment extends CorpShareFileFragment {
    private View searchHeader;
    /**
     * True while searchHeader is attached to mListView; both add and remove check it.
     */
    private boolean headerAdded2;
    View.OnClickListener mOnClickListener;

    public CorpShareSearchFragment() {
        this.headerAdded2 = false;
        this.mOnClickListener = new SearchClickListener2(this);
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onSaveInstanceState(final Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }

    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        // Inflated without a parent so the list can take it later as a header view; it is attached
        // only once items exist.
        this.searchHeader = layoutInflater.inflate(R.layout.head_search, null);
        ((RelativeLayout)this.searchHeader.findViewById(R.id.View_container)).setOnClickListener(this.mOnClickListener);
        return super.onCreateView(layoutInflater, viewGroup, bundle);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears headerAdded2 so that a newly created view can attach the header again.
        this.removeSearchHeader();
    }

    @Override
    protected void setupExtraViews() {
        super.setupExtraViews();
        if (!this.items.isEmpty()) {
            this.addSearchHeader();
        }
    }

    @Override
    protected void onListError() {
        // With no items the error header is hidden instead of shown.
        if (this.items.size() <= 0) {
            this.hideErrorHeader();
        }
        else if (this.headerAdded2) {
            // Detaching first and re-adding afterwards means the search header is attached after
            // whatever showErrorHeader sets up.
            this.removeSearchHeader();
            this.showErrorHeader();
            this.addSearchHeader();
        }
        else {
            this.showErrorHeader();
        }
        // The subclass's header handling runs before the parent's error handling.
        super.onListError();
    }

    @Override
    protected void onListLoaded() {
        // onListLoaded does not call super; it only attaches the header when the list is
        // non-empty.
        if (!this.items.isEmpty()) {
            this.addSearchHeader();
        }
    }

    private void addSearchHeader() {
        // Does nothing before onCreateView has inflated the header, or when the header is already
        // attached.
        if (this.searchHeader != null && !this.headerAdded2) {
            this.mListView.addHeaderView(this.searchHeader);
            this.headerAdded2 = true;
        }
    }

    final void removeSearchHeader() {
        if (this.headerAdded2 && this.searchHeader != null) {
            this.mListView.removeHeaderView(this.searchHeader);
            this.headerAdded2 = false;
        }
    }

    @Override
    public void onActivityResult(final int n, final int n2, final Intent intent) {
        super.onActivityResult(n, n2, intent);
        // Request code 1234 re-attaches the header after the parent has handled the result; other
        // codes leave it alone.
        if (n == 1234) {
            this.addSearchHeader();
        }
    }
}
