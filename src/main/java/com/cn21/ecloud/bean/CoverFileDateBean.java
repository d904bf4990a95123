/*
 * Pairs a shoot-date string with its CoverFile items; the list starts empty so items can be added
 * directly.
 */
package com.cn21.ecloud.bean;

import com.cn21.ecloud.analysis.bean.CoverFile;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 按拍摄日期分组的封面文件
 */
public class CoverFileDateBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String shootDate;
    public List<CoverFile> fileList = new ArrayList<CoverFile>();
}
