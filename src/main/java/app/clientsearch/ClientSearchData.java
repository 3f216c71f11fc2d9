/*
 * Mutable label, count and enabled flag, plus one shared EMPTY instance.
 */
package app.clientsearch;

public final class ClientSearchData {

    public static final ClientSearchData EMPTY = new ClientSearchData();

    public String label;
    public int count;
    public boolean enabled;
}
