/*
 * Supplies the Map<String, Object> type that parseStringMap hands to Gson before turning values
 * into strings.
 */
package org.melvirex.sdk.utils;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class MapTypeToken extends TypeToken<Map<String, Object>> {
    public MapTypeToken() {
    }
}
