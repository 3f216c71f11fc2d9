/*
 * Bundles the settings passed to WebComponentSDK.init. Authorization is required, and every other
 * field has a default, so callers can name only the options they change.
 */
package ru.rt.webcomponent

import ru.rt.webcomponent.model.auth.Authorization
import ru.rt.webcomponent.model.entities.Poc

data class WebComponentConfig(
        val authorization: Authorization,
        val apiKey: String? = null,
        val ready: Boolean = true,
        val viewMode: String? = null,
        val mode: String? = null,
        val enableConfig: Boolean = true,
        val enableTransferCfg: Boolean = false,
        val addressOrpon: Boolean = false,
        val address: Address? = null,
        val restrictSearch: Boolean = true,
        val properties: List<Property>? = null,
        val presetProperties: List<PresetProperty>? = null,
        val techAvInfo: List<TechAvInfoEntity>? = null,
        val productOfferCfg: List<Poc>? = null
)
