/*
 * Click handler that removes the fragment's error header; the clicked view is ignored.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

class CloudFileClickListener implements android.view.View.OnClickListener {
    final CloudFileFragment fragment;
    
    CloudFileClickListener(CloudFileFragment cloudfilefragment) {
        fragment = cloudfilefragment;
    }

    @Override
    public void onClick(View view) {
        fragment.removeErrorHeader();
    }
}
