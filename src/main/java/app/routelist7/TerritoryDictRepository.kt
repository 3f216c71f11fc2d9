package app.routelist7

import cache.CachePolicy
import app.data.RequestCache
import com.evrevex.mobileagent.net.entity.routelist.GetTerritoryDictRequest
import com.evrevex.mobileagent.net.entity.routelist.TerritoryDict
import com.evrevex.mobileagent.net.entity.routelist.toTerritoryDict

class TerritoryDictRepository(val provider: RequestCache) {

    fun loadTerritoryDict(): bolts.Task<TerritoryDict> {
        val request = GetTerritoryDictRequest()
        // Each call builds a new request. The CACHE_ELSE_NETWORK policy lets a cached dictionary
        // be returned, and the response is mapped to the dictionary.
        return this.provider.load(request, CachePolicy.CACHE_ELSE_NETWORK)
                .onSuccess { it.result.toTerritoryDict() }

    }
}
