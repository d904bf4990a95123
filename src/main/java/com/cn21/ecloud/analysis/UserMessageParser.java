/*
 * Builds a UserMessage from a message list response. Each userMsg start creates a new UserMsg,
 * which its child elements fill as they close, and the closing of userMsg appends it to a private
 * list. When messageList closes, that list is attached to the result. extInfo holds a JSON string
 * that parseExtInfo turns into an ExtInfo carrying up to four ids.
 */
package com.cn21.ecloud.analysis;

import com.cn21.ecloud.analysis.bean.UserMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class UserMessageParser extends BaseXmlHandler {

	public UserMessage userMessage = new UserMessage();

	private UserMessage.UserMsg currentMsg;
	
	/**
	 * Collects the messages; it is only handed to userMessage when messageList closes, so without
	 * that element the result's list is not set here.
	 */
	private List<UserMessage.UserMsg> userMsgList = new ArrayList<UserMessage.UserMsg>();


	@Override
	public void startElement(String uri, String localName, String qName,Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);

		if ("userMsg".equalsIgnoreCase(localName)) {
			currentMsg = new UserMessage.UserMsg();
		}
	}

	@Override
	public void parseElement(String uri, String localName, String qName)
			throws SAXException {
		super.parseElement(uri, localName, qName);

		if ("id".equalsIgnoreCase(localName)) {
			currentMsg.id = buf.toString().trim();
		} else if ("title".equalsIgnoreCase(localName)) {
			currentMsg.title = buf.toString().trim();
		} else if ("content".equalsIgnoreCase(localName)) {
			currentMsg.content = buf.toString().trim();
		} else if ("location".equalsIgnoreCase(localName)) {
			currentMsg.location = Long.valueOf(buf.toString().trim());
		} else if ("url".equalsIgnoreCase(localName)) {
			currentMsg.url = buf.toString().trim();
		} else if ("readTime".equalsIgnoreCase(localName)) {
			currentMsg.readTime = buf.toString().trim();
		} else if ("readStatus".equalsIgnoreCase(localName)) {
			currentMsg.readStatus = Long.valueOf(buf.toString().trim());
		} else if ("createTime".equalsIgnoreCase(localName)) {
			currentMsg.createTime = buf.toString().trim();
		} else if ("source".equalsIgnoreCase(localName)) {
			currentMsg.source = Long.valueOf(buf.toString().trim());
		} else if ("count".equalsIgnoreCase(localName)) {
			// count belongs to the whole list, so it goes to userMessage, not to the current
			// message.
			userMessage.count = Long.valueOf(buf.toString().trim());
		} else if ("extInfo".equalsIgnoreCase(localName)) {
			currentMsg.extInfo = parseExtInfo(buf.toString().trim());
		} else if ("userMsg".equalsIgnoreCase(localName)){
			userMsgList.add(currentMsg);
		} else if ("messageList".equalsIgnoreCase(localName)){
			userMessage.userMsgList = userMsgList;
		}

	}
	
	/**
	 * 解析userMsg节点中extInfo节点，根据json格式的字符串建立对应关系。
	 * @param extInfoJson extInfo节点的json字符串
	 * @return 返回保存有对应属性的实例对象
	 */
	private UserMessage.UserMsg.ExtInfo parseExtInfo(String extInfoJson) {
		UserMessage.UserMsg.ExtInfo extInfo = null;
		if(extInfoJson == null){
			extInfo = null;
		}else{
			extInfo = new UserMessage.UserMsg.ExtInfo();
			JSONObject jsonObj;
			try {
				jsonObj = new JSONObject(extInfoJson);
				// Each key is copied only if it is present, so absent keys leave the ExtInfo
				// default; optLong gives 0 for a present value that is not a number, e.g.
				// {"gId":"x"} sets groupSapceId to 0.
				if(jsonObj.has("gId")){
					extInfo.groupSapceId = jsonObj.optLong("gId");
				}
				if(jsonObj.has("fId")){
					extInfo.fileId = jsonObj.optLong("fId");
				}
				if(jsonObj.has("sid")){
					extInfo.subtypeId = jsonObj.optLong("sid");
				}
				if(jsonObj.has("shId")){
					extInfo.shareId = jsonObj.optLong("shId");
				}
			} catch (JSONException e) {
				// Malformed JSON, including empty text, is only printed, and the ExtInfo created
				// above is still returned with no ids set.
				e.printStackTrace();
			}
		}
		return extInfo;
	}
}
