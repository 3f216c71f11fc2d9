/*
 * Loads the supervisor's staff through the request cache and keeps those whose names contain a
 * query.
 */
package app.order2

import app.data.RequestCache
import bolts.Task
import cache.CachePolicy
import com.evrevex.mobileagent.io.model.ActiveSeller
import com.evrevex.mobileagent.net.entity.GetSupervisorsStaffRequest
import com.evrevex.mobileagent.net.entity.toDomain
import java.util.Locale

class ResourceProviderHolder(val provider: RequestCache) {

    /** The supervisor's staff whose names hold the query, whatever its case. */
    fun loadSellers(charSequence: String?): Task<List<ActiveSeller>> {
        // A null query throws NullPointerException, and an empty one matches every seller.
        val query = charSequence!!.lowercase(Locale.ROOT)
        val request = GetSupervisorsStaffRequest()
        val policy = CachePolicy.CACHE_ELSE_NETWORK
        val staff = provider.load(request, policy)
            .onSuccess { task -> task.result.result.orEmpty().map { it.toDomain() } }
        // Lowercasing both sides with Locale.ROOT makes the match case-insensitive; for example,
        // the query "Iva" matches "IVANOV".
        return staff.onSuccess { task -> task.result.filter { it.fullName.lowercase(Locale.ROOT).contains(query) } }
    }
}
