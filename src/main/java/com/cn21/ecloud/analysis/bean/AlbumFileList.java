/*
 * Holds album photos with a count; the photo list starts empty, never null.
 */
package com.cn21.ecloud.analysis.bean;

import java.util.ArrayList;

public class AlbumFileList {
    public ArrayList<PhotoFile> photoFiles = new ArrayList<PhotoFile>(); //相册照片列表
    public long count; //数量
}
