package com.cn21.ecloud.analysis;

import com.cn21.ecloud.analysis.bean.TaskInfo;
import com.cn21.ecloud.analysis.bean.TaskList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class TaskListParser extends BaseXmlHandler {
    public TaskList taskList;
    private TaskInfo currentTask;
    private TaskInfo.ParamList currentParamList;

    public TaskListParser() {
    }

    @Override
    public void startElement(String s, String s1, String s2, Attributes attributes)
        throws SAXException {
        super.startElement(s, s1, s2, attributes);
        // taskList stays null until a tasklist element opens, so every task must sit inside one.
        if ("tasklist".equalsIgnoreCase(s1))
            taskList = new TaskList();
        else
        if ("task".equalsIgnoreCase(s1))
            currentTask = new TaskInfo();
        else
        if ("paramlist".equalsIgnoreCase(s1))
            currentParamList = new TaskInfo.ParamList();
    }

    /**
     * A paramlist is attached to its task when it closes, and a task joins the list when it
     * closes. So a paramlist must close inside its task.
     */
    public void parseElement(String s, String s1, String s2)
        throws SAXException {
        super.parseElement(s, s1, s2);
        // id and type always write the current task, even inside a paramlist. The other field tags
        // write the most recent paramlist, which is not cleared when a new task starts.
        if ("id".equalsIgnoreCase(s1))
            currentTask.id = buf.toString().trim();
        else
        if ("type".equalsIgnoreCase(s1))
            currentTask.type = buf.toString().trim();
        else
        if ("name".equalsIgnoreCase(s1))
            currentParamList.name = buf.toString().trim();
        else
        if ("account".equalsIgnoreCase(s1))
            currentParamList.account = buf.toString().trim();
        else
        if ("expiredate".equalsIgnoreCase(s1))
            currentParamList.expiredate = buf.toString().trim();
        else
        if ("fromTime".equalsIgnoreCase(s1))
            currentParamList.fromTime = buf.toString().trim();
        else
        if ("toTime".equalsIgnoreCase(s1))
            currentParamList.toTime = buf.toString().trim();
        else
        if ("taskId".equalsIgnoreCase(s1))
            currentParamList.taskId = buf.toString().trim();
        else
        if ("title".equalsIgnoreCase(s1))
            currentParamList.title = buf.toString().trim();
        else
        if ("content".equalsIgnoreCase(s1))
            currentParamList.content = buf.toString().trim();
        else
        if ("iconUrl".equalsIgnoreCase(s1))
            currentParamList.iconUrl = buf.toString().trim();
        else
        if ("shareUrl".equalsIgnoreCase(s1))
            currentParamList.shareUrl = buf.toString().trim();
        else
        if ("callbackUrl".equalsIgnoreCase(s1))
            currentParamList.callbackUrl = buf.toString().trim();
        else
        if ("callbackUrl_WX".equalsIgnoreCase(s1))
            currentParamList.callbackUrlWX = buf.toString().trim();
        else
        if ("callbackUrl_YX".equalsIgnoreCase(s1))
            currentParamList.callbackUrlYX = buf.toString().trim();
        else
        if ("callbackUrl_WXTL".equalsIgnoreCase(s1))
            currentParamList.callbackUrlWXTL = buf.toString().trim();
        else
        if ("callbackUrl_YXTL".equalsIgnoreCase(s1))
            currentParamList.callbackUrlYXTL = buf.toString().trim();
        else
        if ("paramlist".equalsIgnoreCase(s1))
            currentTask.paramlist = currentParamList;
        else
        if ("task".equalsIgnoreCase(s1))
            taskList.addTaskInfo(currentTask);
    }
}
