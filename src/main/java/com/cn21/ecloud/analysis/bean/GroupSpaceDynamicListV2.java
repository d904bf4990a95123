/*
 * Holds a parsed group space activity list: the group id, the amount value and the dynamics, whose
 * list starts empty so a parser can append to it straight away.
 */
package com.cn21.ecloud.analysis.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** 群空间动态列表 */
public class GroupSpaceDynamicListV2 implements Serializable {
    private static final long serialVersionUID = 1L;

    public long groupSpaceId;
    public long amount;
    public List<DynamicV2> dynamicList = new ArrayList<DynamicV2>();
}
