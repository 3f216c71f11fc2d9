package app.myapplications;

import android.content.Context;

import com.evrevex.mobileagent.ui.feature.myapplications.OrderMapper;

import di.ContextProvider;
import di.Provider;

public final class MyApplicationsAdapterFactory implements Provider {
    public final ContextProvider contextProvider;

    public MyApplicationsAdapterFactory(ContextProvider contextProvider) {
        this.contextProvider = contextProvider;
    }

    /**
     * Creates a fresh OrderMapper on each call from the context held in the provider's instance
     * field; nothing is cached.
     */
    @Override
    public final Object get() {
        Context context = (Context) contextProvider.instance;
        return new OrderMapper(context);
    }
}
