// Stand-in for the outside XML path handler library, which can't be had here.
package com.xml.path.handler;

/**
 * What an ElementHandler listens for: an element's start and end, its text, or one of its
 * attributes.
 */
public enum NodeType {
	TAG, CHARACTER, ATTRIBUTE
}
