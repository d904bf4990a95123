/*
 * Pairs a date string with the PhotoFile items under it; the list starts empty so items can be
 * added directly.
 */
package com.cn21.ecloud.bean;

import com.cn21.ecloud.analysis.bean.PhotoFile;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 按日期分组的云端照片
 */
public class CloudPhotoDateBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String picOpTime;
    public List<PhotoFile> fileList = new ArrayList<PhotoFile>();
}
