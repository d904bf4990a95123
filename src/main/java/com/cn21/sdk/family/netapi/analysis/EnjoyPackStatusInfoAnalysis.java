/*
 * Parses the <enjoyPackStatusInfo> element into EnjoyPackStatusInfo through BeanAnalysis and
 * copies it to info when the document ends; info stays null without that element.
 */
package com.cn21.sdk.family.netapi.analysis;

import com.cn21.sdk.family.netapi.bean.EnjoyPackStatusInfo;

import org.xml.sax.SAXException;

public class EnjoyPackStatusInfoAnalysis extends BeanAnalysis<EnjoyPackStatusInfo> {

	public EnjoyPackStatusInfo info;

	public EnjoyPackStatusInfoAnalysis() {
		super(EnjoyPackStatusInfo.class, "enjoyPackStatusInfo");
	}

	@Override
	public void endDocument() throws SAXException {
		info = result;
	}
}
