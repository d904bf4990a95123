package com.cn21.ecloud.analysis.bean;

/**
 * ImgIcon and MediaAttr are inner classes, so creating one needs a MediaFile instance.
 */
public class MediaFile {
	public File     _file; //媒体文件信息
	public ImgIcon  _iconUrl; //缩略图url信息
	public int      _mediaType; //媒体文件类型
	public MediaAttr _mediaAttr; //媒体文件属性
	
	//缩略图url信息
	public class ImgIcon{
		public String smallUrl; //小图
		public String largeUrl; //大图
		public String mediumUrl; //中图
		public String sixHundredMax;//最长边大于600的图像
	}
	
	//媒体属性信息
	public class MediaAttr {
		public String name;
		public String value;
		public String streamKind;
	}
}
