/*
 * ButterKnife injector for the year view's image row holder: inject fills the four cell layouts,
 * four image views and four month labels from the month_* ids of the row layout, and reset sets
 * all twelve fields back to null. ImgsViewHolder's constructor triggers inject through
 * ButterKnife.inject, so the holder's getters only return views once the row has been inflated and
 * injected.
 */
package com.cn21.ecloud.activity.fragment.cloudphoto;

import android.view.View;

import butterknife.ButterKnife;

import com.cn21.corp.cloud.R;

public class YearViewDateListWorker$ImgsViewHolder$$ViewInjector<T extends YearViewDateListWorker.ImgsViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Each lookup uses findRequiredView, which throws an exception naming the field when the id is
   * absent from the source, so the row layout must contain all twelve ids.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fields numbered 1 to 4 line up with positions 0 to 3 in the holder's getShowImage,
    // getMonthText and getMonthLayout switches.
    view = finder.findRequiredView(source, R.id.month_rlyt1, "field 'monthRlyt1'");
    target.monthRlyt1 = finder.castView(view, R.id.month_rlyt1, "field 'monthRlyt1'");
    view = finder.findRequiredView(source, R.id.month_rlyt2, "field 'monthRlyt2'");
    target.monthRlyt2 = finder.castView(view, R.id.month_rlyt2, "field 'monthRlyt2'");
    view = finder.findRequiredView(source, R.id.month_rlyt3, "field 'monthRlyt3'");
    target.monthRlyt3 = finder.castView(view, R.id.month_rlyt3, "field 'monthRlyt3'");
    view = finder.findRequiredView(source, R.id.month_rlyt4, "field 'monthRlyt4'");
    target.monthRlyt4 = finder.castView(view, R.id.month_rlyt4, "field 'monthRlyt4'");
    view = finder.findRequiredView(source, R.id.month_show_img1, "field 'showImg1'");
    target.showImg1 = finder.castView(view, R.id.month_show_img1, "field 'showImg1'");
    view = finder.findRequiredView(source, R.id.month_show_img2, "field 'showImg2'");
    target.showImg2 = finder.castView(view, R.id.month_show_img2, "field 'showImg2'");
    view = finder.findRequiredView(source, R.id.month_show_img3, "field 'showImg3'");
    target.showImg3 = finder.castView(view, R.id.month_show_img3, "field 'showImg3'");
    view = finder.findRequiredView(source, R.id.month_show_img4, "field 'showImg4'");
    target.showImg4 = finder.castView(view, R.id.month_show_img4, "field 'showImg4'");
    view = finder.findRequiredView(source, R.id.month_txt1, "field 'monthTxt1'");
    target.monthTxt1 = finder.castView(view, R.id.month_txt1, "field 'monthTxt1'");
    view = finder.findRequiredView(source, R.id.month_txt2, "field 'monthTxt2'");
    target.monthTxt2 = finder.castView(view, R.id.month_txt2, "field 'monthTxt2'");
    view = finder.findRequiredView(source, R.id.month_txt3, "field 'monthTxt3'");
    target.monthTxt3 = finder.castView(view, R.id.month_txt3, "field 'monthTxt3'");
    view = finder.findRequiredView(source, R.id.month_txt4, "field 'monthTxt4'");
    target.monthTxt4 = finder.castView(view, R.id.month_txt4, "field 'monthTxt4'");
  }

  /**
   * Reset releases the holder's references to the row's views; other holder fields such as
   * currentLine are left as they are.
   */
  @Override public void reset(T target) {
    target.monthRlyt1 = null;
    target.monthRlyt2 = null;
    target.monthRlyt3 = null;
    target.monthRlyt4 = null;
    target.showImg1 = null;
    target.showImg2 = null;
    target.showImg3 = null;
    target.showImg4 = null;
    target.monthTxt1 = null;
    target.monthTxt2 = null;
    target.monthTxt3 = null;
    target.monthTxt4 = null;
  }
}
