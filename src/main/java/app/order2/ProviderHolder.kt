/*
 * Holds a single request cache.
 */
package app.order2

import app.data.RequestCache

class ProviderHolder(
    val provider: RequestCache
)
