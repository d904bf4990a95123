/*
 * Binds an ImgsViewHolder's twelve fields (four cell layouts, four thumbnail images and four
 * selection-mark images) to views found by id in one picture-row view, and clears them on reset.
 * inject must run before the holder's index accessors are used, since until then every field is
 * null. Each view is fetched as required, so a missing id stops injection with an error that names
 * the field.
 */
package com.cn21.ecloud.filemanage.ui.listworker;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.cn21.corp.cloud.R;

public class CategoryPicListWorker$ImgsViewHolder$$ViewInjector<T extends CategoryPicListWorker.ImgsViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Each pair first looks up the view in source by id, then casts it to the field's declared type;
   * the string argument only labels the field in any error, and no pair depends on another.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_loc_imgs1, "field 'rlLocImgs1'");
    target.rlLocImgs1 = finder.castView(view, R.id.rl_loc_imgs1, "field 'rlLocImgs1'");
    view = finder.findRequiredView(source, R.id.rl_loc_imgs2, "field 'rlLocImgs2'");
    target.rlLocImgs2 = finder.castView(view, R.id.rl_loc_imgs2, "field 'rlLocImgs2'");
    view = finder.findRequiredView(source, R.id.rl_loc_imgs3, "field 'rlLocImgs3'");
    target.rlLocImgs3 = finder.castView(view, R.id.rl_loc_imgs3, "field 'rlLocImgs3'");
    view = finder.findRequiredView(source, R.id.rl_loc_imgs4, "field 'rlLocImgs4'");
    target.rlLocImgs4 = finder.castView(view, R.id.rl_loc_imgs4, "field 'rlLocImgs4'");
    view = finder.findRequiredView(source, R.id.loc_show_img1, "field 'showImg1'");
    target.showImg1 = finder.castView(view, R.id.loc_show_img1, "field 'showImg1'");
    view = finder.findRequiredView(source, R.id.loc_show_img2, "field 'showImg2'");
    target.showImg2 = finder.castView(view, R.id.loc_show_img2, "field 'showImg2'");
    view = finder.findRequiredView(source, R.id.loc_show_img3, "field 'showImg3'");
    target.showImg3 = finder.castView(view, R.id.loc_show_img3, "field 'showImg3'");
    view = finder.findRequiredView(source, R.id.loc_show_img4, "field 'showImg4'");
    target.showImg4 = finder.castView(view, R.id.loc_show_img4, "field 'showImg4'");
    view = finder.findRequiredView(source, R.id.backupedImageView1, "field 'backUpImg1'");
    target.backUpImg1 = finder.castView(view, R.id.backupedImageView1, "field 'backUpImg1'");
    view = finder.findRequiredView(source, R.id.backupedImageView2, "field 'backUpImg2'");
    target.backUpImg2 = finder.castView(view, R.id.backupedImageView2, "field 'backUpImg2'");
    view = finder.findRequiredView(source, R.id.backupedImageView3, "field 'backUpImg3'");
    target.backUpImg3 = finder.castView(view, R.id.backupedImageView3, "field 'backUpImg3'");
    view = finder.findRequiredView(source, R.id.backupedImageView4, "field 'backUpImg4'");
    target.backUpImg4 = finder.castView(view, R.id.backupedImageView4, "field 'backUpImg4'");
  }

  /**
   * Drops all twelve references; afterwards the holder's index accessors return null until inject
   * runs again.
   */
  @Override public void reset(T target) {
    target.rlLocImgs1 = null;
    target.rlLocImgs2 = null;
    target.rlLocImgs3 = null;
    target.rlLocImgs4 = null;
    target.showImg1 = null;
    target.showImg2 = null;
    target.showImg3 = null;
    target.showImg4 = null;
    target.backUpImg1 = null;
    target.backUpImg2 = null;
    target.backUpImg3 = null;
    target.backUpImg4 = null;
  }
}
