/*
 * Orders files newest first by last-modified time; collectRecentFiles uses it.
 */
package com.cn21.ecloud.logupload;

import java.io.File;
import java.util.Comparator;

class FileModifiedComparator implements Comparator {
    final LogUploadProcess process;
    
    FileModifiedComparator(LogUploadProcess process){
        this.process = process;
    }

    @Override
    public int compare(Object obj, Object another) {
        return compareByModified((File) obj, (File) another);
    }

    // 按修改时间从新到旧排序
    public int compareByModified(File obj, File another) {

        // The arguments are swapped relative to ascending order, and Long.compare avoids the
        // overflow that subtracting two timestamps could cause.
        return Long.compare(another.lastModified(), obj.lastModified());
    }
}
