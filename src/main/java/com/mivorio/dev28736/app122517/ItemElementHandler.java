/*
 * Handles the entry tag chosen by FeedItemParser. Its opening starts an entry on the
 * FeedEntryHandler and its closing ends it, so text handlers matched in between fill that entry.
 */
package com.mivorio.dev28736.app122517;

import com.xml.path.handler.ElementHandler;
import com.xml.path.handler.NodeType;

final class ItemElementHandler extends ElementHandler
{
  final FeedItemParser parent;

  ItemElementHandler(FeedItemParser parent, NodeType tagtype, String name, String... curpath)
  {
    super(tagtype, name, curpath);
    this.parent = parent;
   }

  @Override
  public final void onTag(boolean begin, Object handler)
  {
    FeedEntryHandler entryHandler = (FeedEntryHandler)handler;
    if (begin)
      entryHandler.startEntry();
    else
      entryHandler.endEntry();
  }
}
