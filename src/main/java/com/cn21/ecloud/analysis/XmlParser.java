/*
 * Runs a content handler over XML from a String or an InputStream, or hands a stream's text to a
 * StreamParser. Both XML paths set up a namespace-aware SAX reader with an entity resolver that
 * returns empty content, then push SAX events into the given handler, which keeps its results in
 * its own fields. The String version lets parse failures propagate to the caller. The stream
 * version and parseStream print and swallow them, so their callers see only what the handler or
 * StreamParser had built before the error.
 */
package com.cn21.ecloud.analysis;

import android.content.res.Resources;

import com.cn21.ecloud.analysis.response.StreamParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class XmlParser {
	// Resolves every external entity to empty content so no outside resource is read
	private static final EntityResolver NO_EXTERNAL_ENTITIES = new EntityResolver() {
		@Override
		public InputSource resolveEntity(String publicId, String systemId) {
			return new InputSource(new StringReader(""));
		}
	};

	public static void parser(DefaultHandler handler, String xml) throws ParserConfigurationException, Exception {
		StringReader sr = new StringReader(xml);   
		InputSource is = new InputSource(sr);   
		SAXParserFactory factory = SAXParserFactory.newInstance();   
		// A new factory and parser are made on every call, so nothing is shared between parses.
		SAXParser parser = factory.newSAXParser();
		XMLReader xmlreader = parser.getXMLReader();
		// Namespace processing gives the handlers the localName they match on; without it the
		// SAX parser reports an empty localName.
		xmlreader.setFeature("http://xml.org/sax/features/namespaces", true);
		xmlreader.setEntityResolver(NO_EXTERNAL_ENTITIES);
		xmlreader.setContentHandler(handler);
		xmlreader.parse(is);
	}
	
	/**
	 * The finally block closes the stream whenever it is non-null, whether or not parsing
	 * succeeds, so callers must not reuse it afterwards.
	 */
	public static void parser(DefaultHandler handler, InputStream inStream) {
        try {
            SAXParser parser = SAXParserFactory.newInstance().newSAXParser();
            XMLReader xmlreader = parser.getXMLReader();
            xmlreader.setFeature("http://xml.org/sax/features/namespaces", true);
            xmlreader.setEntityResolver(NO_EXTERNAL_ENTITIES);
            xmlreader.setContentHandler(handler);
            xmlreader.parse(new InputSource(inStream));
            // This is reached only after a successful parse; if parsing throws, the finally block
            // below closes the stream.
            inStream.close();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        }
        catch (SAXException e) {
            e.printStackTrace();
        }
        catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

	/**
	 * Reads the whole stream into a String with the StreamParser's inputStream2String, then passes
	 * that text to its parser; any exception is printed and not rethrown.
	 */
	public static void parseStream(StreamParser streamParser, InputStream inStream) {
	    try {
            streamParser.parser(streamParser.inputStream2String(inStream));
        }
        catch (IOException e) {
            e.printStackTrace();
        }
	    catch (com.google.gson.JsonSyntaxException e) {
            e.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
	}
}
