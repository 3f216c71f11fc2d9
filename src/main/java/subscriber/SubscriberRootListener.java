/*
 * Bridges ApplicationRepository.DataChangeListener to SubscriberRootPresenter: each onChanged call
 * is forwarded straight to the presenter's updateView.
 */
package subscriber;

import com.evrevex.mobileagent.ui.feature.mvno.application.subscriber.SubscriberRootPresenter;

import app.documents.contract.ApplicationRepository;

public final class SubscriberRootListener implements ApplicationRepository.DataChangeListener {
    public final SubscriberRootPresenter presenter;

    public SubscriberRootListener(SubscriberRootPresenter subscriberRootPresenter) {
        this.presenter = subscriberRootPresenter;
    }

    @Override
    public final void onChanged() {
        this.presenter.updateView();
    }
}
