package houseinfo

import com.evrevex.mobileagent.io.model.routelist.HouseInfo
import com.evrevex.mobileagent.io.model.routelist.HouseService

/**
 * One flat row of a house's screen: the flat, its services, the recommendation shown under its
 * number, whether it is a flat the house's list lacks (known only from the services), and whether
 * its page is still loading (the row is disabled then).
 */
class FlatItemViewState(
    @JvmField val flat: HouseInfo.Flat,
    @JvmField val services: List<HouseService>?,
    @JvmField val address: String?,
    @JvmField val isProcessed: Boolean,
    @JvmField val disabled: Boolean,
) {
    @JvmField
    val selected: Boolean = false
}
