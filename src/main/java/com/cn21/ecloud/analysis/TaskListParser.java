/*
 * Builds a TaskList from tasklist, task and paramlist elements. Opening each creates a fresh
 * object; closing paramlist attaches it to the current task, and closing task adds that task to
 * the list, so a task appears only once its element has closed. Field elements write their trimmed
 * text to the task or its parameter list.
 */
package com.cn21.ecloud.analysis;

import com.cn21.ecloud.analysis.bean.TaskInfo;
import com.cn21.ecloud.analysis.bean.TaskList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class TaskListParser extends BaseXmlHandler {
    public TaskList taskList;
    private TaskInfo currentTask;
    private TaskInfo.ParamList currentParamList;

    /**
     * taskList stays null until a tasklist element opens.
     */
    public TaskListParser() {
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes)
        throws SAXException {
        super.startElement(uri, localName, qName, attributes);
        // Each holder is replaced only when its own element opens, so parameter fields go to the
        // paramlist opened most recently, even across tasks.
        if ("tasklist".equalsIgnoreCase(localName))
            taskList = new TaskList();
        else
        if ("task".equalsIgnoreCase(localName))
            currentTask = new TaskInfo();
        else
        if ("paramlist".equalsIgnoreCase(localName))
            currentParamList = new TaskInfo.ParamList();
    }

    /**
     * Closing elements are matched here, including paramlist and task, which link the built
     * objects together.
     */
    public void parseElement(String uri, String localName, String qName)
        throws SAXException {
        super.parseElement(uri, localName, qName);
        // id and type go to the task and every other field to the current parameter list; names
        // such as callbackUrl_WX are compared whole, so they never match callbackUrl.
        if ("id".equalsIgnoreCase(localName))
            currentTask.id = buf.toString().trim();
        else
        if ("type".equalsIgnoreCase(localName))
            currentTask.type = buf.toString().trim();
        else
        if ("name".equalsIgnoreCase(localName))
            currentParamList.name = buf.toString().trim();
        else
        if ("account".equalsIgnoreCase(localName))
            currentParamList.account = buf.toString().trim();
        else
        if ("expiredate".equalsIgnoreCase(localName))
            currentParamList.expiredate = buf.toString().trim();
        else
        if ("fromTime".equalsIgnoreCase(localName))
            currentParamList.fromTime = buf.toString().trim();
        else
        if ("toTime".equalsIgnoreCase(localName))
            currentParamList.toTime = buf.toString().trim();
        else
        if ("taskId".equalsIgnoreCase(localName))
            currentParamList.taskId = buf.toString().trim();
        else
        if ("title".equalsIgnoreCase(localName))
            currentParamList.title = buf.toString().trim();
        else
        if ("content".equalsIgnoreCase(localName))
            currentParamList.content = buf.toString().trim();
        else
        if ("iconUrl".equalsIgnoreCase(localName))
            currentParamList.iconUrl = buf.toString().trim();
        else
        if ("shareUrl".equalsIgnoreCase(localName))
            currentParamList.shareUrl = buf.toString().trim();
        else
        if ("callbackUrl".equalsIgnoreCase(localName))
            currentParamList.callbackUrl = buf.toString().trim();
        else
        if ("callbackUrl_WX".equalsIgnoreCase(localName))
            currentParamList.callbackUrlWX = buf.toString().trim();
        else
        if ("callbackUrl_YX".equalsIgnoreCase(localName))
            currentParamList.callbackUrlYX = buf.toString().trim();
        else
        if ("callbackUrl_WXTL".equalsIgnoreCase(localName))
            currentParamList.callbackUrlWXTL = buf.toString().trim();
        else
        if ("callbackUrl_YXTL".equalsIgnoreCase(localName))
            currentParamList.callbackUrlYXTL = buf.toString().trim();
        else
        if ("paramlist".equalsIgnoreCase(localName))
            currentTask.paramlist = currentParamList;
        else
        if ("task".equalsIgnoreCase(localName))
            taskList.addTaskInfo(currentTask);
    }
}
