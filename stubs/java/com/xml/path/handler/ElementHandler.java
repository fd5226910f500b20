// Stand-in for the outside XML path handler library, which can't be had here.
package com.xml.path.handler;

/**
 * Listens to the XML elements named by name and curpath; subclasses override the callbacks they
 * need. For TAG and CHARACTER handlers name is the element and curpath the tail of its ancestors'
 * path; for ATTRIBUTE handlers name is the attribute and curpath the tail of its element's path.
 * An empty curpath matches anywhere.
 */
public class ElementHandler {
	final NodeType type;
	final String name;
	final String[] curpath;

	public ElementHandler(NodeType type, String name, String[] curpath) {
		this.type = type;
		this.name = name;
		this.curpath = curpath;
	}

	public void onTag(boolean begin, Object user) {
	}

	public void onText(String text, Object user) {
	}

	public void onAttribute(int startend, String value, Object user) {
	}
}
