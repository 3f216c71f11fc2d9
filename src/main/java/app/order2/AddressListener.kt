/*
 * Callbacks told when the connection address's region or any part changes.
 */
package app.order2

import com.evrevex.mobileagent.io.model.Region

interface AddressListener {
	fun onRegionChanged(region: Region?)
	fun onAddressChanged()
}
