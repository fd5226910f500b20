/*
 * Declares an empty final class with no fields or methods.
 */
package com.mivorio.dev28736.app122517;

public final class EmptyHolder2 {
}
