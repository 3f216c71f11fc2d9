/*
 * Screen contract for the fixed-services list: the presenter drives loading, error and data states
 * through it, and FixedServicesViewState queues these calls for replay.
 */
package app.order.loaders;

import app.ui.item.GenericValueItem;

import com.evrevex.mobileagent.io.model.AccountInfoModel;
import com.evrevex.mobileagent.io.model.ServiceInfoModel;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

/**
 * Methods without their own annotation use the add-to-end-single strategy; those marked
 * one-execution are delivered once and not replayed.
 */
@AddToEndSingle
public interface FixedServicesView extends MvpView {

    @OneExecution
    void launchDetails(ServiceInfoModel serviceInfo);

    @OneExecution
    void setSelected(AccountInfoModel account);

    @OneExecution
    void showDeleteConfirmation(String serviceName);

    void showLoading();

    void showError();

    @OneExecution
    void showErrorMessage(String errorMessage);

    void showData(List<GenericValueItem> services);
}
