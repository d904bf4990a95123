package com.cn21.ecloud.netapi;

import com.cn21.ecloud.netapi.param.ConnectionConfig;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;

import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.CancellationException;

/**
 * Contract for ranged downloads. Session, header and abort handling come from BaseService.
 */
public interface DownloadService2 extends BaseService<ConnectionConfig>{
	
	/**
	 * Each callback receives the service that raised it, so one listener instance can serve
	 * several downloads.
	 */
	public static interface DownloadListener2{

		abstract void onStart(DownloadService2 service);
		abstract void onProgress(DownloadService2 service, long progress, long totalSize);
	}
	
	public long getContentLength();
	
	/**
	 * The range is given by offset and length, and the bytes go to the caller's stream.
	 * CancellationException is unchecked and is declared so callers see it.
	 */
	public long download(String downloadUrl, long offset, long length, OutputStream os, DownloadListener2 listener) throws ECloudResponseException, IOException, CancellationException;
}
