package com.cn21.ecloud.analysis.bean;

/**
 * 文件下载地址
 */
public class FileDownloadUrl{
	/**
	 * The file id is kept as a string here, unlike the long ids used elsewhere.
	 */
	public String _fileid;//文件id
	public String _fileDownloadUrl;//文件下载地址
}
