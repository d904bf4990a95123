/*
 * Maps an exchange reply onto an ExchangeResult that exists from construction. It copies trimmed
 * text for the card serial, login name and authorization start and end, and parses spaceValue as a
 * Long.
 */
package com.cn21.ecloud.analysis;

import com.cn21.ecloud.analysis.bean.ExchangeResult;

import org.xml.sax.SAXException;

public class ExchangeResultHandler extends BaseXmlHandler{

	public ExchangeResult exchangeResult = new ExchangeResult();
	
	@Override
    public void parseElement(String uri, String localName, String name)
            throws SAXException {
	    super.parseElement(uri, localName, name);
	    
	    if ("cardSerial".equalsIgnoreCase(localName)) { 
            exchangeResult.cardSerial = buf.toString().trim();
        } else if ("loginName".equalsIgnoreCase(localName)) { 
            exchangeResult.loginName = buf.toString().trim();
        } else if ("spaceValue".equalsIgnoreCase(localName)) { 
            // Long.valueOf throws NumberFormatException on empty or non-numeric text.
            exchangeResult.spaceValue = Long.valueOf(buf.toString().trim());
        } else if ("authStart".equalsIgnoreCase(localName)) { 
            exchangeResult.authStart = buf.toString().trim();
        } else if ("authEnd".equalsIgnoreCase(localName)) { 
            exchangeResult.authEnd = buf.toString().trim();
        }
    }
}
