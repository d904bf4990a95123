/*
 * Binds the six views of a contact row to the matching ViewHolder fields and can clear them again.
 * inject looks up each id in source through findRequiredView, which requires the view to be
 * present, then casts it to the field's declared type. group_title_line is kept as a plain View,
 * so it needs no cast. reset nulls all six fields so the holder stops referencing the row's views.
 */
package com.cn21.ecloud.common.contactselect.impl;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cn21.corp.cloud.R;

public class ContactListWorker$ContactItemWorker$ViewHolder$$ViewInjector<T extends ContactListWorker.ContactItemWorker.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = (ImageView) finder.castView(view, R.id.icon, "field 'icon'");
    view = (View) finder.findRequiredView(source, R.id.group_title, "field 'group_title'");
    target.group_title = (TextView) finder.castView(view, R.id.group_title, "field 'group_title'");
    view = (View) finder.findRequiredView(source, R.id.mname, "field 'mname'");
    target.mname = (TextView) finder.castView(view, R.id.mname, "field 'mname'");
    view = (View) finder.findRequiredView(source, R.id.msisdn, "field 'msisdn'");
    target.msisdn = (TextView) finder.castView(view, R.id.msisdn, "field 'msisdn'");
    // The checkbox field is bound to R.id.check, so its field name and id differ.
    view = (View) finder.findRequiredView(source, R.id.check, "field 'checkbox'");
    target.checkbox = (CheckBox) finder.castView(view, R.id.check, "field 'checkbox'");
    view = (View) finder.findRequiredView(source, R.id.group_title_line, "field 'group_title_line'");
    target.group_title_line = view;
  }

  @Override public void reset(T target) {
    target.icon = null;
    target.group_title = null;
    target.mname = null;
    target.msisdn = null;
    target.checkbox = null;
    target.group_title_line = null;
  }
}
