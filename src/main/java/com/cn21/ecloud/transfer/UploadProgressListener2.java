package com.cn21.ecloud.transfer;

import com.cn21.ecloud.netapi.UploadService2;

import java.io.IOException;

class UploadProgressListener2 implements UploadService2.UploadListener {
	private long lastReportedBytes;
	final UploadTask owner;
	
	UploadProgressListener2(UploadTask parent) {
		owner = parent;
		lastReportedBytes = 0;
	}
	
	@Override
	public void onProgress(UploadService2 sender, long bytesCompleted, long speed) {
		owner.updateProgress(bytesCompleted);
		owner.context.setResumePoint(bytesCompleted);
		// 每上传100KB保存一次上下文
		if (bytesCompleted - lastReportedBytes >= 102400L) {
			lastReportedBytes = bytesCompleted;
			try {
				owner.serializer.setContextString(owner.context.toJson());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void onPreparing(UploadService2 sender) {
	}

	@Override
	public void onCommitFile(UploadService2 sender) {
		// Once all data is sent, before the commit, the resume point jumps to the full length, and
		// the save threshold moves with it.
		owner.context.setResumePoint(owner.context.getContentLength());
		lastReportedBytes = owner.context.getContentLength();
	}
}
