/*
 * Routes taps on the root screen's rows by view id. Most rows open a fragment-hosting screen
 * through the presenter's view state with a fixed request code: address 1, technical capability 2,
 * services 3 and installation payment 4. ServicesRootFragment.onActivityResult tells them apart by
 * these codes. Operator order and active seller open pickers keyed by an id built from the
 * presenter class name. Before service selection opens, the worker's order rights are checked
 * against the operators of the address and the chosen account, and a failed check shows an error
 * instead.
 */
package com.evrevex.mobileagent.ui.feature.services;

import app.config2.ServerMockPrefs;
import intents.FragmentIntents;
import app.ui.AppProperties;
import app.ui.FragmentScreen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.Account;
import com.evrevex.mobileagent.io.model.ConnectionAddress;
import com.evrevex.mobileagent.io.model.Message;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.WorkerInfo;
import com.evrevex.mobileagent.io.model.directory.OperatorConnect;
import com.evrevex.mobileagent.ui.feature.services.connectionaddress.ConnectionAddressFragment;
import com.evrevex.mobileagent.ui.feature.services.installationpayment.InstallationPaymentFragment;
import com.evrevex.mobileagent.ui.feature.services.serviceschoose.ServicesChooseFragment;
import com.evrevex.mobileagent.ui.feature.services.technicalcapability.TechnicalCapabilityFragment;
import com.evrevex.mobileagent.ui.widget.ItemView;

import java.util.ArrayList;

public final class ServicesRootItemClickListener implements ItemView.ItemClickListener {

    public final ServicesRootFragment fragment;

