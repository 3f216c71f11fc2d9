package routelist

/**
 * The colour of a house's placemark on the route list map (one marker icon each).
 */
enum class HouseCardColor { BLUE, GREEN, ORANGE }
