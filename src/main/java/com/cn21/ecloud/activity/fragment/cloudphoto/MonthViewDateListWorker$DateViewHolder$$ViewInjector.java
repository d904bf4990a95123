/*
 * Binds the two text views of a month header holder from its layout by id, and sets them back to
 * null so the holder lets go of its views.
 */
package com.cn21.ecloud.activity.fragment.cloudphoto;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cn21.corp.cloud.R;

public class MonthViewDateListWorker$DateViewHolder$$ViewInjector<T extends MonthViewDateListWorker.DateViewHolder>
  implements ButterKnife.Injector<T>
{
  @Override
  public void inject(ButterKnife.Finder finder, T holder, Object source)
  {
    // A missing id or a view of another type fails here with an error naming the field, so the
    // field is never left null after inject.
    holder.dateShowTxt = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.month_of_year_txt, "field 'dateShowTxt'"), R.id.month_of_year_txt, "field 'dateShowTxt'"));
    holder.yearTv = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.year_txt, "field 'yearTv'"), R.id.year_txt, "field 'yearTv'"));
  }

  @Override
  public void reset(T holder)
  {
    holder.dateShowTxt = null;
    holder.yearTv = null;
  }
}
