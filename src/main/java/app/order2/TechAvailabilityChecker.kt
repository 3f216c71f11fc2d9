/*
 * Decides from technical capability data whether an application can go ahead as potential demand.
 * If an internet entry in an optics or copper-optics group reports YES or RESERVED, the answer is
 * false with a message. Otherwise it is true with no message.
 */
package app.order2

import app.order2.TechCapabilityInteractor as TechnicalCapabilityInteractor

import com.evrevex.mobileagent.io.model.Capability
import com.evrevex.mobileagent.io.model.PotentialDemandInfo
import com.evrevex.mobileagent.io.model.ServiceType
import com.evrevex.mobileagent.io.model.TechCapabilityData
import com.evrevex.mobileagent.io.model.directory.TechnologyGroup

class TechAvailabilityChecker(
    val techInteractor: TechnicalCapabilityInteractor
) {

    companion object {

        fun checkOpticsAvailability(data: TechCapabilityData?): PotentialDemandInfo? {
            // Null data gives null rather than a verdict.
            if (data == null) return null

            val internetTypeData = data.getByServiceType(ServiceType.INTERNET)
            // Missing internet data becomes an empty list and leads to the true answer.
            val optics = internetTypeData?.data.orEmpty().filter {
                it.hasGroupTypeAny(TechnologyGroup.GroupType.OPTICS, TechnologyGroup.GroupType.COPPER_OPTICS)
            }
            if (optics.isEmpty()) {
                return PotentialDemandInfo(true, null)
            } else {
                optics.forEach {
                    when (it.res) {
                        // The first YES or RESERVED entry ends the check.
                        Capability.YES, Capability.RESERVED -> return PotentialDemandInfo(false, "На адресе есть ТхВ (оптика). Заявка будет сохранена в общую очередь")
                        else -> {}
                    }
                }
                // A true answer here means every optics entry had some other capability value.
                return PotentialDemandInfo(true, null)
            }
        }
    }
}