    public ServicesRootItemClickListener(ServicesRootFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(View view) {
        final ServicesRootPresenter presenter = fragment.presenter;
        // An id matching none of the branches leaves the tap ignored.
        final int id = view.getId();

        if (id == R.id.fragment_services_root_connection_address) {
            Intent intent = new Intent();
            AppProperties appProperties = AppProperties.EMPTY;
            Bundle bundle = new Bundle();
            // The address screen gets empty app properties under "app_props" and its fragment
            // class under "class_name"; the title comes from a string resource looked up by raw
            // id.
            bundle.putParcelable("app_props", appProperties);
            bundle.putString("class_name", ConnectionAddressFragment.class.getName());
            intent.putExtras(bundle);
            intent.putExtra("android.intent.extra.TITLE", presenter.resources.getString(2131821603));
            intent.putExtra("toolbar", true);
            // Request code 1 makes onActivityResult call onConnectionAddressSelected.
            presenter.getViewState().startForResult(new FragmentScreen(intent, Integer.valueOf(1)));

        } else if (id == R.id.fragment_services_root_technical_capability) {
            Class<TechnicalCapabilityFragment> fragmentClass = TechnicalCapabilityFragment.class;
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            FragmentIntents.putFragment(fragmentClass, bundle, "class_name", intent, bundle);
            intent.putExtra("android.intent.extra.TITLE", presenter.resources.getString(2131821678));
            // Request code 2 gets only the general refresh on return.
            presenter.getViewState().startForResult(new FragmentScreen(intent, Integer.valueOf(2)));

        } else if (id == R.id.fragment_services_root_services_choose) {
            NewApplication application = presenter.application;
            // Assumes a connection address exists; the fragment keeps this row disabled until one
            // is selected.
            ConnectionAddress connectionAddress = application.getConnectionAddress();
            Region region = connectionAddress.getRegion();
            // In such regions the worker needs the right to connect services of the address' operators
            if (ServerMockPrefs.isRegionOperatorConnectAvailable(region)) {
                WorkerInfo workerInfo = presenter.workerInfo;
                OperatorConnect.OperatorType rtkType = OperatorConnect.OperatorType.RTK;
                // First check: a worker who can create orders for neither RTK nor ATK is stopped,
                // whatever the address holds.
                if (!ServicesRootPresenter.canCreateOrder(workerInfo, rtkType)
                        && !ServicesRootPresenter.canCreateOrder(presenter.workerInfo, OperatorConnect.OperatorType.ATK)) {
                    presenter.getViewState()
                            .showError(new Message("\u041e\u0442\u0441\u0443\u0442\u0441\u0442\u0432\u0443\u0435\u0442 \u043f\u0440\u0430\u0432\u043e \u043d\u0430 \u043f\u043e\u0434\u043a\u043b\u044e\u0447\u0435\u043d\u0438\u0435 \u0443\u0441\u043b\u0443\u0433 \u041a\u0432\u0430\u043d\u0442 \u0438 \u041c\u0435\u0440\u0438\u0434\u0438\u0430\u043d"));
                    return;
                }
                // Second check: an address served by RTK needs the RTK right, even if the worker
                // has the ATK right.
                if (connectionAddress.hasOperatorType(rtkType) && !ServicesRootPresenter.canCreateOrder(presenter.workerInfo, rtkType)) {
                    presenter.getViewState()
                            .showError(new Message("\u041e\u0442\u0441\u0443\u0442\u0441\u0442\u0432\u0443\u0435\u0442 \u043f\u0440\u0430\u0432\u043e \u043d\u0430 \u043f\u043e\u0434\u043a\u043b\u044e\u0447\u0435\u043d\u0438\u0435 \u0443\u0441\u043b\u0443\u0433 \u041a\u0432\u0430\u043d\u0442"));
                    return;
                }
                OperatorConnect.OperatorType atkType = OperatorConnect.OperatorType.ATK;
                // The third check applies only when the address has ATK and an account is chosen;
                // the worker must then hold the right for the account's operator type. Example: a
                // worker with only the RTK right, an address with ATK and an ATK account passes
                // the first two checks, fails the account check and sees an error.
                if (connectionAddress.hasOperatorType(atkType) && application.getAccount() != null) {
                    Account account = application.getAccount();
                    OperatorConnect.OperatorType operatorType = account.getOperatorType();
                    // An account of any operator type other than RTK or ATK passes both checks.
                    if (operatorType == rtkType && !ServicesRootPresenter.canCreateOrder(presenter.workerInfo, operatorType)) {
                        presenter.getViewState()
                                .showError(new Message("\u0412\u044b\u0431\u0440\u0430\u043d \u043b\u0438\u0446\u0435\u0432\u043e\u0439 \u0441\u0447\u0435\u0442 \u043e\u043f\u0435\u0440\u0430\u0442\u043e\u0440\u0430 \u041a\u0432\u0430\u043d\u0442. \u041e\u0442\u0441\u0443\u0442\u0441\u0442\u0432\u0443\u0435\u0442 \u043f\u0440\u0430\u0432\u043e \u043d\u0430 \u043f\u043e\u0434\u043a\u043b\u044e\u0447\u0435\u043d\u0438\u0435 \u0443\u0441\u043b\u0443\u0433 \u041a\u0432\u0430\u043d\u0442"));
                        return;
                    }
                    if (operatorType == atkType && !ServicesRootPresenter.canCreateOrder(presenter.workerInfo, operatorType)) {
                        presenter.getViewState()
                                .showError(new Message("\u0412\u044b\u0431\u0440\u0430\u043d \u043b\u0438\u0446\u0435\u0432\u043e\u0439 \u0441\u0447\u0435\u0442 \u043e\u043f\u0435\u0440\u0430\u0442\u043e\u0440\u0430 \u041c\u0435\u0440\u0438\u0434\u0438\u0430\u043d. \u041e\u0442\u0441\u0443\u0442\u0441\u0442\u0432\u0443\u0435\u0442 \u043f\u0440\u0430\u0432\u043e \u043d\u0430 \u043f\u043e\u0434\u043a\u043b\u044e\u0447\u0435\u043d\u0438\u0435 \u0443\u0441\u043b\u0443\u0433 \u041c\u0435\u0440\u0438\u0434\u0438\u0430\u043d"));
                        return;
                    }
                }
            }
            Intent intent = new Intent();
            // Reached when the region needs no operator check or every check passed; request code
            // 3 later lets onActivityResult load bundle tariffs.
            intent.putExtras(ServicesChooseFragment.createArguments(AppProperties.EMPTY));
            intent.putExtra("android.intent.extra.TITLE", presenter.resources.getString(2131821670));
            intent.putExtra("toolbar", true);
            presenter.getViewState().startForResult(new FragmentScreen(intent, Integer.valueOf(3)));

        } else if (id == R.id.fragment_services_root_installation_payment) {
            Class<InstallationPaymentFragment> fragmentClass = InstallationPaymentFragment.class;
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            FragmentIntents.putFragment(fragmentClass, bundle, "class_name", intent, bundle);
            intent.putExtra("android.intent.extra.TITLE", presenter.resources.getString(2131821630));
            // Request code 4 gets only the general refresh on return.
            presenter.getViewState().startForResult(new FragmentScreen(intent, Integer.valueOf(4)));

        } else if (id == R.id.fragment_services_root_operator_order) {
            NewApplication application = presenter.application;
            // Items come from the application and the presenter's potential demand state. The id
            // becomes for example
            // "com.evrevex.mobileagent.ui.feature.services.ServicesRootPresenterorder_operator_type",
            // since concat adds no separator.
            ArrayList items = ProcessTypeItemBuilder.INSTANCE.buildItems(application, presenter.state.potentialDemandState);
            presenter.getViewState().showOrderProcessTypes(ServicesRootPresenter.class.getName().concat("order_operator_type"), items);

        } else if (id == R.id.fragment_services_root_active_seller) {
            // Uses the same id scheme with "active_seller"; the fragment opens the search screen
            // for it.
            presenter.getViewState().showRenmeRel(ServicesRootPresenter.class.getName().concat("active_seller"));
        }
    }
}
