/*
 * Parses a sign-in response into a UserSignResult, which is created only when a userSignResult
 * element starts. The recognised child elements then fill it as they close. result is read as an
 * Integer and activityFlag as a Long, and the rest are kept as trimmed text.
 */
package com.cn21.ecloud.analysis;

import com.cn21.ecloud.analysis.bean.UserSignResult;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 签到返回结果解析
 * 
 */
public class UserSignResultParser extends BaseXmlHandler {

	/**
	 * Null until a userSignResult element starts; if another one starts, it is replaced by a fresh
	 * object and the values set earlier are dropped.
	 */
	public UserSignResult userSignResult;

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);

		if ("userSignResult".equalsIgnoreCase(localName)) {
			userSignResult = new UserSignResult();
		}
	}

	@Override
	public void parseElement(String uri, String localName, String qName)
			throws SAXException {
		super.parseElement(uri, localName, qName);

		if ("result".equalsIgnoreCase(localName)) {
			userSignResult.result = Integer.valueOf(buf.toString().trim());
		} else if ("resultTip".equalsIgnoreCase(localName)) {
			userSignResult.resultTip = buf.toString().trim();
		} else if ("activityFlag".equalsIgnoreCase(localName)) {
			userSignResult.activityFlag = Long.valueOf(buf.toString().trim());
		} else if ("prizeListUrl".equalsIgnoreCase(localName)) {
			userSignResult.prizeListUrl = buf.toString().trim();
		} else if ("buttonTip".equalsIgnoreCase(localName)) {
			userSignResult.buttonTip = buf.toString().trim();
		} else if ("buttonUrl".equalsIgnoreCase(localName)) {
			userSignResult.buttonUrl = buf.toString().trim();
		} else if ("activityTip".equalsIgnoreCase(localName)) {
			userSignResult.activityTip = buf.toString().trim();
		}
	}
}
