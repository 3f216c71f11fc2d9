package routelist

/**
 * Which filter of the route list map an option list sets: the card status, the radius or the
 * number of flats.
 */
enum class SelectionMode { STATUS, RADIUS, FLAT_COUNT }
