/*
 * Serializable holder of MediaFile entries and a count that is kept separately from the list size.
 */
package com.cn21.ecloud.analysis.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class MediaFileList implements Serializable {
	private static final long serialVersionUID = 1L;

    public ArrayList<MediaFile> _fileList = new ArrayList<MediaFile>(); //文件列表
    public int _count;
}
