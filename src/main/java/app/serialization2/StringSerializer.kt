/*
 * Serializes Kotlin strings as primitive STRING values: it writes them with encodeString and reads
 * them back with decodeString.
 */
package app.serialization2

import pa.KSerializer
import ra.PrimitiveKind
import ra.SerialDescriptor
import va.Decoder
import va.Encoder

object StringSerializer : KSerializer<String> {

    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("kotlin.String", PrimitiveKind.STRING)
    override fun deserialize(decoder: Decoder): String = decoder.decodeString()

    override fun serialize(encoder: Encoder, value: String) {
        encoder.encodeString(value)
    }

}
