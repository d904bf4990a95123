/*
 * Removes the fragment's moreMenuView from the holder's container, then clears that field so the
 * fragment no longer references the removed view.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.ViewGroup;

class RemoveViewRunnable2 implements Runnable {
    final PendingViewRemoval holder;

    RemoveViewRunnable2(final PendingViewRemoval pendingViewRemoval)
    {
      this.holder = pendingViewRemoval;
    }

    @Override
    public void run() {
      ((ViewGroup)this.holder.container).removeView(this.holder.fragment.moreMenuView);
      this.holder.fragment.moreMenuView = null;
    }
  }
