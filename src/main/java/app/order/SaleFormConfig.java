/*
 * Bundles what a sale form needs: a context, a technology mapper, offline settings, one date
 * formatter and a fixed list of service types.
 */
package app.order;

import android.content.Context;

import app.config2.OfflineSettings;
import app.mapping.TechnologyInfoMapper;

import com.evrevex.mobileagent.io.model.ServiceType;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class SaleFormConfig {

    public final Context context;
    public final TechnologyInfoMapper mapper;
    public final SimpleDateFormat dateFormat;
    public final List<ServiceType> serviceTypes;
    public final OfflineSettings settings;

    public SaleFormConfig(Context context, TechnologyInfoMapper mapper, OfflineSettings settings) {
        this.context = context;
        this.mapper = mapper;
        // Two-digit day and month, a four-digit year and 24-hour time in the device locale.
        // SimpleDateFormat keeps mutable state, so this single instance is not fit for concurrent
        // use.
        this.dateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault());
        // Arrays.asList returns a fixed-size list, so adding or removing types throws
        // UnsupportedOperationException.
        this.serviceTypes = Arrays.asList(
                ServiceType.INTERNET,
                ServiceType.IPTV,
                ServiceType.PSTN,
                ServiceType.MULTIROOM_B,
                ServiceType.MULTIROOM_C
        );
        this.settings = settings;
    }
}
