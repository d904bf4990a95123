/*
 * Binds the twelve views of a four-photo row into an ImgsViewHolder: for each of the four cells, a
 * container layout, the image view that shows the photo, and the image view that carries the
 * selection mark. inject looks each id up under the source view and casts it to its field's type,
 * failing with the quoted field name when a view is missing or has the wrong type. reset nulls the
 * same twelve fields.
 */
package com.cn21.ecloud.activity.fragment.cloudphoto;

import android.view.View;

import butterknife.ButterKnife;

import com.cn21.corp.cloud.R;

public class PersonalPhotoDateListWorker$ImgsViewHolder$$ViewInjector<T extends PersonalPhotoDateListWorker.ImgsViewHolder> implements ButterKnife.Injector<T> {
  /**
   * The holder's column accessors return these fields by position, so ids ending in 1 to 4 must
   * stay paired with columns 0 to 3 or images and marks land in the wrong cell.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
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
   * Clears exactly the fields inject sets, so the holder drops its references to the row's views.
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
