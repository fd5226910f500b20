/*
 * Reads the whole feed into memory and uses the bytes twice. First it decodes them as text to find
 * the root element's name, which chooses RSS or Atom. Then it streams them through XmlPathParser
 * into a new FeedEntryHandler, which it returns. The handler list starts with two xml:base
 * handlers, and FeedItemParser adds the format's other handlers to the same list before parsing
 * begins.
 */
package com.mivorio.dev28736.app122517;

import com.xml.path.handler.NodeType;
import com.xml.path.handler.XmlPathParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads an RSS 2.0 or Atom feed into a FeedEntryHandler.
 */
final class BaseFeedParser
{
  private static final Pattern ROOT = Pattern.compile("<([A-Za-z_][^\\s/>]*)");
  private final String feedUrl;

  BaseFeedParser(String feedUrl)
  {
    this.feedUrl = feedUrl;
  }

  final FeedEntryHandler parse(InputStream in) throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buffer = new byte[8192];
    // Copies the stream in 8 KB chunks. The stream stays open: closing it is the caller's job,
    // which FeedUpdater does in a finally block.
    for (int n; (n = in.read(buffer)) > 0; ) {
      out.write(buffer, 0, n);
    }
    byte[] data = out.toByteArray();

    // the root element picks the format: Atom's is feed
    Matcher root = ROOT.matcher(new String(data, "UTF-8"));
    // The pattern's first character class skips <?xml and <!-- because '?' and '!' are neither
    // letters nor underscore, so group 1 is the first element's name with its prefix. For example,
    // <atom:feed gives atom:feed, which the endsWith check still takes as Atom. When no element is
    // found, the name is empty and the format falls to RSS.
    String rootName = root.find() ? root.group(1) : "";
    FeedFormat format = new FeedFormat(rootName.equals("feed") || rootName.endsWith(":feed"));

    ArrayList handlers = new ArrayList();
    handlers.add(new FeedXmlBaseHandler(this, NodeType.ATTRIBUTE, "xml:base", rootName));
    // The second handler watches xml:base on the format's item element, which is entry for Atom
    // and item for RSS, read from the element map.
    handlers.add(new XmlBaseHandler(this, NodeType.ATTRIBUTE, "xml:base", (String) format.getElementMap().get("ITEM")));
    new FeedItemParser().parseEntry(handlers, format, true, false);

    FeedEntryHandler feed = new FeedEntryHandler(feedUrl);
    XmlPathParser.parse(new ByteArrayInputStream(data), handlers, feed);
    return feed;
  }
}
