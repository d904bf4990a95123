/*
 * Click handler bound to a MenuHelper. The click reaches only the helper's fragment and changes
 * nothing on the helper itself.
 */
package com.cn21.ecloud.corp.fragment;

import android.view.View;

class HomeClickListener implements View.OnClickListener {

    final CorpCompanyFileFragment.MenuHelper holder;

    HomeClickListener(CorpCompanyFileFragment.MenuHelper holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Leaves selection mode.
        holder.fragment.exitSelectionMode();
    }
}
