package app.order2

import app.data.RequestCache

/**
 * Only wraps provider and adds no behaviour of its own.
 */
class ResourceProviderHolder(val provider: RequestCache)
