/*
 * Binds the download screen's views to the activity's fields after its layout is set, and clears
 * those fields again. inject looks up each required view by resource id and casts it to the
 * field's declared type through castView; mBtnPause is stored as a plain View, so it skips the
 * cast. The four operation rows are both stored and given click listeners, and reset only nulls
 * the fields, leaving those listeners on the views.
 */
package com.cn21.ecloud.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.cn21.corp.cloud.R;

public class OpeningDownloadActivity$$ViewInjector<T extends OpeningDownloadActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, and the quoted
    // description names the field in that failure, so every id bound here must exist in the
    // activity's content view.
    target.mFileIcon = finder.castView((View) finder.findRequiredView(source, R.id.open_doc_icon, "field 'mFileIcon'"), R.id.open_doc_icon, "field 'mFileIcon'");
    target.mTextDownInfo = finder.castView((View) finder.findRequiredView(source, R.id.transport_start_txt, "field 'mTextDownInfo'"), R.id.transport_start_txt, "field 'mTextDownInfo'");
    target.mBtnOpenDoc = finder.castView((View) finder.findRequiredView(source, R.id.open_doc_tv, "field 'mBtnOpenDoc'"), R.id.open_doc_tv, "field 'mBtnOpenDoc'");
    target.mBtnPause = (View) finder.findRequiredView(source, R.id.button_pause, "field 'mBtnPause'");
    target.mBtnResume = finder.castView((View) finder.findRequiredView(source, R.id.button_resume, "field 'mBtnResume'"), R.id.button_resume, "field 'mBtnResume'");
    target.mDownProgress = finder.castView((View) finder.findRequiredView(source, R.id.down_progress, "field 'mDownProgress'"), R.id.down_progress, "field 'mDownProgress'");
    target.mTipsBoard = finder.castView((View) finder.findRequiredView(source, R.id.doc_tips_board, "field 'mTipsBoard'"), R.id.doc_tips_board, "field 'mTipsBoard'");
    target.mTipsText = finder.castView((View) finder.findRequiredView(source, R.id.tip_text, "field 'mTipsText'"), R.id.tip_text, "field 'mTipsText'");
    target.mTipsBg = finder.castView((View) finder.findRequiredView(source, R.id.tip_bg_frame, "field 'mTipsBg'"), R.id.tip_bg_frame, "field 'mTipsBg'");
    // One lookup serves both the field and the listener, and the description names the field and
    // the click method together, so a missing id reports everything that depended on it.
    view = finder.findRequiredView(source, R.id.ll_op_share, "field 'mOpShare' and method 'onShareClick'");
    target.mOpShare = view;
    view.setOnClickListener(
      new ShareClickListener(this, target));
    view = finder.findRequiredView(source, R.id.ll_op_open, "field 'mOpOpen' and method 'onOpenClick'");
    target.mOpOpen = view;
    view.setOnClickListener(
      new OpenClickListener(this, target));
    view = finder.findRequiredView(source, R.id.ll_op_delete, "field 'mOpDelete' and method 'onDeleteClick'");
    target.mOpDelete = view;
    view.setOnClickListener(
      new DeleteClickListener(this, target));
    view = finder.findRequiredView(source, R.id.ll_op_more, "field 'mOpMore' and method 'onMoreClick'");
    target.mOpMore = view;
    view.setOnClickListener(
      new MoreClickListener(this, target));
  }

  @Override public void reset(T target) {
    target.mFileIcon = null;
    target.mTextDownInfo = null;
    target.mBtnOpenDoc = null;
    target.mBtnPause = null;
    target.mBtnResume = null;
    target.mDownProgress = null;
    target.mTipsBoard = null;
    target.mTipsText = null;
    target.mTipsBg = null;
    target.mOpShare = null;
    target.mOpOpen = null;
    target.mOpDelete = null;
    target.mOpMore = null;
  }
}
