/*
 * Tries each pattern in turn on the trimmed text and accepts the first one that consumes all of
 * it. It formats dates back with one fixed pattern.
 */
package com.mivorio.dev28736.app122517;

import java.text.ParsePosition;
import java.util.Date;

/**
 * Reads feed dates: RFC 822 (RSS) and ISO 8601 (Atom, and the stored pubdate).
 */
final class DateParser
{
  /**
   * Order decides ties: the first pattern that parses the whole text wins. Any text that no
   * pattern fully reads gives null.
   */
  private static final String[] PATTERNS = {
    "EEE, d MMM yyyy HH:mm:ss z",
    "d MMM yyyy HH:mm:ss z",
    "EEE, d MMM yyyy HH:mm z",
    "yyyy-MM-dd'T'HH:mm:ssXXX",
    "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
    "yyyy-MM-dd'T'HH:mmXXX",
    "yyyy-MM-dd"
  };

  /** The date the text names, or null when it is no date in these forms. */
  static Date parse(String text)
  {
    if (text == null) return null;
    text = text.trim();
    for (String pattern : PATTERNS) {
      ParsePosition position = new ParsePosition(0);
      Date date = DateFormatCache.getDateFormat(pattern, false).parse(text, position);
      // Requiring the parse position to reach the end rejects partial matches. Without it,
      // yyyy-MM-dd would accept a full ISO timestamp by reading only its date part.
      if ((date != null) && (position.getIndex() == text.length())) {
        return date;
      }
    }
    return null;
  }

  /** The stored form: ISO 8601 in UTC, whose text order is time order. */
  static String format(Date date)
  {
    return DateFormatCache.getDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", false).format(date);
  }
}
