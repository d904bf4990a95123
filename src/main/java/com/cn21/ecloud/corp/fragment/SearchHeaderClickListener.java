/*
 * Handles taps on the search header. The header is removed first, then the search activity starts
 * with the current folder and space token under request code 1234, which the fragment's
 * onActivityResult matches to add the header back.
 */
package com.cn21.ecloud.corp.fragment;

import android.content.Intent;
import android.view.View;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.corp.Activity.CorpFileSearchActivity;

class SearchHeaderClickListener implements View.OnClickListener {

    final CorpFileSearchHeaderFragment fragment;

    SearchHeaderClickListener(CorpFileSearchHeaderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Only the View_container id is handled; clicks from any other view do nothing.
        switch (v.getId()) {
            case R.id.View_container: {
                fragment.removeSearchHeader();
                Intent intent = new Intent(fragment.getActivity(), CorpFileSearchActivity.class);
                intent.putExtra("ParamSearchRoot", fragment.currentParam.folderId);
                intent.putExtra("ParamSpaceToken", fragment.currentParam.extraParams);
                fragment.startActivityForResult(intent, 1234);
                break;
            }
        }
    }
}
