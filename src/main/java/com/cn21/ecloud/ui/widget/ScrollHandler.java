/*
 * Handles message 1 from a MyScrollView by classifying its scroll position and calling
 * onReachBottom, onReachTop or onScrollIdle on its listener, if one is set. Other message codes
 * are ignored.
 */
package com.cn21.ecloud.ui.widget;

import android.os.Handler;
import android.os.Message;

class ScrollHandler extends Handler {
  final MyScrollView scrollView;
  
  ScrollHandler(MyScrollView scrollView) {
    this.scrollView = scrollView;
  }
  
  @Override
  public void handleMessage(Message msg)
  {
    super.handleMessage(msg);
    switch (msg.what){
    case 1:
      // Bottom is tested first. With a child height of 2000, a view height of 800 and scrollY
      // 1200, the test is 2000 <= 2000, which counts as bottom. Content shorter than the view also
      // counts as bottom, even at scrollY 0.
      if (scrollView.childView.getMeasuredHeight() <= scrollView.getScrollY() + scrollView.getHeight())
      {
        if (scrollView.scrollListener != null)
        {
          scrollView.scrollListener.onReachBottom();
        }
      }
      else
      {
        if (scrollView.getScrollY() == 0)
        {
          if (scrollView.scrollListener != null)
          {
            scrollView.scrollListener.onReachTop();
          }
        }
        else
        {
          if (scrollView.scrollListener != null)
          {
            scrollView.scrollListener.onScrollIdle();
          }
        }
      }
    }
  }
}
