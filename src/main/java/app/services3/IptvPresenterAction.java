/*
 * Forwards a repository completion event to the IPTV presenter: each onComplete call asks the
 * presenter to update its view, passing nothing.
 */
package app.services3;

import app.repository.ApplicationRepository;

import com.evrevex.mobileagent.ui.feature.config.iptv.IptvPresenter;

public final class IptvPresenterAction implements ApplicationRepository.CompletionListener {

    public final IptvPresenter presenter;

    public IptvPresenterAction(IptvPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onComplete() {
        presenter.updateView();
    }
}
