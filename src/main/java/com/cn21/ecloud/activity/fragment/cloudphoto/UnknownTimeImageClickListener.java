/*
 * Click handler for one photo cell in the UnknownTimePhotoListWorker list: it keeps the photo and
 * position captured at bind time and, on click, passes both to the holder's listener when one is
 * set.
 */
package com.cn21.ecloud.activity.fragment.cloudphoto;

import android.view.View;

import com.cn21.ecloud.analysis.bean.PhotoFile;

class UnknownTimeImageClickListener implements View.OnClickListener {
    final PhotoFile photo;
    final UnknownTimePhotoListWorker.UnknownTimeHolder holder;
    final int position;

    UnknownTimeImageClickListener(UnknownTimePhotoListWorker.UnknownTimeHolder holder,
                                  PhotoFile photo, int position) {
        this.holder = holder;
        this.photo = photo;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if(holder.listener !=null){
            holder.listener.onPhotoClick(photo, position);
        }
    }
}
