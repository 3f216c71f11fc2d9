/*
 * Holds, for one product type, a status flag and a list of technologies, each paired with a
 * maximum speed string.
 */
package ru.rt.webcomponent

data class TechAvInfoEntity(
        val productType : String,
        val status : Boolean,
        val techAv : List<TechAvEntity>
) {
    data class TechAvEntity(
            val technology : String,
            val maxSpeed : String
    )
}
