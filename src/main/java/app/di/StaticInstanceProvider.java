/*
 * Returns the shared ParcelDefaults.DEFAULT on every get(); InstanceHolder keeps the one provider
 * object.
 */
package app.di;

import app.parcel.defaults.ParcelDefaults;

public final class StaticInstanceProvider implements javax.inject.Provider {

    public static final class InstanceHolder {
        public static final StaticInstanceProvider instance = new StaticInstanceProvider();
    }

    @Override
    public final Object get() {
        return ParcelDefaults.DEFAULT;
    }
}
