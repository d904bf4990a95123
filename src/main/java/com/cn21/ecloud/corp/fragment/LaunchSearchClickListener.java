/*
 * Menu item that starts a file search scoped to the folder the helper's fragment currently lists.
 * It passes that folder id as the search root and the request's extra params as the space token,
 * then closes the popup menu.
 */
package com.cn21.ecloud.corp.fragment;

import android.content.Intent;
import android.view.View;

import com.cn21.ecloud.corp.Activity.CorpFileSearchActivity;
import com.cn21.ecloud.ui.widget.ClickListenerBase;

class LaunchSearchClickListener extends ClickListenerBase {

    final CorpCompanyFileFragment.MenuHelper container;

    LaunchSearchClickListener(CorpCompanyFileFragment.MenuHelper helper) {
        container = helper;
    }

    @Override
    public void onViewClick(View v) {
        Intent intent = new Intent(container.fragment.getActivity(), CorpFileSearchActivity.class);
        intent.putExtra("ParamSearchRoot", container.fragment.currentParam.folderId);
        intent.putExtra("ParamSpaceToken", container.fragment.currentParam.extraParams);
        container.fragment.startActivity(intent);
        container.dismissPopupMenu();
    }
}
