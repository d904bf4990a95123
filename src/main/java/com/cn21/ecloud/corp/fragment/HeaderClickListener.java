/*
 * Routes clicks on the container fragment's header and upload button by view id: back handling,
 * opening the transfer screen, or showing the upload menu. Any other id is ignored.
 */
package com.cn21.ecloud.corp.fragment;

import android.content.Intent;
import android.view.View;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.activity.TransportActivityV2;
import com.cn21.ecloud.ui.widget.ClickListenerBase;

class HeaderClickListener extends ClickListenerBase {
    final CorpCompanyContainerFragment uploadFragment;

    HeaderClickListener(CorpCompanyContainerFragment uploadFragment) {
        this.uploadFragment = uploadFragment;
    }

    @Override
    public void onViewClick(View view) {
        // Each case returns at once, so only one action runs per click.
        switch (view.getId()) {
            case R.id.head_left_rlyt:
                this.uploadFragment.handleBackPress();
                return;
            case R.id.head_transfer_rlyt:
                Intent intent = new Intent(this.uploadFragment.getActivity(), TransportActivityV2.class);
                // Passes the fragment's spaceToken, read at click time, under the key
                // "platformSpaceToken".
                intent.putExtra("platformSpaceToken", this.uploadFragment.spaceToken);
                this.uploadFragment.startActivity(intent);
                return;
            case R.id.upload_btn:
                this.uploadFragment.showUploadMenu();
                return;
            default:
                return;
        }
    }
}
