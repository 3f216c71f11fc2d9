/*
 * Repository listener that reloads the promo codes through the presenter each time the repository
 * reports a change, always passing true to loadPromoCodes.
 */
package promo;

import com.evrevex.mobileagent.ui.feature.promo.PromoCodesPresenter;

import app.repository.PromoCodesRepository;

public final class RetryListener implements PromoCodesRepository.Listener {
    public final PromoCodesPresenter presenter;

    public RetryListener(PromoCodesPresenter promoCodesPresenter) {
        this.presenter = promoCodesPresenter;
    }

    @Override
    public final void onChanged() {
        this.presenter.loadPromoCodes(true);
    }
}
