/*
 * Builds a new SubscriberDataPresenter each time get is called, pulling the interactor and context
 * from their sources at that moment. Both sources are untyped, so their values are cast to
 * RepositoryHolder and Context. A wrong binding therefore throws ClassCastException only inside
 * get.
 */
package subscriberdata;

import android.content.Context;

import app.application.logic.RepositoryHolder;
import app.application.logic.IndexedProvider;
import javax.inject.Provider;
import javax.inject.Provider;

import com.evrevex.mobileagent.ui.feature.mvno.application.subscriber.data.SubscriberDataPresenter;

public final class SubscriberDataPresenterFactory implements Provider {
    public final IndexedProvider interactorProvider;
    public final Provider contextProvider;

    public SubscriberDataPresenterFactory(final IndexedProvider interactorProvider, final Provider contextProvider) {
        this.interactorProvider = interactorProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        RepositoryHolder interactor = (RepositoryHolder) interactorProvider.get();
        Context context = (Context) contextProvider.get();
        return new SubscriberDataPresenter(interactor, context);
    }
}
