/*
 * Declares a single no-argument refresh method for an implementer to run on request.
 */
package com.mivorio.dev28736.app122517;

public interface RefreshCallback {
  public abstract void refresh();
}
