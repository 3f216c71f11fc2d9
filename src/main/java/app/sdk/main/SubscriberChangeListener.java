/*
 * Reacts to subscriber edits for MainPresenter. When the full name or phone changes, an
 * installation agreement interval already chosen in the presenter's application is cleared
 * together with its state, and repository listeners are notified.
 */
package app.sdk.main;

import app.repository.ApplicationRepository;

import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.Subscriber;
import com.evrevex.mobileagent.ui.feature.sdk.main.MainPresenter;

public final class SubscriberChangeListener implements ApplicationRepository.SubscriberListener {

    public final MainPresenter presenter;

    @Override
    public final void onSubscriberChanged(Subscriber prev, Subscriber next) {
        // areEqual treats two nulls as equal; prev and next themselves must be non-null, since
        // both are dereferenced.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(prev.getFullName(), next.getFullName())
                || !kotlin.jvm.internal.Intrinsics.areEqual(prev.getPhone(), next.getPhone())) {
            MainPresenter mainPresenter = presenter;
            // Listeners are notified only when an interval was actually cleared.
            if (mainPresenter.application.getInstAgreeInterval() != null) {
                NewApplication newApplication = mainPresenter.application;
                newApplication.setInstAgreeInterval(null);
                newApplication.setInstAgreeIntervalState(null);
                mainPresenter.applicationRepository.notifyListeners();
            }
        }
    }

    public SubscriberChangeListener(MainPresenter mainPresenter) {
        this.presenter = mainPresenter;
    }
}
