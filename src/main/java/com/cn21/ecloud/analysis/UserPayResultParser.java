/*
 * Reads a payment result into one UserPayResult, parsing the saleProdOrderId and orderStatus
 * elements as Long values when they close and ignoring every other element; empty or non-numeric
 * text throws NumberFormatException.
 */
package com.cn21.ecloud.analysis;

import com.cn21.ecloud.analysis.bean.UserPayResult;

import org.xml.sax.SAXException;

public class UserPayResultParser extends BaseXmlHandler {
	
	public UserPayResult userPayResult = new UserPayResult();
	
    @Override
    public void parseElement(String uri, String localName, String qName) throws SAXException {
        super.parseElement(uri, localName, qName);

        if ("saleProdOrderId".equalsIgnoreCase(localName)) {
        	userPayResult.saleProdOrderId = Long.valueOf(buf.toString().trim());
        } else if ("orderStatus".equalsIgnoreCase(localName)) {
        	userPayResult.orderStatus = Long.valueOf(buf.toString().trim());
        }
    }

}
