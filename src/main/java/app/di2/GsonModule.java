/*
 * Holds one Gson instance for injection into dependent code.
 */
package app.di2;

import com.google.gson.Gson;

public final class GsonModule {
    public final Gson gson;

    public GsonModule(Gson gson) {
        this.gson = gson;
    }
}
