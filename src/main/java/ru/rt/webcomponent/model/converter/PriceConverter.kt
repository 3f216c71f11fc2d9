/*
 * Gson deserializer that builds a Price from a JSON object one field at a time. Each key is read
 * through opt, which treats a missing key and an explicit JSON null the same way, so either gives
 * a null property. The two amounts are read as Float and the other fields as strings. A null or
 * primitive input gives no Price instead of an error.
 */
package ru.rt.webcomponent.model.converter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type
import ru.rt.webcomponent.model.entities.Price

internal class PriceConverter : JsonDeserializer<Price> {

    private fun JsonObject.opt(name: String): JsonElement? =
        get(name)?.takeUnless { it.isJsonNull }

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Price? {
        if (json.isJsonNull || json.isJsonPrimitive) {
            return null
        }

        val obj = json.asJsonObject

        // asFloat also accepts a numeric string such as "12.5", but a non-numeric string throws
        // NumberFormatException.
        return Price(
            taxIncludeAmount = obj.opt("taxIncludeAmount")?.asFloat,
            dutyFreeAmount = obj.opt("dutyFreeAmount")?.asFloat,
            toStringTaxIncludeWithoutCurrency =
                obj.opt("toStringTaxIncludeWithoutCurrency")?.asString,
            toStringDutyFreeWithoutCurrency =
                obj.opt("toStringDutyFreeWithoutCurrency")?.asString,
            toStringTaxInclude =
                obj.opt("toStringTaxInclude")?.asString,
            toStringDutyFree =
                obj.opt("toStringDutyFree")?.asString,
            ndsMode =
                obj.opt("ndsMode")?.asString
        )
    }
}
