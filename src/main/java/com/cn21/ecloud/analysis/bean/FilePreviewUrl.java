package com.cn21.ecloud.analysis.bean;

/**
 * 文件预览url
 */
public class FilePreviewUrl{
	/**
	 * The file id is kept as a string here, unlike the long ids used elsewhere.
	 */
	public String _fileid;//文件id
	public String _filePreviewUrl;//文件预览地址
}
