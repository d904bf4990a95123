/*
 * Handles clicks for a CorpShareSearchFragment. A click on View_container leaves select mode and
 * opens CorpFileSearchActivity for the owner's current folder and space, with request code 1234 so
 * the result returns to the owner fragment. Other views are ignored.
 */
package com.cn21.ecloud.corp.fragment;

import android.content.Intent;
import android.view.View;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.corp.Activity.CorpFileSearchActivity;

class SearchClickListener2 implements View.OnClickListener {
    final CorpShareSearchFragment owner;

    SearchClickListener2(CorpShareSearchFragment search) {
        owner = search;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.View_container:

                owner.exitSelectMode();
                Intent intentSearch = new Intent(owner.getActivity(), CorpFileSearchActivity.class);
                intentSearch.putExtra("ParamSearchRoot", owner.currentParam.folderId);
                intentSearch.putExtra("ParamSpaceToken", owner.currentParam.extraParams);
                owner.startActivityForResult(intentSearch, 1234);

                break;
        }
    }

}
