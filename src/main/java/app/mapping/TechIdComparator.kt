/*
 * Orders TechnologyInfo values by ascending techId using compareValues.
 */
package app.mapping

import com.evrevex.mobileagent.io.model.TechnologyInfo
import java.util.Comparator
import kotlin.comparisons.compareValues

class TechIdComparator<T> : Comparator<TechnologyInfo> {
    override fun compare(o1: TechnologyInfo, o2: TechnologyInfo) =
            compareValues(o1.techId, o2.techId)
}
