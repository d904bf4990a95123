/*
 * Download listener that ImageLoadTask passes to DownloadService2; it keeps a reference to that
 * task, and its start and progress callbacks do nothing.
 */
package com.cn21.ecloud.ui;

import com.cn21.ecloud.netapi.DownloadService2;

class ImageDownloadCallback
	implements DownloadService2.DownloadListener2
{

	ImageDownloadCallback(ImageLoadTask imageLoadTask)
	{
		loader = imageLoadTask;
	}

	@Override
	public void onProgress(DownloadService2 service, long progress, long totalSize)
	{
	}

	@Override
	public void onStart(DownloadService2 service)
	{
	    
	}

	final ImageLoadTask loader;
}
