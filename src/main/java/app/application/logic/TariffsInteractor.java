package app.application.logic;

import app.search2.ClientSearchInteractor;
import com.evrevex.mobileagent.io.model.mvno.Tariff;
import com.evrevex.mobileagent.io.model.mvno.TariffType;
import com.evrevex.mobileagent.util.CollectionUtils;

import app.data.RequestCache;

import java.util.ArrayList;
import java.util.List;

public final class TariffsInteractor {
    public final ClientSearchInteractor clientSearchInteractor;
    public final RepositoryHolder applicationInteractor;
    public final RequestCache provider;

    public TariffsInteractor(ClientSearchInteractor searchPresenter, RepositoryHolder repositoryHolder, RequestCache requestCache) {
        this.clientSearchInteractor = searchPresenter;
        this.applicationInteractor = repositoryHolder;
        this.provider = requestCache;
    }

    /**
     * With related set, the input is returned as is, even when null. Otherwise the result is a new
     * list of only POSTPAID tariffs, empty for null or empty input.
     */
    public static List filterPostpaidTariffs(List entities, boolean related) {
        if (related) {
            return entities;
        }
        List arrayList = new ArrayList();
        if (CollectionUtils.isNotEmpty(entities)) {
            for (Tariff tariff : (List<Tariff>) entities) {
                if (tariff.getType() == TariffType.POSTPAID) {
                    arrayList.add(tariff);
                }
            }
        }
        return arrayList;
    }
}
