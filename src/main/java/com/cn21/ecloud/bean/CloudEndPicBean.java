/*
 * Pairs a date string with the files or folders in that group; the list starts empty.
 */
package com.cn21.ecloud.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 云端图片按日期的分组
 */
public class CloudEndPicBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String picOpTime;
    public List<FolderOrFile> fileList = new ArrayList<FolderOrFile>();
}
