package com.cn21.ecloud.analysis.bean;

public class FileDynamicV2 {
	public long fileId;//文件id
	/**
	 * Named fileName here, while FileDynamic uses name for the file name.
	 */
	public String fileName;//文件或文件夹的名字
	public String smallUrl;//略缩图url
	public String largeUrl;//大图url
	public String downLoadUrl;
	public int mediaType;//在文件动态的时候返回，表名文件类型，0文档，1照片，2音乐，3视频
	public String lastOpTime;//上次更新时间
	public long parentFolderId;//父文件夹id
	public String parentName;//父文件夹名称
	public String groupFilePath;//文件路径
	public long isDelete; //是否是删除
}
