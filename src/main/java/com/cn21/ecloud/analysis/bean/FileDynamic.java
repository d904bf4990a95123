package com.cn21.ecloud.analysis.bean;

public class FileDynamic {
	public long fileId;//文件id
	public String name;//文件或文件夹的名字
	public String smallUrl;//略缩图url
	public String largeUrl;//大图url
	public String mediumUrl;//中等大小图url
	/**
	 * Named max600 here, while File and BaseFile call this field sixHundredMax.
	 */
	public String max600; //cdn上最大分辨率
	public int mediaType;//在文件动态的时候返回，表名文件类型，0文档，1照片，2音乐，3视频
	public String lastOpTime;//上次更新时间
	public long size;//文件大小
	public long parentFolderId;//父文件夹id
	public int dynamicType;//动态类型 1为新增（上传），2为更新，3为重命名，4为复制，5移动，6为分享 ,7为删除
	public String filePath;//文件路径
	public long isDelete; //是否是删除
	public long isPrivate; //是否是私密
	
}
