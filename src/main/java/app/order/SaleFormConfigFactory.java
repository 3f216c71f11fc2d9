/*
 * A provider that builds a new SaleFormConfig on every get call. It reads the context, mapper and
 * offline settings from their own providers at that moment, not at construction, so each config
 * gets whatever those providers return then.
 */
package app.order;

import android.content.Context;

import javax.inject.Provider;
import javax.inject.Provider;

import app.config2.OfflineSettings;
import app.mapping.TechnologyInfoMapper;
import app.mapping.TechnologyInfoMapperProvider;

public final class SaleFormConfigFactory implements Provider {

    public final Provider contextProvider;
    public final TechnologyInfoMapperProvider mapperProvider;
    public final Provider<OfflineSettings> settingsProvider;

    public SaleFormConfigFactory(Provider contextProvider, TechnologyInfoMapperProvider mapperProvider, Provider settingsProvider) {
        this.contextProvider = contextProvider;
        this.mapperProvider = mapperProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public final Object get() {
        // The raw providers are cast on each call, so a provider bound to the wrong type fails
        // here with a ClassCastException.
        Context context = (Context) contextProvider.get();
        TechnologyInfoMapper mapper = (TechnologyInfoMapper) mapperProvider.get();
        OfflineSettings settings = (OfflineSettings) settingsProvider.get();
        return new SaleFormConfig(context, mapper, settings);
    }
}
