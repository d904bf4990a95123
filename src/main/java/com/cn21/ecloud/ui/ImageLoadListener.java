/*
 * Glide listener for one page. A failed load puts the page into its error state. A finished load
 * restores the normal view and, when the page was loading the original, marks it so that a later
 * original request is refused with a toast.
 */
package com.cn21.ecloud.ui;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class ImageLoadListener implements RequestListener<String, GlideDrawable> {

	final PhotoPagerAdapter pager;
	final PhotoPagerAdapter.PageHolder holder;

	ImageLoadListener(PhotoPagerAdapter pager, PhotoPagerAdapter.PageHolder ph) {
		this.pager = pager;
		this.holder = ph;
	}

	@Override
	public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
		pager.showError(holder, e);
		return false;
	}

	@Override
	public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
			boolean isFromMemoryCache, boolean isFirstResource) {
		pager.showNormal(holder);
		if (holder.loadMode == PhotoPagerAdapter.LoadMode.ORIGINAL) {
			holder.isOriginalLoaded = true;
		}
		return false;
	}
}
