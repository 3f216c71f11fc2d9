package search;

/**
 * Which directory an address search reads: the alternative directory (by country) or the regions
 * where SIM cards are sold. Any other search, and a missing value, uses the connection-address
 * directory.
 */
public enum SearchSource {
    ALTERNATIVE,
    CONNECTION
}
