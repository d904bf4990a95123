/*
 * Holds a count and a list of group spaces; the list starts empty rather than null.
 */
package com.cn21.ecloud.analysis.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** 群空间列表 */
public class GroupSpaceListV2 implements Serializable {
    private static final long serialVersionUID = 1L;

    public long count;
    public List<GroupSpaceV2> groupSpaceList = new ArrayList<GroupSpaceV2>();
}
