/*
 * Builds the fixed-services list and applies the chosen account to the application. On first
 * attach it loads the application and the order info together, then searches clients with the
 * current search method. Back on the UI thread, it turns the found clients into list rows grouped
 * by account. The application and order info reach that last step through two ResultHolders. The
 * view later sends account choices back through selectedAccount and applyPackageOffer.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application.services.fixedservices;

import app.order.loaders.ApplicationSaveStep;
import app.ui.ErrorMessageResolver;
import app.order.loaders.FixedServicesView;
import app.application.logic.RepositoryHolder;
import app.application.logic.SearchPresenter2;
import app.application.logic.SimCardsLoader;
import app.order2.OrderInfoInteractor;
import app.ui.item.GenericValueItem;

import app.holder.ResultHolder;

import com.evrevex.mobileagent.io.model.AccountInfoModel;
import com.evrevex.mobileagent.io.model.mvno.Application;
import com.evrevex.mobileagent.io.model.mvno.SimCard;
import com.evrevex.mobileagent.presenter.BasePresenter;
import com.evrevex.mobileagent.util.TaskUtils;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.io.model.FixClientInfo;
import com.evrevex.mobileagent.io.model.ServiceInfoModel;
import com.evrevex.mobileagent.io.model.ServiceTypeInfo;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;

import bolts.Task;

import org.javatuples.Pair;

import java.util.Iterator;

import java.util.ArrayList;
import java.util.List;

import moxy.InjectViewState;

@InjectViewState
public class FixedServicesPresenter extends BasePresenter<FixedServicesView> {
    /**
     * Assigned in onClientsLoaded on a successful load, and null before that.
     */
    public Application application;
    public final SimCardsLoader basketInteractor;
    public final SearchPresenter2 clientSearchInteractor;
    public final ErrorMessageResolver errorMessageFactory;
    public final RepositoryHolder applicationInteractor;
    public final OrderInfoInteractor orderInfoInteractor;
    /**
     * The account the user checked while a package-offer confirmation is pending, or null for an
     * unchecked row. applyPackageOffer(true) writes it to the application.
     */
    public AccountInfoModel selectedAccount;

    public FixedServicesPresenter(OrderInfoInteractor orderInfoInteractor, RepositoryHolder applicationInteractor, SearchPresenter2 clientSearchInteractor, SimCardsLoader basketInteractor, ErrorMessageResolver errorMessageFactory) {
        this.orderInfoInteractor = orderInfoInteractor;
        this.applicationInteractor = applicationInteractor;
        this.clientSearchInteractor = clientSearchInteractor;
        this.basketInteractor = basketInteractor;
        this.errorMessageFactory = errorMessageFactory;
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();
        // The loading state is shown before the chain starts; the final step replaces it with data
        // or an error.
        getViewState().showLoading();
        ResultHolder applicationHolder = new ResultHolder();
        ResultHolder responseHolder = new ResultHolder();
        // A fault in either load or in the search skips the onSuccess steps and reaches
        // onClientsLoaded as a faulted task. That step runs on the UI thread so it can update the
        // view.
        TaskUtils.zip2(this.applicationInteractor.applicationRepository.getApplicationTask(), this.orderInfoInteractor.applicationRepository.loadOrderInfo())
                .onSuccess(new ApplicationSaveStep(applicationHolder, responseHolder, 0))
                .onSuccessTask(this::searchClients)
                .continueWith(task -> onClientsLoaded(task, applicationHolder, responseHolder), bolts.Task.UI_THREAD_EXECUTOR, null);
    }

    /**
     * Keeps the application and the order info of the loaded pair in the two holders and passes
     * the pair on.
     */
    public static Pair keepLoaded(Task task, ResultHolder firstHolder, ResultHolder secondHolder) {
        Application application = (Application) ((Pair) task.getResult()).getValue0();
        firstHolder.value = application;
        OrderInfoResponse orderInfoResponse = (OrderInfoResponse) ((Pair) task.getResult()).getValue1();
        secondHolder.value = orderInfoResponse;
        return (Pair) task.getResult();
    }

    public final Task<List<FixClientInfo>> searchClients(Task task) {
        SearchPresenter2 searchPresenter2 = this.clientSearchInteractor;
        // The incoming task's result is not used; the search runs with whatever method the shared
        // search interactor currently holds.
        return searchPresenter2.searchClients(searchPresenter2.searchMethod, false);
    }

    /**
     * The client's services grouped by account, with the client's data and the account's check
     * row; the application's account is shown checked.
     */
    public final Object onClientsLoaded(Task task, ResultHolder resultHolder, ResultHolder resultHolder2) {
        FixedServicesPresenter fixedServicesPresenter = this;
        // A true task.isFaulted() takes the error branch, and task.getError() feeds the error-message
        // factory instead of any data being shown.
        if (!task.isFaulted()) {
            // Only from here does the application become available to applyPackageOffer and to the
            // fragment's check handler.
            fixedServicesPresenter.application = (Application) resultHolder.value;
            FixedServicesView viewState = fixedServicesPresenter.getViewState();
            List<FixClientInfo> list = (List) task.getResult();
            OrderInfoResponse orderInfoResponse = (OrderInfoResponse) resultHolder2.value;
            ArrayList<AccountInfoModel> arrayList = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(list)) {
                for (FixClientInfo fixClientInfo : list) {
                    // Entries without a product category are dropped entirely, adding neither an
                    // account nor a service.
                    if (fixClientInfo.getProductCategory() != null) {
                        AccountInfoModel accountInfoModel = null;
                        String account = fixClientInfo.getAccount();
                        // Entries are grouped by account number through a linear search. An entry
                        // with a null account never matches and always starts its own group. For
                        // accounts A, B, A, the list ends with two groups, A holding two services.
                        if (account != null && CollectionUtils.isNotEmpty(arrayList)) {
                            Iterator it = arrayList.iterator();
                            while (true) {
                                if (!it.hasNext()) {
                                    break;
                                }
                                AccountInfoModel accountInfoModel2 = (AccountInfoModel) it.next();
                                if (account.equals(accountInfoModel2.getAccountNumber())) {
                                    accountInfoModel = accountInfoModel2;
                                    break;
                                }
                            }
                        }
                        if (accountInfoModel == null) {
                            AccountInfoModel accountInfoModel3 = new AccountInfoModel();
                            accountInfoModel3.setAccountNumber(fixClientInfo.getAccount());
                            accountInfoModel3.setServices(new ArrayList());
                            // The first entry of a group supplies the client info and convergent
                            // flag for the whole account.
                            accountInfoModel3.setClientInfo(fixClientInfo);
                            accountInfoModel3.setConvergent(fixClientInfo.isConvergent());
                            arrayList.add(accountInfoModel3);
                            accountInfoModel = accountInfoModel3;
                        }
                        ServiceInfoModel serviceInfoModel = new ServiceInfoModel();
                        serviceInfoModel.setAccountNumber(fixClientInfo.getAccount());
                        serviceInfoModel.setDeviceNumber(fixClientInfo.getDeviceNumber());
                        serviceInfoModel.setConvergent(fixClientInfo.isConvergent());
                        serviceInfoModel.setAddress(fixClientInfo.getSvcAddress());
                        serviceInfoModel.setProductName(fixClientInfo.getProductCategory().getName());
                        serviceInfoModel.setProductType(fixClientInfo.getProductCategory().getProdCat());
                        // The service type is resolved from the product category code against the
                        // loaded order info.
                        serviceInfoModel.setServiceTypeInfo(ServiceTypeInfo.getById(fixClientInfo.getProductCategory().getProdCat(), orderInfoResponse));
                        serviceInfoModel.setClientInfo(fixClientInfo.getClientInfo());
                        accountInfoModel.getServices().add(serviceInfoModel);
                    }
                }
            }
            ArrayList items = new ArrayList();
            for (AccountInfoModel accountInfoModel4 : arrayList) {
                // Rows are emitted per account in order: a type 1 header, a type 2 row per
                // service, a type 4 row with client data when present, and a type 3 check row.
                items.add(new GenericValueItem(1, "ЛС " + accountInfoModel4.getAccountNumber()));
                if (CollectionUtils.isNotEmpty(accountInfoModel4.getServices())) {
                    for (ServiceInfoModel serviceInfoModel2 : accountInfoModel4.getServices()) {
                        items.add(new GenericValueItem(2, serviceInfoModel2));
                    }
                }
                if (accountInfoModel4.getClientInfo().getClientInfo() != null) {
                    items.add(new GenericValueItem(4, accountInfoModel4.getClientInfo().getClientInfo()));
                }
                // The check row is added only for non-convergent accounts whose client has service
                // types, so setSelected can never check any other account.
                if (!accountInfoModel4.isConvergent() && CollectionUtils.isNotEmpty(accountInfoModel4.getClientInfo().getAllServiceTypes())) {
                    items.add(new GenericValueItem(3, accountInfoModel4));
                }
            }
            viewState.showData(items);
            // After the rows are shown, the application's own account, possibly null, is checked
            // in the list.
            fixedServicesPresenter.getViewState().setSelected(fixedServicesPresenter.application.getAccount());
        } else {
            fixedServicesPresenter.getViewState().showError();
            fixedServicesPresenter.getViewState().showErrorMessage(fixedServicesPresenter.errorMessageFactory.create(task.getError()));
        }
        // The returned null only ends the task chain.
        return null;
    }

    public final void applyPackageOffer(boolean apply) {
        AccountInfoModel account;
        if (apply) {
            // Confirming collects every SIM card whose tariff is a package offer and hands them to
            // the basket interactor before adopting the pending account.
            List<SimCard> packageOfferCards = new ArrayList<>();
            for (SimCard card : this.application.getSimCards()) {
                if (card.getTariff() != null && card.getTariff().isPackageOffer()) {
                    packageOfferCards.add(card);
                }
            }
            this.basketInteractor.loadApplications(packageOfferCards);
            account = this.selectedAccount;
        } else {
            // Declining keeps the current account, which undoes the check shown while the dialog
            // was open.
            account = this.application.getAccount();
        }
        this.application.setAccount(account);
        // The package-offer flag follows the account: true whenever one is set, false for null.
        this.application.setPackageOffer(account != null);
        // The confirmation-shown flag is reset on both answers, and the view re-checks the row of
        // the resulting account.
        this.application.setPackageOfferConfirmationShown(false);
        getViewState().setSelected(account);
    }
}
