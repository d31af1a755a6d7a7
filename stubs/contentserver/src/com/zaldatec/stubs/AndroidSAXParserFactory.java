package com.zaldatec.stubs;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

/*
 * Stand-in for Android's SAXParserFactory, which is namespace-aware by default, so the app's XML
 * handlers get element names as localName. The JDK's default factory is not; tests pick this one
 * with -Djavax.xml.parsers.SAXParserFactory=com.zaldatec.stubs.AndroidSAXParserFactory.
 */
public class AndroidSAXParserFactory extends SAXParserFactory {

	private SAXParserFactory factory = SAXParserFactory.newDefaultInstance();

	public AndroidSAXParserFactory() {
		factory.setNamespaceAware(true);
	}

	/**
	 * Unlike Android's factory, this ignores setNamespaceAware and setValidating calls made on
	 * this object.
	 */
	public SAXParser newSAXParser() throws ParserConfigurationException, org.xml.sax.SAXException {
		return factory.newSAXParser();
	}

	public void setFeature(String name, boolean value) throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
		factory.setFeature(name, value);
	}

	public boolean getFeature(String name) throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
		return factory.getFeature(name);
	}
}
