/*
 * Reads the <family> element into a Family bean, which is copied to family once the document ends.
 */
package com.cn21.sdk.family.netapi.analysis;

import com.cn21.sdk.family.netapi.bean.Family;

import org.xml.sax.SAXException;

public class FamilyAnalysis extends BeanAnalysis<Family> {

	public Family family;

	public FamilyAnalysis() {
		super(Family.class, "family");
	}

	@Override
	public void endDocument() throws SAXException {
		family = result;
	}
}
