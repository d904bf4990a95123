package com.cn21.ecloud.activity;

import android.text.Layout;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

class DocLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  final OpeningDownloadActivity activity;

  DocLayoutListener(OpeningDownloadActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onGlobalLayout() {
    // 背景高度跟随提示文字的实际高度
    Layout layout = activity.mTipsText.getLayout();
    // Text height plus vertical padding, so 120 + 10 + 10 gives a 140-pixel background.
    int textHeight = layout.getHeight() + activity.mTipsText.getPaddingTop() + activity.mTipsText.getPaddingBottom();
    // New params request another layout, which calls back here: set them only when the height
    // changed, or every layout pass would schedule the next one.
    if (activity.mTipsBg.getLayoutParams().height == textHeight) return;
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT, textHeight);
    // Replaces the background's params so it spans the full width.
    activity.mTipsBg.setLayoutParams(params);
  }
}
