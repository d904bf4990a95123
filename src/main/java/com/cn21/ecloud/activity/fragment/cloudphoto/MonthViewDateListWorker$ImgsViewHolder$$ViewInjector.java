/*
 * Binds the twenty-one views of one calendar week row onto its holder: seven cell layouts, seven
 * image views and seven day labels, each found by id in the row view and cast to its widget type.
 * The holder's column getters later read these fields by index zero to six, so each numbered field
 * must stay matched to its column's id. reset sets every field back to null so a dropped row no
 * longer holds its views.
 */
package com.cn21.ecloud.activity.fragment.cloudphoto;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cn21.corp.cloud.R;

public class MonthViewDateListWorker$ImgsViewHolder$$ViewInjector<T extends MonthViewDateListWorker.ImgsViewHolder>
  implements ButterKnife.Injector<T>
{
  @Override
  public void inject(ButterKnife.Finder finder, T holder, Object source)
  {
    // Cell layouts come first; the number suffix is the column plus one, so dayRlyt1 is column
    // zero, the Monday column of this grid.
    holder.dayRlyt1 = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.day_rlyt1, "field 'dayRlyt1'"), R.id.day_rlyt1, "field 'dayRlyt1'"));
    holder.dayRlyt2 = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.day_rlyt2, "field 'dayRlyt2'"), R.id.day_rlyt2, "field 'dayRlyt2'"));
    holder.dayRlyt3 = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.day_rlyt3, "field 'dayRlyt3'"), R.id.day_rlyt3, "field 'dayRlyt3'"));
    holder.dayRlyt4 = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.day_rlyt4, "field 'dayRlyt4'"), R.id.day_rlyt4, "field 'dayRlyt4'"));
    holder.dayRlyt5 = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.day_rlyt5, "field 'dayRlyt5'"), R.id.day_rlyt5, "field 'dayRlyt5'"));
    holder.dayRlyt6 = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.day_rlyt6, "field 'dayRlyt6'"), R.id.day_rlyt6, "field 'dayRlyt6'"));
    holder.dayRlyt7 = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.day_rlyt7, "field 'dayRlyt7'"), R.id.day_rlyt7, "field 'dayRlyt7'"));
    // Image views that show each day's cover; the row adapter sets their background, image and
    // click listener every time the row is bound.
    holder.showImg1 = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.day_show_img1, "field 'showImg1'"), R.id.day_show_img1, "field 'showImg1'"));
    holder.showImg2 = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.day_show_img2, "field 'showImg2'"), R.id.day_show_img2, "field 'showImg2'"));
    holder.showImg3 = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.day_show_img3, "field 'showImg3'"), R.id.day_show_img3, "field 'showImg3'"));
    holder.showImg4 = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.day_show_img4, "field 'showImg4'"), R.id.day_show_img4, "field 'showImg4'"));
    holder.showImg5 = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.day_show_img5, "field 'showImg5'"), R.id.day_show_img5, "field 'showImg5'"));
    holder.showImg6 = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.day_show_img6, "field 'showImg6'"), R.id.day_show_img6, "field 'showImg6'"));
    holder.showImg7 = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.day_show_img7, "field 'showImg7'"), R.id.day_show_img7, "field 'showImg7'"));
    // Labels for the day-of-month number; findRequiredView fails with an error naming the field if
    // the row layout lacks any of these ids.
    holder.dayTxt1 = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.day_txt1, "field 'dayTxt1'"), R.id.day_txt1, "field 'dayTxt1'"));
    holder.dayTxt2 = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.day_txt2, "field 'dayTxt2'"), R.id.day_txt2, "field 'dayTxt2'"));
    holder.dayTxt3 = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.day_txt3, "field 'dayTxt3'"), R.id.day_txt3, "field 'dayTxt3'"));
    holder.dayTxt4 = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.day_txt4, "field 'dayTxt4'"), R.id.day_txt4, "field 'dayTxt4'"));
    holder.dayTxt5 = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.day_txt5, "field 'dayTxt5'"), R.id.day_txt5, "field 'dayTxt5'"));
    holder.dayTxt6 = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.day_txt6, "field 'dayTxt6'"), R.id.day_txt6, "field 'dayTxt6'"));
    holder.dayTxt7 = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.day_txt7, "field 'dayTxt7'"), R.id.day_txt7, "field 'dayTxt7'"));
  }

  @Override
  public void reset(T holder)
  {
    // Clearing all twenty-one references lets the holder outlive its row view without keeping that
    // view tree alive; inject must run again before the column getters are used.
    holder.dayRlyt1 = null;
    holder.dayRlyt2 = null;
    holder.dayRlyt3 = null;
    holder.dayRlyt4 = null;
    holder.dayRlyt5 = null;
    holder.dayRlyt6 = null;
    holder.dayRlyt7 = null;
    holder.showImg1 = null;
    holder.showImg2 = null;
    holder.showImg3 = null;
    holder.showImg4 = null;
    holder.showImg5 = null;
    holder.showImg6 = null;
    holder.showImg7 = null;
    holder.dayTxt1 = null;
    holder.dayTxt2 = null;
    holder.dayTxt3 = null;
    holder.dayTxt4 = null;
    holder.dayTxt5 = null;
    holder.dayTxt6 = null;
    holder.dayTxt7 = null;
  }
}
