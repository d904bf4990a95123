/*
 * Captures the task submission result: a DoUserTaskResult is created when doTaskResult opens, and
 * parseElement copies the trimmed text of a result element into it.
 */
package com.cn21.ecloud.analysis;

import com.cn21.ecloud.analysis.bean.DoUserTaskResult;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 提交任务结果
 *
 */
public class DoUserTaskHandler extends BaseXmlHandler {

    public DoUserTaskResult doUserTaskResult;

    @Override
    public void startElement(String uri, String localName, String name,
            Attributes attributes) throws SAXException {
        super.startElement(uri, localName, name, attributes);

        if ("doTaskResult".equalsIgnoreCase(localName)) {
            doUserTaskResult = new DoUserTaskResult();
        }
    }

    @Override
    public void parseElement(String uri, String localName, String name)
            throws SAXException {
        super.parseElement(uri, localName, name);

        // Because of the null check, a result element seen before doTaskResult opens is ignored
        // instead of failing.
        if (doUserTaskResult != null && "result".equalsIgnoreCase(localName)) {
            doUserTaskResult.result = buf.toString().trim();
        }
    }
}
