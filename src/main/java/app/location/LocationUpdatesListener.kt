package app.location

/**
 * Receives the location fixes that a LocationSource's updates deliver (the route list map's
 * location handler), one batch per fix.
 */
fun interface LocationUpdatesListener {
    fun accept(batch: LocationBatch)
}
