/*
 * Collects each element's text in buf and, when the element ends, passes it to parseElement, which
 * subclasses override while calling super. Inside an error element, the code and message children
 * are copied into error. succeeded() is therefore false once any error element appeared.
 */
package com.cn21.ecloud.analysis;

import com.cn21.ecloud.analysis.bean.ErrorMessage;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 所有XML解析器的基类：收集元素文本到buf，在元素结束时交给parseElement处理，
 * 并解析服务端返回的&lt;error&gt;&lt;code/&gt;&lt;message/&gt;&lt;/error&gt;错误信息
 */
public class BaseXmlHandler extends DefaultHandler {
    protected StringBuffer buf = new StringBuffer();

    /**
     * 服务端返回的错误，没有错误时为null
     */
    public ErrorMessage error = null;

    private boolean inError = false;

    /**
     * API请求执行的结果
     * @return 成功返回true，失败返回false
     */
    public boolean succeeded() {
        return error == null;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        super.startElement(uri, localName, qName, attributes);
        // buf is cleared both here and at the end of each element, so a parent sees only the text
        // after its last child, never its children's text.
        buf.setLength(0);
        if ("error".equalsIgnoreCase(localName)) {
            error = new ErrorMessage();
            inError = true;
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        buf.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        super.endElement(uri, localName, qName);
        // Runs before inError is reset and buf cleared, so parseElement still sees this element's
        // text and error state.
        parseElement(uri, localName, qName);
        if ("error".equalsIgnoreCase(localName)) {
            inError = false;
        }
        buf.setLength(0);
    }

    /**
     * 元素结束时调用，此时buf里是该元素的文本
     */
    public void parseElement(String uri, String localName, String qName) throws SAXException {
        if (inError && error != null) {
            if ("code".equalsIgnoreCase(localName)) {
                error._code = buf.toString().trim();
            } else if ("message".equalsIgnoreCase(localName)) {
                error._message = buf.toString().trim();
            }
        }
    }
}
