package subscriber;

import com.evrevex.mobileagent.ui.feature.mvno.application.subscriber.SubscriberRootPresenter;

import application.ApplicationInteractor;

/**
 * Forwards the interactor's completion to the presenter's updateView. It holds the presenter for
 * as long as the listener is referenced.
 */
public final class SubscriberRootListener implements ApplicationInteractor.DataChangeListener {
    public final SubscriberRootPresenter presenter;

    public SubscriberRootListener(SubscriberRootPresenter subscriberRootPresenter) {
        this.presenter = subscriberRootPresenter;
    }

    @Override // application.ApplicationInteractor.DataChangeListener
    public final void onCompleted() {
        this.presenter.updateView();
    }
}
