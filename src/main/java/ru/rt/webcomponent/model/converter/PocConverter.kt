/*
 * Gson adapter that converts a Poc to and from JSON in an asymmetric way. When reading, it uses
 * the element's string value as the Poc's raw data. When writing, it parses that raw data back
 * into a JSON object. So a Poc arrives as a JSON string but is written out as an embedded object.
 */
package ru.rt.webcomponent.model.converter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonParser
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import ru.rt.webcomponent.model.entities.Poc

internal class PocConverter : JsonDeserializer<Poc>, JsonSerializer<Poc> {

    override fun deserialize(
        element: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Poc? {
        if (element == null || element.isJsonNull) {
            return null
        }

        return Poc(element.asString)
    }

    override fun serialize(
        poc: Poc?,
        type: Type?,
        context: JsonSerializationContext?
    ): JsonElement =
        if (poc == null) {
            JsonNull.INSTANCE
        } else {
            // asJsonObject throws if data parses to an array or a primitive.
            @Suppress("DEPRECATION")
            JsonParser().parse(poc.data).asJsonObject
        }
}
