/*
 * Converts network price entries into the app's Price and SaleActionExtended models, using the
 * schema and action details the caller looked up.
 */
package app.device.pricing

import com.evrevex.mobileagent.io.model.SaleAction
import com.evrevex.mobileagent.io.model.SaleSchema
import com.evrevex.mobileagent.io.model.device.Price
import com.evrevex.mobileagent.io.model.equipment.SaleActionExtended
import com.evrevex.mobileagent.net.entity.device.PriceVersion
import com.evrevex.mobileagent.net.entity.device.Price as NetPrice

internal object PriceMapper {
    fun toPrice(price: NetPrice, schema: SaleSchema?): Price {
        val resultPrice = Price()
        resultPrice.schema = price.schema
        // A null schema leaves the schema name and type null but still copies the amounts.
        resultPrice.schemaName = schema?.name
        resultPrice.schemaType = schema?.type
        resultPrice.cost = price.cost
        resultPrice.fee = price.fee
        resultPrice.costInit = price.costInit
        resultPrice.feeWithInit = price.feeWithInit
        return resultPrice
    }

    fun toSaleActionExtended(
        version: PriceVersion,
        price: NetPrice,
        action: SaleAction?,
        schema: SaleSchema?
    ): SaleActionExtended {
        val result = SaleActionExtended()
        // A version with a null actionId gives an entry with a null id.
        result.id = version.actionId?.toLong()
        // A version with no known action still yields an entry, under a fixed fallback name.
        result.name = action?.name ?: "Без акции"
        result.versionId = version.versionId
        result.price = toPrice(price, schema)
        return result
    }
}
