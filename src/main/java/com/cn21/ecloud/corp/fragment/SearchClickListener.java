/*
 * Search entry in the popup. It records an analytics event, opens the corporate file search screen
 * scoped to the folder currently shown, then closes the popup.
 */
package com.cn21.ecloud.corp.fragment;

import android.content.Intent;
import android.view.View;

import com.cn21.ecloud.corp.Activity.CorpFileSearchActivity;
import com.cn21.ecloud.ui.widget.ClickListenerBase;
import com.cn21.ecloud.utils.CommonUtils;

class SearchClickListener extends ClickListenerBase {
    final CorpShareFileFragment.MenuController menu;
    SearchClickListener(final CorpShareFileFragment.MenuController menu) {
        this.menu= menu;
    }
    @Override
    public void onViewClick(final View view) {
        CommonUtils.trackCustomEvent("corp_shareFileSearch_click", null);
        final Intent intent = new Intent(this.menu.fragment.getActivity(), CorpFileSearchActivity.class);
        // The search starts from currentParam's folder rather than the root, and carries its
        // extraParams under the space-token key.
        intent.putExtra("ParamSearchRoot", this.menu.fragment.currentParam.folderId);
        intent.putExtra("ParamSpaceToken", this.menu.fragment.currentParam.extraParams);
        this.menu.fragment.startActivity(intent);
        this.menu.dismissPopup();
    }
}
