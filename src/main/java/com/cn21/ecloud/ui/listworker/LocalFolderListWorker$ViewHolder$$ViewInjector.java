/*
 * Binds the three views of a local folder row to the LocalFolderListWorker.ViewHolder fields by
 * resource id, and sets those fields back to null in reset.
 */
package com.cn21.ecloud.ui.listworker;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cn21.corp.cloud.R;

public class LocalFolderListWorker$ViewHolder$$ViewInjector<T extends LocalFolderListWorker.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is missing from the row
    // layout, so a renamed id breaks here at inject time and not later in bindView; castView then
    // casts to the field's type.
    view = finder.findRequiredView(source, R.id.iv_local_folder_icon, "field 'ivLocalFolderIcon'");
    target.ivLocalFolderIcon = finder.castView(view, R.id.iv_local_folder_icon, "field 'ivLocalFolderIcon'");
    view = finder.findRequiredView(source, R.id.tv_local_folder, "field 'tvLocalFolder'");
    target.tvLocalFolder = finder.castView(view, R.id.tv_local_folder, "field 'tvLocalFolder'");
    view = finder.findRequiredView(source, R.id.tv_folder_count, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.tv_folder_count, "field 'tvCount'");
  }

  @Override public void reset(T target) {
    target.ivLocalFolderIcon = null;
    target.tvLocalFolder = null;
    target.tvCount = null;
  }
}
