package app.application.logic;

import android.content.Context;

import com.evrevex.mobileagent.io.model.NumberType;
import com.evrevex.mobileagent.io.model.mvno.SimCard;
import com.evrevex.mobileagent.io.model.mvno.SimCardInfo;
import com.evrevex.mobileagent.io.model.mvno.Tariff;
import com.evrevex.mobileagent.net.entity.GetSimCostRequest;
import com.evrevex.mobileagent.util.ResultTransformer;

import app.data.RequestCache;
import app.documents.contract.ApplicationRepository;
import app.handlers.CompletionHandler;
import app.order2.HolderContinuation;
import app.order2.SimCardContinuation;
import app.simcard.SimCardTask;
import app.tariff.TariffContinuation;

public final class SimCardInteractor {
    public final RepositoryHolder applicationInteractor;
    public final ApplicationRepository repository;
    public final RequestCache provider;
    public final Context context;
    public SimCard simCard;
    public final TariffsInteractor tariffsInteractor;

    public SimCardInteractor(TariffsInteractor tariffsInteractor, RepositoryHolder repositoryHolder, ApplicationRepository applicationRepository, RequestCache requestCache, Context context) {
        this.tariffsInteractor = tariffsInteractor;
        this.applicationInteractor = repositoryHolder;
        this.repository = applicationRepository;
        this.provider = requestCache;
        this.context = context;
    }

    public final void clearCache() {
        this.repository.notifyListeners();
    }

    /**
     * Returns nothing; the chain runs for its effects. The holder carries a value from the first
     * continuation to SimCardContinuation.
     */
    public final void requestSimCardInfo(SimCardInfo simCardInfo) {
        app.holder.ResultHolder holder = new app.holder.ResultHolder();
        this.repository.loadWorkerInfo().onSuccess(new HolderContinuation(holder, 4)).onSuccessTask(new SimCardTask(28, this)).onSuccessTask(new SimCardContinuation(this, holder, simCardInfo, 2)).onSuccess(new CompletionHandler(19));
    }

    /**
     * Requires simCard to be set and to have a number type. The tariff is stored and the devices
     * are cleared before the cost request, so both changes stay even if the request fails. The
     * request goes through the tariffs interactor's RequestCache, not this one.
     */
    public final bolts.Task<Void> applyTariff(Tariff tariff) {
        this.simCard.setTariff(tariff);
        this.simCard.clearDevices();
        String id = tariff.getId();
        NumberType numberType = this.simCard.getNumberType();
        TariffsInteractor interactor = this.tariffsInteractor;
        GetSimCostRequest request = new GetSimCostRequest(numberType.getId(), id);
        return interactor.provider.load(request, null).onSuccess(new ResultTransformer(12)).continueWith(new TariffContinuation(10, this, tariff), bolts.Task.UI_THREAD_EXECUTOR, null);
    }
}
