/*
 * Runs once after the next layout pass, then sets whether the header's more button is enabled and
 * which drawable it shows. When the fragment has items, the button is always enabled. With no
 * items it checks createFolderRights: if that list is empty, a user role of 3 disables the button;
 * otherwise the last stored right decides. A disabled button shows header_more_pressed and an
 * enabled one shows header_more_selector.
 */
package com.cn21.ecloud.corp.fragment;

import android.os.Build;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.service.CorpManager;

class MoreButtonLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final CorpCompanyFileFragment.MenuHelper holder;

    MoreButtonLayoutListener(CorpCompanyFileFragment.MenuHelper holder) {
        this.holder = holder;
    }

    @Override
    public void onGlobalLayout() {
        // The listener removes itself first so later layouts do not run it again. The removal
        // method was renamed at API 16, so older devices use the deprecated name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            holder.moreButton.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            holder.moreButton.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }

        if (holder.fragment.items.size() <= 0) {
            if (holder.fragment.createFolderRights.size() < 1) {
                if ((CorpManager.getInstance().getUserRole() == 3l)) {
                    holder.moreButton.setEnabled(false);
                    ((ImageView)holder.moreButton).setImageResource(R.drawable.header_more_pressed);
                } else {
                    holder.moreButton.setEnabled(true);
                    ((ImageView)holder.moreButton).setImageResource(R.drawable.header_more_selector);
                }
            } else {
                if (!holder.fragment.createFolderRights.get(holder.fragment.createFolderRights.size() - 1)) {
                    holder.moreButton.setEnabled(false);
                    ((ImageView)holder.moreButton).setImageResource(R.drawable.header_more_pressed);
                } else {
                    holder.moreButton.setEnabled(true);
                    ((ImageView)holder.moreButton).setImageResource(R.drawable.header_more_selector);
                }
            }
        } else {
            holder.moreButton.setEnabled(true);
            ((ImageView)holder.moreButton).setImageResource(R.drawable.header_more_selector);
        }
    }
}
