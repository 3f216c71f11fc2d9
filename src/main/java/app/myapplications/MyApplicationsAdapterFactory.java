/*
 * Supplies a new OrderMapper on each get call, constructed from the Context the wrapped provider
 * returns at that call.
 */
package app.myapplications;

import android.content.Context;

import com.evrevex.mobileagent.ui.feature.myapplications.OrderMapper;

import javax.inject.Provider;
import javax.inject.Provider;

public final class MyApplicationsAdapterFactory implements Provider {
    public final Provider contextProvider;

    public MyApplicationsAdapterFactory(Provider contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        // The Context is resolved on each call rather than at construction.
        Context context = (Context) contextProvider.get();
        return new OrderMapper(context);
    }
}
