/*
 * One-shot layout listener that records the upload button's position once it has been laid out. It
 * stores the current Y and a target Y equal to the bottom edge plus the bottom margin, logs both,
 * removes itself, and then calls updateUploadButtonVisibility.
 */
package com.cn21.ecloud.corp.fragment;

import android.os.Build;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.cn21.base.log.Logger2;

class UploadButtonLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CorpCompanyContainerFragment uploadFragment;

    UploadButtonLayoutListener(CorpCompanyContainerFragment uploadFragment) {
        this.uploadFragment = uploadFragment;
    }

    @Override
    public void onGlobalLayout() {
        // Read inside onGlobalLayout, because before layout getY and getHeight may not hold final
        // values.
        this.uploadFragment.uploadButtonY = this.uploadFragment.uploadButton.getY();
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.uploadFragment.uploadButton.getLayoutParams();
        // Target position: the button's bottom edge plus its bottom margin
        this.uploadFragment.uploadButtonStartY = this.uploadFragment.uploadButton.getY() + ((float) this.uploadFragment.uploadButton.getHeight());
        CorpCompanyContainerFragment corpCompanyContainerFragment = this.uploadFragment;
        // Example: Y 1500, height 150 and bottom margin 30 give a target of 1680.
        corpCompanyContainerFragment.uploadButtonStartY += (float) layoutParams.bottomMargin;
        Logger2.v("UploadButtonAnimation",
                "mUploadBtnOriginalY-->" + this.uploadFragment.uploadButtonY + ", mUploadBtnTargetY-->"
                        + this.uploadFragment.uploadButtonStartY);
        // removeOnGlobalLayoutListener exists from API 16; older releases use
        // removeGlobalOnLayoutListener. Removing the listener keeps these values from being
        // recomputed on later layouts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.uploadFragment.uploadButton.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            this.uploadFragment.uploadButton.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
        // Called only after both Y values are stored.
        this.uploadFragment.updateUploadButtonVisibility();
    }
}
