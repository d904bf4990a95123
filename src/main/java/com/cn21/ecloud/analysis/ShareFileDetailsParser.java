/*
 * Reads a share-details response into one ShareFileDetails: counters and share settings go
 * straight onto it, while each receiver or sharer element fills a fresh holder that is attached
 * when the element closes. The role field, set as each receiver or sharer opens, decides which
 * holder gets userAccount, headPortraitUrl and nickname.
 */
package com.cn21.ecloud.analysis;

import com.cn21.ecloud.analysis.bean.ShareFileDetails;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * @Description: 共享详情返回xml内容的解析
 */
public class ShareFileDetailsParser extends BaseXmlHandler{
	public ShareFileDetails shareFileDetails;		//返回参数解析
	/**
	 * Keeps the last opened role, so account fields after a closed sharer still go to the sharer
	 * until a receiver opens.
	 */
	private int role=0;								//角色,0为接收人员,1为共享人员 
	private ShareFileDetails.Receiver currentReceiver;		//当前接收人员信息
	private ShareFileDetails.Sharer currentSharer=null;				//共享人信息
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		
		if("shareFileDetails".equalsIgnoreCase(localName)){
			shareFileDetails = new ShareFileDetails();
		}else if("receiver".equalsIgnoreCase(localName)){
			role=0;
			currentReceiver=new ShareFileDetails.Receiver();
		}else if ("sharer".equalsIgnoreCase(localName)) {
			role=1;
			// Sharer is an inner class, so shareFileDetails must already exist; Receiver is built
			// without it.
			currentSharer=shareFileDetails.new Sharer();
		}
	}

	@Override
	public void parseElement(String uri, String localName, String name)
			throws SAXException {
		super.parseElement(uri, localName, name);
		
		if ("viewCount".equalsIgnoreCase(localName)) {
			// Numeric fields use Long.valueOf on the trimmed text, which throws
			// NumberFormatException for empty or non-numeric content.
			shareFileDetails.viewCount=Long.valueOf(buf.toString().trim());
		}else if ("downCount".equalsIgnoreCase(localName)) {
			shareFileDetails.downCount=Long.valueOf(buf.toString().trim());
		}else if ("dumpCount".equalsIgnoreCase(localName)) {
			shareFileDetails.dumpCount=Long.valueOf(buf.toString().trim());
		}else if ("reviewStatus".equalsIgnoreCase(localName)) {
			shareFileDetails.reviewStatus=Long.valueOf(buf.toString().trim());
		}else if ("status".equalsIgnoreCase(localName)) {
			shareFileDetails.status=Long.valueOf(buf.toString().trim());
		}else if ("shareType".equalsIgnoreCase(localName)) {
			shareFileDetails.shareType=Long.valueOf(buf.toString().trim());
		}else if ("shareUrl".equalsIgnoreCase(localName)) {
			shareFileDetails.shareUrl=buf.toString().trim();
		}else if ("accessCode".equalsIgnoreCase(localName)) {
			shareFileDetails.accessCode=buf.toString().trim();
		}else if ("userAccount".equalsIgnoreCase(localName)) {
			if(0==role){
				currentReceiver.userAccount=buf.toString().trim();
			}else {
				currentSharer.userAccount=buf.toString().trim();
			}
		}else if("headPortraitUrl".equalsIgnoreCase(localName)){
			if(0==role){
				currentReceiver.headPortraitUrl=buf.toString().trim();
			}else {
				currentSharer.headPortraitUrl=buf.toString().trim();
			}
		}else if("nickname".equalsIgnoreCase(localName)){
			if(0==role){
				currentReceiver.nickname=buf.toString().trim();
			}else {
				currentSharer.nickname=buf.toString().trim();
			}
		}else if("receiver".equalsIgnoreCase(localName)){
			// Each closing receiver appends one entry, so two receiver elements give two entries
			// in document order.
			shareFileDetails.receivers.add(currentReceiver);
		}else if("sharer".equalsIgnoreCase(localName)){
			// A second sharer element replaces the first.
			shareFileDetails.sharer=currentSharer;
		}
	}
}
