/*
 * Receives the result of fetching a file's full-size download address. A non-empty address is
 * stored on the file, and the pager then loads the original image into the page. An empty address
 * is logged and reported as an error.
 */
package com.cn21.ecloud.ui;

import android.text.TextUtils;
import android.view.View;

import com.cn21.base.log.Logger2;
import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.common.base.EmptyAsyncCallback;

class DownloadUrlCallback extends EmptyAsyncCallback<String> {

	final PhotoPagerAdapter pager;
	final File file;
	final View view;
	final int position;
	final PhotoPagerAdapter.PageHolder holder;

	DownloadUrlCallback(PhotoPagerAdapter pager, File file, View view, int position, PhotoPagerAdapter.PageHolder ph) {
		this.pager = pager;
		this.file = file;
		this.view = view;
		this.position = position;
		this.holder = ph;
	}

	@Override
	public void onPostExecute(String url) {
		onUrlReady(url);
	}

	public void onUrlReady(String url) {
		// 成功获取
		if (!TextUtils.isEmpty(url)) {
			// 记录大图下载地址
			file.downloadUrl = url;
			// 根据获取的大图地址显示图片
			pager.loadImage(view, position, file, true);
		}
		// 获取大图失败，则提示错误
		else {
			Logger2.w("ImagePageAdapter", "文件下载地址为空");
			// Passing null makes showError treat this as a failure that is not a server response
			// error.
			onError(null);
		}
	}

	@Override
	public void onError(Exception e) {
		pager.showError(holder, e);
	}
}
