/*
 * Turns an application data-change notification into either a presenter state refresh or a save of
 * the current application, depending on the kind code given at construction. The target is held as
 * Object and cast in onChanged, so a target that does not match its kind fails only when the
 * notification arrives.
 */
package app.mvno.services;

import app.documents.contract.ApplicationRepository;

import com.evrevex.mobileagent.ui.feature.mvno.application.services.ServicesRootPresenter;

public final class ServicesRootAction implements ApplicationRepository.DataChangeListener {
    public final Object target;
    public final int kind;

    public ServicesRootAction(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged() {
        // kind 0 holds a ServicesRootPresenter, any other kind the application repository
        switch (this.kind) {
            case 0: {
                ((ServicesRootPresenter) this.target).updateState();
                return;
            }
            default: {
                ((ApplicationRepository) this.target).saveCurrentApplication();
            }
        }
    }
}
