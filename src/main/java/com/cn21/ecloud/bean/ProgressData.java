/*
 * Mutable record of one transfer's progress, held in public fields.
 */
package com.cn21.ecloud.bean;

public class ProgressData {
	
	public int type;
	public String localPath;
	public String fileName;
	public long fileSize;
	public long transferedSize;
	public Throwable exception;
	public int state;
	public boolean checked;
	public long progressDataId;
	public long fileId;
	public long time;
	public String mThumbUrl;
	
	/**
	 * 运行中的辅助子状态，默认 -1。
	 */
	public int runningSubState = -1;
	
	@Override
	public int hashCode(){
		// fileId 5 and localPath "/a" hash the string "5/a"; a null path hashes "5null". Without
		// an equals override, hash-based collections still compare by identity.
		return (String.valueOf(fileId) + localPath).hashCode();
	}

}
