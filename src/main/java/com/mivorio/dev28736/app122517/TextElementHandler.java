package com.mivorio.dev28736.app122517;

import com.xml.path.handler.ElementHandler;
import com.xml.path.handler.NodeType;

final class TextElementHandler extends ElementHandler
{
  final String fieldName;

  /**
   * name goes to the element matcher, and fieldName names the entry field the content is stored
   * under.
   */
  TextElementHandler(NodeType tagtype, String name, String[] curpath, String fieldName)
  {
    super(tagtype, name, curpath);
    this.fieldName = fieldName;
   }

  @Override
  public final void onText(String str, Object handler)
  {
    FeedEntryHandler entryHandler = (FeedEntryHandler)handler;
    // Leading whitespace is stripped before storing.
    entryHandler.setField(this.fieldName, str.replaceAll("^\\s+", ""));
  }
}
