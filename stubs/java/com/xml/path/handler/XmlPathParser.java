// Stand-in for the outside XML path handler library, which can't be had here: it runs a list of
// ElementHandlers over an XML stream with the JDK's/Android's SAX parser.
package com.xml.path.handler;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

public final class XmlPathParser extends DefaultHandler {
	private final List<?> handlers;
	private final Object user;
	private final ArrayList<String> path = new ArrayList<String>();
	private final ArrayList<StringBuilder> texts = new ArrayList<StringBuilder>();

	private XmlPathParser(List<?> handlers, Object user) {
		this.handlers = handlers;
		this.user = user;
	}

	/** Parses the stream, calling each matching handler with the user object. */
	public static void parse(InputStream in, List<?> handlers, Object user) throws Exception {
		SAXParserFactory.newInstance().newSAXParser().parse(in, new XmlPathParser(handlers, user));
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		for (Object o : handlers) {
			ElementHandler h = (ElementHandler) o;
			if (h.type == NodeType.TAG && h.name.equals(qName) && endsWith(h.curpath)) {
				h.onTag(true, user);
			}
		}
		path.add(qName);
		texts.add(new StringBuilder());
		for (Object o : handlers) {
			ElementHandler h = (ElementHandler) o;
			if (h.type == NodeType.ATTRIBUTE && attributes.getValue(h.name) != null && endsWith(h.curpath)) {
				h.onAttribute(0, attributes.getValue(h.name), user);
			}
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		if (!texts.isEmpty()) {
			texts.get(texts.size() - 1).append(ch, start, length);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		String text = texts.remove(texts.size() - 1).toString();
		path.remove(path.size() - 1);
		for (Object o : handlers) {
			ElementHandler h = (ElementHandler) o;
			if (h.name.equals(qName) && endsWith(h.curpath)) {
				if (h.type == NodeType.CHARACTER) {
					h.onText(text, user);
				} else if (h.type == NodeType.TAG) {
					h.onTag(false, user);
				}
			}
		}
	}

	private boolean endsWith(String[] tail) {
		int offset = path.size() - tail.length;
		if (offset < 0) {
			return false;
		}
		for (int i = 0; i < tail.length; i++) {
			if (!tail[i].equals(path.get(offset + i))) {
				return false;
			}
		}
		return true;
	}
}
