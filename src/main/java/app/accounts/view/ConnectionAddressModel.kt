/*
 * Holds one immutable snapshot of the connection address screen: the address, the rows to list,
 * loading flags for accounts and tech data, the tech data itself, an optional message, and
 * optional demand and feature data. The defaults describe an empty state that is not loading.
 */
package app.accounts.view

import com.evrevex.mobileagent.ui.adapter.item.TypedItem
import com.evrevex.mobileagent.io.model.AddressFeatures
import com.evrevex.mobileagent.io.model.AddressModel
import com.evrevex.mobileagent.io.model.TechCapabilityData
import com.evrevex.mobileagent.ui.feature.services.PotentialDemandState

data class ConnectionAddressModel(
    @JvmField val address: AddressModel = AddressModel(),
    @JvmField val items: List<TypedItem<Any>> = listOf(),
    val accountsLoading: Boolean = false,
    val techLoading: Boolean = false,
    val tech: TechCapabilityData? = null,
    @JvmField val message: String? = null,
    val potentialDemandState: PotentialDemandState.Content? = null,
    val addressFeatures: AddressFeatures? = null
)
