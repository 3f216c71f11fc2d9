/*
 * Tests true only for a non-null string holding at least one character.
 */
package org.melvirex.sdk.utils;

import java.util.function.Predicate;

public final class NonEmptyStringPredicate implements Predicate<String> {
    @Override
    public final boolean test(String s) {
        return s != null && !s.isEmpty();
    }
}
