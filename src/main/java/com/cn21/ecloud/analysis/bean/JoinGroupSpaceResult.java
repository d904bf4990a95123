/*
 * Holds the id of a group space and the result code returned for joining it.
 */
package com.cn21.ecloud.analysis.bean;

import java.io.Serializable;

/** 加入群空间的结果 */
public class JoinGroupSpaceResult implements Serializable {
    private static final long serialVersionUID = 1L;

    public long groupSpaceId;
    public long result;
}
