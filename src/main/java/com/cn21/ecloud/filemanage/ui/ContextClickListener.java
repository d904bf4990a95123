/*
 * On each click, passes the owning fragment's mContext to CommonUtils.openFeedback; the listener
 * keeps no other state.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

import com.cn21.ecloud.utils.CommonUtils;

class ContextClickListener implements View.OnClickListener {
    final GroupFileFragment fragment;

    ContextClickListener(final GroupFileFragment fragment)
    {
      this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
      CommonUtils.openFeedback(this.fragment.mContext);
    }
  }
