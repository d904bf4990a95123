/*
 * Binds the five ConfirmDialog view fields to views found by id in the given source, and reset
 * clears them again. inject looks up each view with findRequiredView and then converts it to the
 * field's declared type with castView. The description string names the field in the error raised
 * when a view is missing or has the wrong type.
 */
package com.cn21.ecloud.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.cn21.corp.cloud.R;

public class ConfirmDialog$$ViewInjector<T extends ConfirmDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dialog_icon, "field 'dialogIcon'");
    target.dialogIcon = finder.castView(view, R.id.dialog_icon, "field 'dialogIcon'");
    view = finder.findRequiredView(source, R.id.dialog_title, "field 'dialogTitle'");
    target.dialogTitle = finder.castView(view, R.id.dialog_title, "field 'dialogTitle'");
    view = finder.findRequiredView(source, R.id.dialog_text, "field 'dialogText'");
    target.dialogText = finder.castView(view, R.id.dialog_text, "field 'dialogText'");
    view = finder.findRequiredView(source, R.id.dialog_confirm_btn, "field 'dialogConfirm'");
    target.dialogConfirm = finder.castView(view, R.id.dialog_confirm_btn, "field 'dialogConfirm'");
    view = finder.findRequiredView(source, R.id.dialog_cancle_btn, "field 'dialogCancle'");
    target.dialogCancle = finder.castView(view, R.id.dialog_cancle_btn, "field 'dialogCancle'");
  }

  /**
   * Sets every field that inject filled back to null, so the dialog no longer holds any bound
   * view.
   */
  @Override public void reset(T target) {
    target.dialogIcon = null;
    target.dialogTitle = null;
    target.dialogText = null;
    target.dialogConfirm = null;
    target.dialogCancle = null;
  }
}
