/*
 * Builds an ActionRptResult from a report response. The result object is created when a
 * reportResponse element starts. Then each of five known child elements, as it closes, has its
 * trimmed text parsed into the matching field. Numbers are read with Integer.valueOf or
 * Long.valueOf, so empty or non-numeric text throws NumberFormatException.
 */
package com.cn21.ecloud.analysis;

import com.cn21.ecloud.bean.ActionRptResult;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ActionReportParser extends BaseXmlHandler {
	
	/**
	 * Stays null until a reportResponse element is seen, which is why every field write below
	 * checks it first.
	 */
	public ActionRptResult reportResult = null;

	@Override
	public void startElement(String uri, String localName, String qName,Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);

		if ("reportResponse".equalsIgnoreCase(localName)) {
			reportResult = new ActionRptResult();
		}
	}

	@Override
	public void parseElement(String uri, String localName, String qName)
			throws SAXException {
		super.parseElement(uri, localName, qName);

		if ("reportSwitch".equalsIgnoreCase(localName)) {
			if (reportResult != null)
				reportResult.reportSwitch = Integer.valueOf(buf.toString().trim());
		} else if ("speedSampleDataLimit".equalsIgnoreCase(localName)) {
			if (reportResult != null)
				reportResult.speedSampleDataLimit = Long.valueOf(buf.toString().trim());
		} else if ("transferErrorDataLimit".equalsIgnoreCase(localName)) {
			if (reportResult != null)
				reportResult.transferErrorDataLimit = Long.valueOf(buf.toString().trim());
		} else if ("dataReportingInterval".equalsIgnoreCase(localName)) {
			if (reportResult != null)
				reportResult.dataReportingInterval = Long.valueOf(buf.toString().trim());
		} else if ("speedSampleInterval".equalsIgnoreCase(localName)) {
			if (reportResult != null)
				reportResult.speedSampleInterval = Long.valueOf(buf.toString().trim());
		}
		
	}
}
