package app.application.logic;

import android.content.Context;

import com.evrevex.mobileagent.io.model.ContractType;
import com.evrevex.mobileagent.io.model.NumberType;
import com.evrevex.mobileagent.io.model.mvno.SimCard;
import com.evrevex.mobileagent.io.model.mvno.SimCardInfo;
import com.evrevex.mobileagent.io.model.mvno.Tariff;
import com.evrevex.mobileagent.io.model.WorkerInfo;
import com.evrevex.mobileagent.io.model.mvno.Application;
import com.evrevex.mobileagent.net.entity.GetSimCostRequest;
import com.evrevex.mobileagent.net.entity.GetSimCostResponse;
import com.evrevex.mobileagent.net.entity.ReserveAddRequest;
import com.evrevex.mobileagent.net.entity.ReserveDeleteRequest;

import app.data.RequestCache;
import app.documents.contract.ApplicationRepository;
import app.holder.ResultHolder;
import app.order2.ApplicationResultMapper;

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
        this.repository.loadWorkerInfo().onSuccess(new ApplicationResultMapper(holder, 2)).onSuccessTask(this::loadApplication).onSuccessTask(task -> releaseReservation(holder, simCardInfo)).onSuccess(task -> null);
    }

    /**
     * Requires simCard to be set and to have a number type. The tariff is stored and the devices
     * are cleared before the cost request, so both changes stay even if the request fails. The
     * request goes through the tariffs interactor's RequestCache, not this one.
     */
    public final bolts.Task<Void> calculateSimCost(Tariff tariff) {
        this.simCard.setTariff(tariff);
        this.simCard.clearDevices();
        String id = tariff.getId();
        NumberType numberType = this.simCard.getNumberType();
        TariffsInteractor interactor = this.tariffsInteractor;
        GetSimCostRequest request = new GetSimCostRequest(numberType.getId(), id);
        return interactor.provider.load(request, null).onSuccess(SimCardInteractor::costOf).continueWith(task -> applyCost(task, tariff), bolts.Task.UI_THREAD_EXECUTOR, null);
    }

    /** The cost the server gave for the card, in copecks (ResultMapper's case 1). */
    public static Long costOf(bolts.Task task) {
        // A null response stays null instead of being turned into a cost.
        if (task.getResult() != null) {
            return Long.valueOf(((GetSimCostResponse) task.getResult()).getCostInCopecks());
        }
        return null;
    }

    /** The application the card belongs to (PresenterTaskCallback2's default case). */
    public final bolts.Task<Application> loadApplication(bolts.Task task) {
        return this.repository.getApplicationTask();
    }

    /** The cost found for the tariff (TaskDispatcher's case 10). */
    public final Void applyCost(bolts.Task task, Tariff tariff) {
        // The cost is updated only when task.isFaulted() is false, but the cache is cleared on
        // both paths.
        if (!task.isFaulted())
            tariff.setCost((Long) task.getResult());

        clearCache();

        return null;
    }

    /**
     * Builds a reservation-delete request from the SIM card's callsign and the worker id held in
     * the holder, and returns the provider task (ApplicationStepTask's default case).
     */
    public final bolts.Task releaseReservation(ResultHolder holder, SimCardInfo simCardInfo) {
        WorkerInfo workerInfoHolder = (WorkerInfo) holder.value;
        ReserveDeleteRequest reserveDeleteRequest = new ReserveDeleteRequest();
        reserveDeleteRequest.setCallsignId(simCardInfo.getCallsignId());
        reserveDeleteRequest.setUserId(workerInfoHolder.getId());
        return this.provider.load(reserveDeleteRequest, null);
    }

    /** Reserves the found card's callsign for the worker in the application's organisation (OrderLoadTask's case 6). */
    public final bolts.Task reserve(bolts.Task task, ResultHolder resultHolder5, SimCardInfo simCardInfo) {
        // Needs the worker info already stored in the holder and an application with an
        // organization before this runs.
        String id = ((Application) task.getResult()).getOrganization().getId();
        WorkerInfo workerInfo = (WorkerInfo) resultHolder5.value;
        ReserveAddRequest reserveAddRequest = new ReserveAddRequest();
        reserveAddRequest.setOrgId(id);
        reserveAddRequest.setCallsign(simCardInfo.getValue());
        reserveAddRequest.setUserId(workerInfo.getId());
        return this.provider.load(reserveAddRequest, null);
    }

    /**
     * The application's card with this id as is, or a new card, which is not added to the
     * application's cards here (DispatchTask's case 12).
     */
    public final SimCard findSimCard(bolts.Task task, String simCardId) {
        Application app = (Application) task.getResult();
        SimCard simCard = app.getSimCardById(simCardId);
        if (simCard == null) {
            SimCard card = new SimCard();
            // Package selection is offered only in a convergent region with an account,
            // and only while no existing SIM card carries a package-offer tariff.
            boolean packageSelectable;
            if (!app.getAddress().getRegion().isConvergent() || app.getAccount() == null) {
                packageSelectable = false;
            } else {
                Tariff pkg = null;
                for (SimCard c : app.getSimCards()) {
                    Tariff t = c.getTariff();
                    if (t != null && t.isPackageOffer()) {
                        pkg = t;
                        break;
                    }
                }
                packageSelectable = pkg == null;
            }
            card.setPackageSelectable(packageSelectable);
            ContractType contractType = app.getContractType();
            card.setContractType(contractType);
            // Only a SINGLE contract forces isRelated to false. Other contract types leave
            // the card's default.
            if (contractType == ContractType.SINGLE) card.setRelated(false);
            simCard = card;
        }
        return simCard;
    }

    /**
     * The found card's tariff, with the card's tariff end date, gets its cost computed
     * (PresenterTask's case 17).
     */
    public final Void applyTariffDate(bolts.Task task, String tariffDateEnd) {
        // Works on a copy of selected tariff fields, so the loaded tariff is not modified.
        // The end date replaces the copied one only when it is non-null.
        if (!task.isFaulted()) {
            Tariff tariff = (Tariff) task.getResult();
            if (tariff != null) {
                Tariff relatedTariff = new Tariff();
                relatedTariff.setId(tariff.getId());
                relatedTariff.setPsTarId(tariff.getPsTarId());
                relatedTariff.setRegion(tariff.getRegion());
                relatedTariff.setIsPackageOffer(tariff.getIsPackageOffer());
                relatedTariff.setCost(tariff.getCost());
                relatedTariff.setType(tariff.getType());
                relatedTariff.setName(tariff.getName());
                if (tariffDateEnd != null) {
                    relatedTariff.setDateTill(tariffDateEnd);
                }
                calculateSimCost(relatedTariff);
            }
        }
        return null;
    }

    /**
     * After the reset question: on failure the SIM card fields are cleared and search-in-stock is
     * set to the switch's state. The cache is cleared whether the task succeeded or not
     * (DeviceTask's case 1).
     */
    public final Void applySearchInStock(bolts.Task task, boolean used) {
        if (task.isFaulted() || task.isCancelled()) {
            simCard.setSearchInStock(used);
            simCard.setNumberType(null);
            simCard.setFederalNumber(null);
            simCard.setCardNumber(null);
            simCard.setCityNumber(null);
            simCard.setSimType(null);
            simCard.setTariff(null);
            simCard.setInfo(null);
            simCard.clearDevices();
        }
        clearCache();
        return null;
    }
}
