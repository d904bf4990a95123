/*
 * One-shot global layout listener for the share screen. On the first layout pass it pushes the
 * header height as top padding into each fragment that supports it and hands the transfer location
 * to the received-share fragment. It then detaches itself from the header transfer view's tree
 * observer.
 */
package com.cn21.ecloud.activity;

import android.support.v4.app.Fragment;
import android.view.ViewTreeObserver;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.activity.fragment.PaddingAdjustable;
import com.cn21.ecloud.activity.fragment.ShareFileReceivedFragment;

import java.util.List;

class FragmentPaddingLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    FragmentPaddingLayoutListener(ShareActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        List<Fragment> fragments = activity.fragmentSwitcher.getAllFragments();
        // A null fragment list skips the updates but still reaches the unregister call below.
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                // getDimension returns pixels as a float and the cast truncates, so 48.75 becomes
                // 48.
                if (fragment instanceof PaddingAdjustable) {
                    ((PaddingAdjustable) fragment).setPaddingTop((int) activity
                            .getResources().getDimension(R.dimen.head_height));
                }
                if ((fragment instanceof ShareFileReceivedFragment)) {
                    ((ShareFileReceivedFragment) fragment).setLocation(activity.getTransferLocation());
                }
            }
        }
        // Unregistering here makes the padding work run once rather than on every layout pass.
        activity.headView.h_head_transfer_rlyt.getViewTreeObserver()
                .removeGlobalOnLayoutListener(this);

    }

    final ShareActivityNew activity;
}
