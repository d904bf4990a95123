/*
 * Fills one UserOrder from an order response as elements close. The order id, real payment amount
 * and order status are parsed as Long values, and the product id, pay URL, pay channel and three
 * times are kept as trimmed text. The object is created with the parser, so elements that never
 * appear leave their fields at defaults.
 */
package com.cn21.ecloud.analysis;

import com.cn21.ecloud.analysis.bean.UserOrder;

import org.xml.sax.SAXException;

public class UserOrderParser extends BaseXmlHandler {
	
	public UserOrder userOrder = new UserOrder();
	
    @Override
    public void parseElement(String uri, String localName, String qName) throws SAXException {
        super.parseElement(uri, localName, qName);

        if ("saleProdOrderId".equalsIgnoreCase(localName)) {
        	userOrder.saleProdOrderId = Long.valueOf(buf.toString().trim());
        } else if ("payUrl".equalsIgnoreCase(localName)) {
        	userOrder.payUrl = buf.toString().trim();
        } else if ("realPayMoney".equalsIgnoreCase(localName)) {
        	userOrder.realPayMoney = Long.valueOf(buf.toString().trim());
        } else if ("saleProdId".equalsIgnoreCase(localName)) {
        	userOrder.saleProdId = buf.toString().trim();
        } else if ("payChannel".equalsIgnoreCase(localName)){
        	userOrder.payChannel = buf.toString().trim();
        } else if ("orderStatus".equalsIgnoreCase(localName)) {
        	userOrder.orderStatus = Long.valueOf(buf.toString().trim());
        } else if ("createTime".equalsIgnoreCase(localName)) {
        	// createTime, beginTime and endTime are stored as received, with no date parsing.
        	userOrder.createTime = buf.toString().trim();
        } else if ("beginTime".equalsIgnoreCase(localName)) {
        	userOrder.beginTime = buf.toString().trim();
        } else if ("endTime".equalsIgnoreCase(localName)) {
        	userOrder.endTime = buf.toString().trim();
        }
    }

}
