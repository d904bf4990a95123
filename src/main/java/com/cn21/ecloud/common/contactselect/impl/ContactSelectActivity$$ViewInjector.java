/*
 * Binds ContactSelectActivity's list, search box, empty text, side bar, selection strip views and
 * search icon to its fields. It also wires the two header views to click listeners. Every lookup
 * goes through findRequiredView, so each listed id must exist in the inflated layout, and each
 * view is cast to the field's declared type. head_left and head_right_tv get HeadLeftClickListener
 * and HeadRightClickListener, each built from this injector and the target. reset nulls only the
 * seven view fields; the click listeners stay attached.
 */
package com.cn21.ecloud.common.contactselect.impl;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.ui.widget.ContactSideBar;
import com.cn21.ecloud.utils.EditTextWithDrawable;

public class ContactSelectActivity$$ViewInjector<T extends ContactSelectActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Several fields and ids have different names (list, edit, empty, select_view, select_layout),
    // so match entries by id when editing the layout.
    view = (View) finder.findRequiredView(source, R.id.list, "field 'mListView'");
    target.mListView = (ListView) finder.castView(view, R.id.list, "field 'mListView'");
    view = (View) finder.findRequiredView(source, R.id.edit, "field 'mSearchEdit'");
    target.mSearchEdit = (EditTextWithDrawable) finder.castView(view, R.id.edit, "field 'mSearchEdit'");
    view = (View) finder.findRequiredView(source, R.id.empty, "field 'mEmptytextView'");
    target.mEmptytextView = (TextView) finder.castView(view, R.id.empty, "field 'mEmptytextView'");
    view = (View) finder.findRequiredView(source, R.id.contact_sideBar, "field 'mSideBar'");
    target.mSideBar = (ContactSideBar) finder.castView(view, R.id.contact_sideBar, "field 'mSideBar'");
    view = (View) finder.findRequiredView(source, R.id.select_view, "field 'mSelectScrollView'");
    target.mSelectScrollView = (HorizontalScrollView) finder.castView(view, R.id.select_view, "field 'mSelectScrollView'");
    view = (View) finder.findRequiredView(source, R.id.select_layout, "field 'mSelectLayout'");
    target.mSelectLayout = (LinearLayout) finder.castView(view, R.id.select_layout, "field 'mSelectLayout'");
    view = (View) finder.findRequiredView(source, R.id.search_icon, "field 'mSearchIcon'");
    target.mSearchIcon = (ImageView) finder.castView(view, R.id.search_icon, "field 'mSearchIcon'");
    // Here the description string names a handler method, not a field. The view is used only to
    // attach the listener.
    view = (View) finder.findRequiredView(source, R.id.head_left, "method 'onHeadLeftClick'");
    view.setOnClickListener(new HeadLeftClickListener(this, target));
    view = (View) finder.findRequiredView(source, R.id.head_right_tv, "method 'onHeadRightClick'");
    view.setOnClickListener(new HeadRightClickListener(this, target));
  }

  @Override public void reset(T target) {
    target.mListView = null;
    target.mSearchEdit = null;
    target.mEmptytextView = null;
    target.mSideBar = null;
    target.mSelectScrollView = null;
    target.mSelectLayout = null;
    target.mSearchIcon = null;
  }
}
