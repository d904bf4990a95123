/*
 * Pairs a source document URL with an output URL for online reading.
 */
package com.cn21.ecloud.analysis.bean;

/**
 * 文件在线阅读地址
 */
public class FileOnLineReadUrl{
	public String _source_doc_url;
	public String _output_url;
}
