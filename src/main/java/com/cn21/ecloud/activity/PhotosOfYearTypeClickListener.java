package com.cn21.ecloud.activity;

import android.view.View;

import com.cn21.corp.cloud.R;

/**
 * Closes PhotosOfYearTypeActivity when either its back button or its close button is clicked;
 * clicks on any other view are ignored.
 */
class PhotosOfYearTypeClickListener implements View.OnClickListener {

    final PhotosOfYearTypeActivity activity;

    PhotosOfYearTypeClickListener(PhotosOfYearTypeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            // Both buttons finish the activity the same way, without setting a result.
            case R.id.back_btn:
                this.activity.finish();
                break;
            case R.id.close_btn:
                this.activity.finish();
                break;
            default:
                break;
        }
    }
}
