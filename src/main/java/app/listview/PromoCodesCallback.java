/*
 * Forwards change notifications from PromoCodesRepository to the promo-entries presenter, which
 * reloads its entries with the flag true on each change.
 */
package app.listview;

import app.repository.PromoCodesRepository;

import com.evrevex.mobileagent.ui.feature.promo.entires.PromoCodesEntriesPresenter;

public final class PromoCodesCallback implements PromoCodesRepository.Listener {
    public final PromoCodesEntriesPresenter presenter;

    public PromoCodesCallback(PromoCodesEntriesPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onChanged() {
        this.presenter.loadEntries(true);
    }
}
