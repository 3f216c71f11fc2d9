package app.tariffs;

import com.evrevex.mobileagent.io.model.mvno.SimCard;

/**
 * What the SIM card screen shows: the card and the message about its tariff's end date (null when
 * there is none). Written from its callers, SimCardPresenter.showTariffInfo and
 * SimCardFragment.showData.
 */
public final class TariffViewModel {
    public SimCard simCard;
    public String message;
}
