/*
 * Extends the company file list with a search header row that stays on top of the list only while
 * the list has items. Tapping the header removes it and opens file search, and the header is added
 * back when that search activity returns. The searchHeaderAdded flag makes add and remove
 * idempotent, so the header is never attached to the list twice.
 */
package com.cn21.ecloud.corp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.cn21.corp.cloud.R;

public class CorpFileSearchHeaderFragment extends CorpCompanyFileFragment {

    private boolean searchHeaderAdded = false;
    private View searchHeaderView;
    View.OnClickListener mOnClickListener = new SearchHeaderClickListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The header is inflated before the superclass builds its view; both add and remove do
        // nothing while it is null.
        searchHeaderView = inflater.inflate(R.layout.head_search, null);
        RelativeLayout containerView = (RelativeLayout) searchHeaderView.findViewById(R.id.View_container);
        containerView.setOnClickListener(mOnClickListener);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Removing the header when the view is destroyed resets the flag, so a fresh view can
        // attach it again.
        super.onDestroyView();
        removeSearchHeader();
    }

    @Override
    protected void initExtraViews() {
        super.initExtraViews();
        if (!items.isEmpty()) {
            addSearchHeader();
        }
    }

    @Override
    protected void onServiceError() {
        if (items.size() <= 0) {
            removeErrorHeader();
        } else if (this.searchHeaderAdded) {
            removeSearchHeader();
            addErrorHeader();
            addSearchHeader();
        } else {
            addErrorHeader();
        }
        super.onServiceError();
    }

    @Override
    protected void onLoadFinished() {
        if (!items.isEmpty()) {
            addSearchHeader();
        } else {
            removeSearchHeader();
        }
    }

    private void addSearchHeader() {
        if (searchHeaderView != null && !searchHeaderAdded) {
            mListView.addHeaderView(searchHeaderView);
            searchHeaderAdded = true;
        }
    }

    /*package*/ final void removeSearchHeader() {
        if (searchHeaderAdded && searchHeaderView != null) {
            mListView.removeHeaderView(searchHeaderView);
            searchHeaderAdded = false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1234 is the request code SearchHeaderClickListener uses, and the header comes back
        // whatever the result code.
        if (requestCode == 1234) {
            addSearchHeader();
        }
    }
}
