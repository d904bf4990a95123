/*
 * Wraps a list of TaskInfo that this class only adds to, through addTaskInfo.
 */
package com.cn21.ecloud.analysis.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** 活动任务列表 */
public class TaskList implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<TaskInfo> taskInfos = new ArrayList<TaskInfo>();

    public void addTaskInfo(TaskInfo taskInfo) {
        taskInfos.add(taskInfo);
    }

    /**
     * Returns the internal list itself, so changes made by the caller show up in this TaskList.
     */
    public List<TaskInfo> getTaskInfos() {
        return taskInfos;
    }
}
