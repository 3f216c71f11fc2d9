/*
 * Declares an empty final class with no fields or methods.
 */
package org.melvirex.sdk.utils;

public final class PlaceholderUtils {
}
