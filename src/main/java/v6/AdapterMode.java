package v6;

/**
 * What a SearchResultsAdapter lists (the equipment search's results).
 */
public enum AdapterMode {
    SEARCH_RESULTS
}
