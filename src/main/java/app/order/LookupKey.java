/*
 * A plain mutable holder for an active flag with a name and a value.
 */
package app.order;

public final class LookupKey {
    public boolean active;
    public String name;
    public String value;
}
