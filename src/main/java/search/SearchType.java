package search;

/**
 * The address level an address lookup searches: one screen and request per level, from country
 * down to flat, plus postcode and the organisation's region.
 */
public enum SearchType {
    COUNTRY,
    REGION,
    CITY,
    STREET,
    HOUSE,
    FLAT,
    BUILDING,
    POSTCODE,
    ORG_REGION
}
