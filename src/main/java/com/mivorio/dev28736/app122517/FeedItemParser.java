/*
 * Builds the handler list for one feed entry from the element names a FeedFormat maps to each
 * field. Each known key present in the map gets a text handler that matches the mapped element and
 * stores its text under that key. The ITEM key gets a handler that opens and closes entries. Then
 * the format adds its own handlers, plus either its updated handlers or its date handlers.
 */
package com.mivorio.dev28736.app122517;

import com.xml.path.handler.NodeType;

import java.util.ArrayList;
import java.util.Map;

public final class FeedItemParser
{
  public final void parseEntry(ArrayList handlers, FeedFormat currentItem, boolean date, boolean updated)
  {
    // Keys absent from the map are skipped, so a format supplies only the fields it supports.
    Map elements = currentItem.getElementMap();
    String title = (String)elements.get("title");
    if (title != null) {
      addField(handlers, "title", title);
    }
    String link = (String)elements.get("link");
    if (link != null) {
      addField(handlers, "link", link);
    }
    String description = (String)elements.get("description");
    if (description != null) {
      addField(handlers, "description", description);
    }
    String content = (String)elements.get("content");
    if (content != null) {
      addField(handlers, "content", content);
    }
    String pubdate = (String)elements.get("pubdate");
    if (pubdate != null) {
      addField(handlers, "pubdate", pubdate);
    }
    String updated_str = (String)elements.get("updated");
    if (updated_str != null) {
      addField(handlers, "updated", updated_str);
    }
    String encoded = (String)elements.get("encoded");
    if (encoded != null) {
      addField(handlers, "encoded", encoded);
    }
    String item = (String)elements.get("ITEM");
    if (item != null) {
      handlers.add(new ItemElementHandler(this, NodeType.TAG, item));
    }
    currentItem.addHandlers(handlers);
    // updated takes priority over date, and in the date branch !updated is always true.
    if (updated)
      currentItem.addUpdatedHandlers(handlers);
    else
      if (date)
        currentItem.addDateHandlers(handlers, !updated);
  }

  /**
   * The map value is the element to match, the path is empty, and the matched text is stored under
   * name.
   */
  public static void addField(ArrayList handlers, String name, String value)
  {
    handlers.add(new TextElementHandler(NodeType.CHARACTER, value, new String[0], name));
  }
}
