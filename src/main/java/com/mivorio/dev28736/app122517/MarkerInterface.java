/*
 * Declares an empty public interface with no methods to implement.
 */
package com.mivorio.dev28736.app122517;

public interface MarkerInterface {
}
