/*
 * Holds per-period cover summaries and adds up their photo counts.
 */
package com.cn21.ecloud.analysis.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** 照片按时间的分布 */
public class PhotoTimeStructure implements Serializable {
    private static final long serialVersionUID = 1L;

    public List<CoverAbstract> coverAbstracts = new ArrayList<CoverAbstract>();

    /**
     * 各时间段照片数之和
     */
    public int getCountSum() {
        // An empty list gives 0; counts of 3 and 5 give 8.
        int sum = 0;
        for (CoverAbstract coverAbstract : coverAbstracts) {
            sum += coverAbstract.count;
        }
        return sum;
    }
}
