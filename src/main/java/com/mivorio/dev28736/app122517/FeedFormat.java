/*
 * Maps the app's field names to one format's element names, with the ITEM key naming the entry
 * element. It also adds attribute handlers that copy link and image URLs into the current entry's
 * fields. BaseFeedParser reads ITEM from this map, and the helper methods add extra date handlers
 * through FeedItemParser.addField.
 */
package com.mivorio.dev28736.app122517;

import com.xml.path.handler.ElementHandler;
import com.xml.path.handler.NodeType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The element names of one feed format, RSS 2.0 or Atom, and the handlers that format needs
 * beyond the common text fields.
 */
final class FeedFormat
{
  private final boolean atom;
  private final HashMap<String, String> elementMap = new HashMap<String, String>();

  FeedFormat(boolean atom)
  {
    this.atom = atom;
    // Keys are the field names FeedUpdater reads from each entry; values are the element names of
    // this format.
    elementMap.put("title", "title");
    // Atom gets no link element here, because its link is an href attribute added in addHandlers.
    // RSS content:encoded is stored as encoded, which FeedUpdater prefers over Atom's content.
    if (atom) {
      elementMap.put("ITEM", "entry");
      elementMap.put("description", "summary");
      elementMap.put("content", "content");
      elementMap.put("pubdate", "published");
      elementMap.put("updated", "updated");
    } else {
      elementMap.put("ITEM", "item");
      elementMap.put("link", "link");
      elementMap.put("description", "description");
      elementMap.put("pubdate", "pubDate");
      elementMap.put("encoded", "content:encoded");
    }
  }

  /**
   * Returns the live map, not a copy, as a raw Map, so callers cast its values.
   */
  final Map getElementMap()
  {
    return elementMap;
  }

  /** Atom's entry link, and the thumbnail and large image of Media RSS. */
  final void addHandlers(ArrayList handlers)
  {
    if (atom) {
      // Only for Atom, where a link's URL is in an attribute; the RSS link comes from element text
      // through the map.
      handlers.add(new AttributeField(NodeType.ATTRIBUTE, "href", new String[] { "entry", "link" }, "link"));
    }
    handlers.add(new AttributeField(NodeType.ATTRIBUTE, "url", new String[] { "media:thumbnail" }, "thumb"));
    handlers.add(new AttributeField(NodeType.ATTRIBUTE, "url", new String[] { "media:content" }, "media_link"));
  }

  /** Dates entries by their last update. */
  final void addUpdatedHandlers(ArrayList handlers)
  {
    // Passes pubdate as the field; the element is atom:updated for RSS and updated for Atom.
    FeedItemParser.addField(handlers, "pubdate", atom ? "updated" : "atom:updated");
  }

  /** Dublin Core dates, as the entry's date or as its update. */
  final void addDateHandlers(ArrayList handlers, boolean pubdate)
  {
    // When pubdate is true, dc:date fills the entry's pubdate field; otherwise it fills updated.
    FeedItemParser.addField(handlers, pubdate ? "pubdate" : "updated", "dc:date");
  }

  /** Stores an attribute's value in an entry field. */
  private static final class AttributeField extends ElementHandler
  {
    private final String field;

    AttributeField(NodeType type, String name, String[] curpath, String field)
    {
      super(type, name, curpath);
      this.field = field;
    }

    @Override
    public final void onAttribute(int startend, String value, Object handler)
    {
      // Only calls with startend 0 store the value; any other value is ignored. The handler object
      // is the FeedEntryHandler given to XmlPathParser.parse.
      if (startend == 0) {
        ((FeedEntryHandler) handler).setField(field, value);
      }
    }
  }
}
