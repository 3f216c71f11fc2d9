package app.service.config;

import android.content.Context;

/** Holds the context the service screen's rows are worded with. */
public final class CommonServiceDataMapper {
    public final Context context;

    public CommonServiceDataMapper(Context context) {
        this.context = context;
    }
}
