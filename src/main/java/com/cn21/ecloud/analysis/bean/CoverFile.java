package com.cn21.ecloud.analysis.bean;

public class CoverFile{
	public long albumId;//相册id 
	public long coverId;//相册封面id
	public long phFileId;//相册封面的文件id
	/**
	 * Listed values: 10000 all, 10002 taken time; 10001 is marked as removed.
	 */
	public long timeType;//封面的统计类型 10000：全部 ; 10001：last modified time（去掉） ;10002：taken time
	public String shootTime;//照片拍摄时间，格式 YYYY-MM-DD HH24:MI:ss
	public String createTime;//照片上传时间，格式 YYYY-MM-DD HH24:MI:ss
	public String smallUrl;
	public String largeUrl;
}
