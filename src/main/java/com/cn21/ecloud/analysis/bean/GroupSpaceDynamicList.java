package com.cn21.ecloud.analysis.bean;

import java.util.ArrayList;
import java.util.List;

public class GroupSpaceDynamicList {
    /**
     * Starts at -123 rather than 0 until a value is assigned.
     */
    public long groupSpaceId = -123;
    public List<Dynamic> dynamicList = new ArrayList<Dynamic>();
    public long minTimeStamp;
    public long maxTimeStamp;
    public long amount;
}
