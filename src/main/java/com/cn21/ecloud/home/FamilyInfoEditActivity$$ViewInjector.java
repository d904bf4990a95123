/*
 * Binds the text input and the character-count label of FamilyInfoEditActivity on inject, and
 * clears them on reset.
 */
package com.cn21.ecloud.home;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.utils.EditTextWithDrawable;

public class FamilyInfoEditActivity$$ViewInjector<T extends FamilyInfoEditActivity> implements ButterKnife.Injector<T> {
  /**
   * Both lookups are required, so a layout missing either id fails here rather than leaving
   * initViews with a null field.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.modify_content_et, "field 'contentET'");
    target.contentET = finder.castView(view, R.id.modify_content_et, "field 'contentET'");
    view = finder.findRequiredView(source, R.id.modify_couont_tv, "field 'countTV'");
    target.countTV = finder.castView(view, R.id.modify_couont_tv, "field 'countTV'");
  }

  @Override public void reset(T target) {
    target.contentET = null;
    target.countTV = null;
  }
}
