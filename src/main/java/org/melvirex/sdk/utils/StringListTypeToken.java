/*
 * Supplies the List<String> type that parseServerList passes to Gson for JSON arrays.
 */
package org.melvirex.sdk.utils;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class StringListTypeToken extends TypeToken<List<String>> {
    public StringListTypeToken() {
    }
}
