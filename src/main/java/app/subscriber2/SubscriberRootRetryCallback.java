/*
 * An ApplicationRepository.Action that, when executed, asks the held presenter to rebuild its
 * items through buildItems.
 */
package app.subscriber2;

import app.repository.ApplicationRepository;

import com.evrevex.mobileagent.ui.feature.subscriber.SubscriberRootPresenter;

public final class SubscriberRootRetryCallback implements ApplicationRepository.Action {

    public final SubscriberRootPresenter presenter;

    public SubscriberRootRetryCallback(SubscriberRootPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void execute() {
        presenter.buildItems();
    }

}
