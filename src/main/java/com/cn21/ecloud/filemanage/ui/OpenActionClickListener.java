/*
 * Click handler that opens the feedback screen through CommonUtils, using the fragment's mContext.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

import com.cn21.ecloud.utils.CommonUtils;

class OpenActionClickListener implements android.view.View.OnClickListener{
        
        final CloudFileFragment fragment;

        OpenActionClickListener(CloudFileFragment cloudfilefragment) {
            fragment = cloudfilefragment;
        }

        @Override
        public void onClick(View view) {
            CommonUtils.openFeedback(fragment.mContext);
        }
    }
