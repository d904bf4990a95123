/*
 * Binds EditDialog's title, edit box and left and right button views by id from the given source,
 * casting each one to its field type. reset sets all four back to null. A missing view makes
 * findRequiredView fail with a message that names the field.
 */
package com.cn21.ecloud.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.cn21.corp.cloud.R;

public class EditDialog$$ViewInjector<T extends EditDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dialog_tittle, "field 'dialogTittle'");
    target.dialogTittle = finder.castView(view, R.id.dialog_tittle, "field 'dialogTittle'");
    view = finder.findRequiredView(source, R.id.dialog_edit, "field 'dialogEdit'");
    target.dialogEdit = finder.castView(view, R.id.dialog_edit, "field 'dialogEdit'");
    view = finder.findRequiredView(source, R.id.dialog_left_bt, "field 'dialogLeft'");
    target.dialogLeft = finder.castView(view, R.id.dialog_left_bt, "field 'dialogLeft'");
    view = finder.findRequiredView(source, R.id.dialog_right_bt, "field 'dialogRight'");
    target.dialogRight = finder.castView(view, R.id.dialog_right_bt, "field 'dialogRight'");
  }

  /**
   * Clears exactly the four fields that inject set.
   */
  @Override public void reset(T target) {
    target.dialogTittle = null;
    target.dialogEdit = null;
    target.dialogLeft = null;
    target.dialogRight = null;
  }
}
