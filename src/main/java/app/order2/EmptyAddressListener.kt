/*
 * Listener base ignoring region changes; subclasses implement only onAddressChanged.
 */
package app.order2

import com.evrevex.mobileagent.io.model.Region

abstract class EmptyAddressListener : AddressListener {
	override fun onRegionChanged(region: Region?) {}
}
