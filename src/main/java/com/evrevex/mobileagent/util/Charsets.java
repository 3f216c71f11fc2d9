/*
 * Holds a UTF-8 Charset that is looked up once, when the class loads.
 */
package com.evrevex.mobileagent.util;

import java.nio.charset.Charset;

public final class Charsets {
    public static final Charset UTF_8 = Charset.forName("UTF-8");
}
