/*
 * Loads the services for one service id when the view first attaches and pushes them to
 * OneTimeOfferView. The view is put into loading before the request. On success the list is stored
 * in services, loading is hidden and the list is shown. On error loading is hidden and the
 * throwable is passed to RxJava's shared error consumer.
 */
package com.evrevex.mobileagent.ui.feature.config.onetimeoffer;

import com.evrevex.mobileagent.io.model.lira.ServiceLira;
import com.evrevex.mobileagent.presenter.BasePresenter;

import io.reactivex.internal.functions.Functions;

import java.util.List;

import k4.OfferRepository;

import moxy.InjectViewState;

import o5.ResultRouter;

import m6.OneTimeOfferView;

@InjectViewState
public class OneTimeOfferPresenter extends BasePresenter<OneTimeOfferView> {

    public final int serviceId;
    public final OfferRepository offerRepository;
    public final ResultRouter resultRouter;

    /**
     * The last list received from the repository; null until the first load succeeds.
     */
    public List<ServiceLira> services;

    public OneTimeOfferPresenter(OfferRepository offerRepository,
                                 ResultRouter resultRouter,
                                 int serviceId) {

        this.offerRepository = offerRepository;
        this.resultRouter = resultRouter;
        this.serviceId = serviceId;
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();

        getViewState().showLoading();
        // Errors go to ErrorHandler.DEFAULT. hideLoading is called on success and on error.
        offerRepository.getService(serviceId).subscribe(this::onServicesSuccess, this::onServicesError);
    }

    /**
     * Hides the loading state and passes the error on to the global handler.
     */
    private void onServicesError(Throwable throwable) throws Exception {
        getViewState().hideLoading();
        Functions.ERROR_CONSUMER.accept(throwable);
    }

    private void onServicesSuccess(List<ServiceLira> services) {
        // Loading is switched off before showServices fills the list.
        this.services = services;
        getViewState().hideLoading();
        getViewState().showServices(services);
    }

    public interface OneTimeOfferPresenterFactory {
        OneTimeOfferPresenter create(int serviceId);
    }
}
