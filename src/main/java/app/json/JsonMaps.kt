package app.json

import org.json.JSONArray
import org.json.JSONObject

/** The JSON object as a map: nested objects become maps, arrays lists, JSON null null. */
fun JSONObject.jsonToMap(): Map<String, Any?> =
    keys().asSequence().associateWith { key -> unwrap(get(key)) }

private fun unwrap(value: Any?): Any? = when (value) {
    is JSONObject -> value.jsonToMap()
    is JSONArray -> (0 until value.length()).map { unwrap(value.get(it)) }
    JSONObject.NULL -> null
    else -> value
}
