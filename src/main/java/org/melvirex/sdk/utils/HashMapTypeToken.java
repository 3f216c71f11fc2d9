/*
 * Captures the generic type HashMap<String, String> so Gson can deserialize JSON into it.
 */
package org.melvirex.sdk.utils;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class HashMapTypeToken extends TypeToken<HashMap<String, String>> {
}
