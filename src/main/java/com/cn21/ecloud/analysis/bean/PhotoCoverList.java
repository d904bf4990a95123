/*
 * Holds a count and a list of cover files that starts empty, ready for appending.
 */
package com.cn21.ecloud.analysis.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** 照片封面列表 */
public class PhotoCoverList implements Serializable {
    private static final long serialVersionUID = 1L;

    public long count;
    public List<CoverFile> coverFiles = new ArrayList<CoverFile>();
}
