/*
 * Builds a lowercase search key for a file name by getting segments from PinyinConverter and
 * joining them, using the pinyin of type-2 segments and the plain text of all others.
 */
package com.cn21.ecloud.utils;

import java.util.ArrayList;

public class TextSegmentUtils {
    //搜索关键词
    public static String getSearchKey(String fileName) {
        ArrayList<PinyinConverter.PinyinSegment> tSegs = PinyinConverter.getInstance().getSegments(fileName);
        StringBuilder tBuf = new StringBuilder();
        if (tSegs != null && tSegs.size() > 0) {
            for (PinyinConverter.PinyinSegment seg : tSegs) {
                if (2 == seg.type) {
                    tBuf.append(seg.pinyin);
                } else {
                    tBuf.append(seg.text);
                }
            }
        }
        // With no segments the key is an empty string.
        return tBuf.toString().toLowerCase();
    }
}
