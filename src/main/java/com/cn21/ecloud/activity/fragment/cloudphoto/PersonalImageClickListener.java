/*
 * Click handler for one photo cell in the personal photo list: it keeps the photo and position
 * captured when the cell was bound, and on click hands both to the factory's listener if one is
 * set.
 */
package com.cn21.ecloud.activity.fragment.cloudphoto;

import android.view.View;

import com.cn21.ecloud.analysis.bean.PhotoFile;

class PersonalImageClickListener implements View.OnClickListener {
    final PhotoFile photo;
    final PersonalPhotoDateListWorker.ImagesLineFactory holder;
    final int position;

    PersonalImageClickListener(PersonalPhotoDateListWorker.ImagesLineFactory holder,
                               PhotoFile photo, int position) {
        this.holder = holder;
        this.photo = photo;
        this.position = position;
    }


    @Override
    public void onClick(View v) {
        if (holder.listener != null) {
            holder.listener.onPhotoClick(photo, position);
        }
    }
}
