package app.di;

import app.parcel.defaults.ParcelDefaults;

public final class StaticInstanceProvider implements V8.d_2 {

    public static final class InstanceHolder {
        public static final StaticInstanceProvider instance = new StaticInstanceProvider();
    }

    /**
     * Every call returns the same ParcelDefaults.DEFAULT object.
     */
    @Override
    public final Object get() {
        return ParcelDefaults.DEFAULT;
    }
}
