/*
 * Declares what the services presenter can ask of its screen. Loading, data and error states fall
 * under the class-wide AddToEndSingle default and keep their latest call for replay. Dialogs,
 * error messages, the common loading indicator and launches for packages, tariffs, options,
 * technology, subscriptions and services are marked OneExecution and run once.
 */
package app.services3;

import app.dialog.AlertDialogFragment;

import com.evrevex.mobileagent.io.model.Message;
import com.evrevex.mobileagent.io.model.ServiceTypeInfo;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

@AddToEndSingle
public interface ServicesView extends MvpView {

    @OneExecution
    void launchServices();

    void showLoading();

    void showData(ServicesViewModel data);

    void showError();

    @OneExecution
    void showErrorMessage(Message errorMessage);

    @OneExecution
    void showDialog(AlertDialogFragment.Builder builder);

    @OneExecution
    void showCommonLoading(String text, boolean withLoading);

    @OneExecution
    void launchPackages();

    @OneExecution
    void launchTariffs(ServiceTypeInfo serviceType);

    @OneExecution
    void launchOptions(ServiceTypeInfo serviceType);

    @OneExecution
    void launchTechnology(ServiceTypeInfo serviceType);

    @OneExecution
    void launchSubscriptions();
}
