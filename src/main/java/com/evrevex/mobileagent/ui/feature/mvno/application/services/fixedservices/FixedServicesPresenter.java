package com.evrevex.mobileagent.ui.feature.mvno.application.services.fixedservices;

import app.ui.ErrorMessageResolver;
import app.presenter.PresenterTaskCallback2;
import app.order.loaders.ApplicationSaveStep;
import app.order.loaders.FixedServicesView;
import app.order.loaders.OrderLoadTask;
import app.application.logic.RepositoryHolder;
import app.application.logic.SearchPresenter2;
import app.application.logic.SimCardsLoader;
import app.order2.ServiceConnectRules;

import app.holder.ResultHolder;

import com.evrevex.mobileagent.io.model.AccountInfoModel;
import com.evrevex.mobileagent.io.model.mvno.Application;
import com.evrevex.mobileagent.io.model.mvno.SimCard;
import com.evrevex.mobileagent.presenter.BasePresenter;
import com.evrevex.mobileagent.util.RxUtils;

import java.util.ArrayList;
import java.util.List;

import moxy.InjectViewState;

/**
 * Loads the application and order info. Commits or reverts the pending account choice after the
 * package-offer dialog.
 */
@InjectViewState
public class FixedServicesPresenter extends BasePresenter<FixedServicesView> {
    public Application application;
    public final SimCardsLoader basketInteractor;
    public final SearchPresenter2 clientSearchInteractor;
    public final ErrorMessageResolver errorMessageFactory;
    public final RepositoryHolder applicationInteractor;
    public final ServiceConnectRules orderInfoInteractor;
    public AccountInfoModel selectedAccount;

    public FixedServicesPresenter(ServiceConnectRules orderInfoInteractor, RepositoryHolder applicationInteractor, SearchPresenter2 clientSearchInteractor, SimCardsLoader basketInteractor, ErrorMessageResolver errorMessageFactory) {
        this.orderInfoInteractor = orderInfoInteractor;
        this.applicationInteractor = applicationInteractor;
        this.clientSearchInteractor = clientSearchInteractor;
        this.basketInteractor = basketInteractor;
        this.errorMessageFactory = errorMessageFactory;
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();
        getViewState().showLoading();
        // The same two holders go to the save step and the final task, which carries both load
        // results along the chain.
        ResultHolder applicationHolder = new ResultHolder();
        ResultHolder responseHolder = new ResultHolder();
        // Progress is shown first. Both loads run together through zip2 before the chain
        // continues.
        RxUtils.zip2(this.applicationInteractor.applicationRepository.loadApplication(), this.orderInfoInteractor.orderInfoRepository.loadOrderInfo())
                .onSuccess(new ApplicationSaveStep(applicationHolder, responseHolder, 0))
                .onSuccessTask(new PresenterTaskCallback2(13, this))
                .continueWith(new OrderLoadTask(this, applicationHolder, responseHolder, 0), bolts.Task.UI_THREAD_EXECUTOR, null);
    }

    /**
     * When true, commits selectedAccount and hands the package-offer SIM cards to
     * loadApplications. When false, keeps the linked account. The confirmation flag is reset
     * either way.
     */
    public final void applyPackageOffer(boolean apply) {
        AccountInfoModel account;
        if (apply) {
            // Cards without a tariff, or whose tariff is not a package offer, are skipped.
            List<SimCard> packageOfferCards = new ArrayList<>();
            for (SimCard card : this.application.getSimCards()) {
                if (card.getTariff() != null && card.getTariff().isPackageOffer()) {
                    packageOfferCards.add(card);
                }
            }
            this.basketInteractor.loadApplications(packageOfferCards);
            account = this.selectedAccount;
        } else {
            account = this.application.getAccount();
        }
        this.application.setAccount(account);
        // For example, confirming an uncheck (selectedAccount null) clears the account and turns
        // the offer off.
        this.application.setPackageOffer(account != null);
        this.application.setPackageOfferConfirmationShown(false);
        getViewState().setSelected(account);
    }
}
