package com.mivorio.dev28736.app122517;

import com.xml.path.handler.ElementHandler;
import com.xml.path.handler.NodeType;

final class TextElementHandler extends ElementHandler
{
  final String text;

  /**
   * name goes to the element matcher, and text names the entry field the content is stored under.
   */
  TextElementHandler(NodeType tagtype, String name, String[] curpath, String text)
  {
    super(tagtype, name, curpath);
    this.text = text;
   }

  @Override
  public final void onText(String str, Object handler)
  {
    FeedEntryHandler entryHandler = (FeedEntryHandler)handler;
    // Leading whitespace is stripped before storing.
    entryHandler.setField(this.text, str.replaceAll("^\\s+", ""));
  }
}
