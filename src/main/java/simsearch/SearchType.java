package simsearch;

/**
 * What a SIM card search of an MVNO application looks up: the phone (federal) number or the
 * card's IMSI.
 */
public enum SearchType {
    PHONE,
    IMSI
}
