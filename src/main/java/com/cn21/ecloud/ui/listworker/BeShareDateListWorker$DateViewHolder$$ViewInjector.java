/*
 * Looks up the one required TextView with id share_date_show_txt in a date header view and stores
 * it in the holder's dateShowTxt, and reset clears that field again.
 */
package com.cn21.ecloud.ui.listworker;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.cn21.corp.cloud.R;

public class BeShareDateListWorker$DateViewHolder$$ViewInjector<T extends BeShareDateListWorker.DateViewHolder>
    implements ButterKnife.Injector<T>
{
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source)
  {
    target.dateShowTxt = ((TextView)finder.castView(finder.findRequiredView(source, R.id.share_date_show_txt, "field 'dateShowTxt'"), R.id.share_date_show_txt, "field 'dateShowTxt'"));
  }

  @Override
  public void reset(T target)
  {
    target.dateShowTxt = null;
  }
}
