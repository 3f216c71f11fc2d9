/*
 * Searches package offers in the background with bolts Tasks and shows loading, data or error, and
 * resets the application's options. searchOffers chains a delay, the package context load, the
 * offer load, a mapping step and a text filter, all tied to one cancellation token that the next
 * search replaces. showOffers runs on the UI thread and keeps the list the click handler searches.
 * selectedOffer is written by the adapter and read by the fragment once a switch is confirmed.
 */
package com.evrevex.mobileagent.ui.feature.quavilia;

import app.quavilia.PackageOfferStepsKt;

import app.ui.ErrorMessageResolver;

import app.holder.ResultHolder;

import bolts.CancellationTokenSource;
import bolts.CancellationToken;
import bolts.Task;

import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.PackageOffer;
import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.presenter.BasePresenter;
import com.evrevex.mobileagent.util.JsonStringUtils;

import app.order2.ApplicationServicesInteractor;
import app.order2.OfferFilterMapper;
import app.order2.TariffPlansInteractor;

import app.repository.ApplicationRepository;

import java.util.List;

import moxy.InjectViewState;

import app.quavilia.QuaviLiaView;

@InjectViewState
public class QuaviLiaPresenter extends BasePresenter<QuaviLiaView> {

    public PackageOffer selectedOffer;
    public List<PackageOffer> offers;
    /**
     * Taken from the repository once at construction; the adapter compares its bundle's package
     * offer with the tapped one.
     */
    public final NewApplication newApplication;
    public final TariffPlansInteractor tariffsInteractor;
    public final ApplicationServicesInteractor servicesInteractor;
    public final ErrorMessageResolver errorMessageFactory;

    public QuaviLiaPresenter(TariffPlansInteractor tariffsInteractor,
                                  ErrorMessageResolver errorMessageFactory,
                                  ApplicationServicesInteractor servicesInteractor,
                                  ApplicationRepository applicationRepository) {
        this.tariffsInteractor = tariffsInteractor;
        this.errorMessageFactory = errorMessageFactory;
        this.servicesInteractor = servicesInteractor;
        this.newApplication = applicationRepository.application;
    }

    /**
     * An unconfirmed reset with a package already chosen only shows the dialog, whose answer
     * returns through the fragment as resetOptions(true). Otherwise the extra settings are cleared
     * and the screen closes.
     */
    public final void resetOptions(boolean confirmed) {
        ApplicationServicesInteractor interactor = this.servicesInteractor;
        boolean needConfirmation = !confirmed && interactor.application.getBundle().getPackageOffer() != null;
        if (needConfirmation) {
            getViewState().showResetPackageConfirmation("Настройки опций по услугам будут сброшены. Продолжить?");
        } else {
            interactor.application.clearMiscellaneous();
            getViewState().navigateBack();
        }
    }

    public final void searchOffers(final String s) {
        getViewState().showLoading();

        newApplication.getAccount();

        final TariffPlansInteractor interactor = this.tariffsInteractor;
        // The token source lives on the interactor; replacing it cancels every earlier search, and
        // showOffers drops cancelled tasks.
        interactor.cache.cancel();
        interactor.cache = new CancellationTokenSource();
        CancellationToken token = interactor.cache.getToken();

        Task task;
        if (s.length() < 0) {
            task = Task.cancelled();
        } else {
            final ResultHolder rawOffersHolder = new ResultHolder();
            // задержка перед поиском, если строка не пустая
            Task delayed = Task.delay(JsonStringUtils.isEmpty(s) ? 0L : 1000L, token);
            bolts.Continuation offersLoad = t -> interactor.loadPackageContext();
            java.util.concurrent.Executor executor = Task.BACKGROUND_EXECUTOR;
            // Each step runs on the background executor only after the previous one succeeds; a
            // failure skips the rest. rawOffersHolder is shared by the offer load and
            // OfferFilterMapper.
            task = delayed.onSuccessTask(offersLoad, executor, token)
                    .onSuccessTask(t -> PackageOfferStepsKt.loadPackageOffers(interactor, t, rawOffersHolder), executor, token)
                    .onSuccess(new OfferFilterMapper(rawOffersHolder, 0), executor, token)
                    .onSuccess(t -> TariffPlansInteractor.filterEntities(s, (List) t.getResult()), executor, token);
        }
        // continueWith runs for every outcome on the UI thread, and without the token, so a
        // cancelled search still reaches showOffers.
        task.continueWith(t -> showOffers(t, s), Task.UI_THREAD_EXECUTOR, null);
    }

    /**
     * The search's end (SearchResultCallback 23, in no file): the offers found are kept and shown
     * with the text; a search cancelled by newer text shows nothing; a failure shows the error
     * state and the server's reason.
     */
    public final Object showOffers(Task task, String s) {
        if (task.isCancelled()) {
            return null;
        }
        if (task.isFaulted()) {
            getViewState().showError();
            getViewState().showErrorMessage(errorMessageFactory.create(task.getError()));
            return null;
        }
        // Kept so the click handler can find the tapped offer by id.
        offers = (List<PackageOffer>) task.getResult();
        getViewState().showData(s, offers);
        return null;
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();
        // The first attach searches with empty text, which runs with no delay.
        searchOffers("");
    }

    public interface PresenterFactory {
        QuaviLiaPresenter createPresenter(ServiceType serviceType);
    }
}
