/*
 * Handles a matched attribute: on a startend of 0, a non-null value is stored in the entry's
 * feed_xmlbase field.
 */
package com.mivorio.dev28736.app122517;

import com.xml.path.handler.ElementHandler;
import com.xml.path.handler.NodeType;

final class FeedXmlBaseHandler extends ElementHandler
{
  final BaseFeedParser parent;

  FeedXmlBaseHandler(BaseFeedParser parent, NodeType tagtype, String name, String... curpath)
  {
    super(tagtype, name, curpath);
    this.parent = parent;
   }

  @Override
  public final void onAttribute(int startend, String value, Object handler)
  {
    FeedEntryHandler entryHandler = (FeedEntryHandler)handler;
    switch (startend)
    {
    // Any other startend value leaves the entry unchanged.
    case 0:
      if (value != null) {
        entryHandler.setField("feed_xmlbase", value);
      }
      break;
    }
  }
}
