/*
 * Holds a count and a list of photo files that starts empty, ready for appending.
 */
package com.cn21.ecloud.analysis.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** 照片文件列表 */
public class PhotoFileList implements Serializable {
    private static final long serialVersionUID = 1L;

    public long count;
    public List<PhotoFile> photoFiles = new ArrayList<PhotoFile>();
}
