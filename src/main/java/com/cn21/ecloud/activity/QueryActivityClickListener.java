/*
 * Click handler for OrderQueryActivity that branches on the clicked view's id; ids other than the
 * two below are ignored.
 */
package com.cn21.ecloud.activity;

import android.view.View;

import com.cn21.corp.cloud.R;

class QueryActivityClickListener implements View.OnClickListener {
  final OrderQueryActivity activity;

  QueryActivityClickListener(OrderQueryActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.head_left_rlyt:
        activity.finish();
        return;
      case R.id.query_txt:
        // The timer starts before the query, which runs with the activity's orderId and a null
        // second argument.
        activity.timer.start();
        activity.startQuery(activity.orderId, null);
        return;
    }
  }
}
