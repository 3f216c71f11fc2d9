/*
 * Interface exposing a shared instance, DEFAULT, backed by an empty nested implementation.
 */
package app.parcel.defaults;

public interface ParcelDefaults {

    ParcelDefaults DEFAULT = new EmptyParcelDefaults();


    final class EmptyParcelDefaults implements ParcelDefaults {

    }
}
