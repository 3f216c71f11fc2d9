package com.evrevex.mobileagent.ui.feature.services.serviceschoose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.AppComponentHolder;
import app.ui.AppProperties;
import backend.Backend;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.Account;
import com.evrevex.mobileagent.io.model.DeviceInfo;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.ServiceInfo;
import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.io.model.ServiceTypeInfo;
import com.evrevex.mobileagent.io.model.StateModel;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import com.evrevex.mobileagent.newapp.SummaryTest;
import com.evrevex.mobileagent.ui.ChooseNewApplicationTypeFragment;
import com.evrevex.mobileagent.ui.FactoryActivity;
import com.evrevex.mobileagent.ui.NewApplicationActivity;
import com.evrevex.mobileagent.ui.feature.config.ConfigRootFragment;
import com.evrevex.mobileagent.ui.feature.login.LoginTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

/** The services choice of the fixed-line application puts a picked service into the order and takes one out. */
@RunWith(RobolectricTestRunner.class)
public class ServicesChooseTest {

    /** The services tab's row, enabled once the address is there, opens the services choice. */
    public static Activity openServicesChoice(Activity host) throws InterruptedException {
        View servicesRow = LoginTest.await(() -> {
            View r = host.findViewById(R.id.fragment_services_root_services_choose);
            return r.isEnabled() ? r : null;
        });
        servicesRow.performClick();
        Intent choice = LoginTest.await(() -> shadowOf(host).getNextStartedActivity());
        return Robolectric.buildActivity(FactoryActivity.class, choice).setup().get();
    }

    @Test
    public void aServicePickedFromTheServicesTabShowsInTheConfigurationTab() throws InterruptedException {
        AppComponentHolder.component.userContextProvider.get().session = Backend.start().openSession("agent");
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit()
                .putBoolean("pref_web_component", false).commit();
        Intent typeChoice = new Intent(RuntimeEnvironment.getApplication(), FactoryActivity.class)
                .putExtras(ChooseNewApplicationTypeFragment.newInstance(null).getArguments());
        Activity chooser = Robolectric.buildActivity(FactoryActivity.class, typeChoice).setup().get();
        chooser.findViewById(R.id.fragment_choose_new_application_type_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(chooser).getNextStartedActivity();
        SummaryTest.drawUpApplication();
        NewApplication application = AppComponentHolder.component.applicationRepositoryProvider.get().application;
        NewApplicationActivity host = Robolectric.buildActivity(NewApplicationActivity.class, next).setup().get();

        Activity activity = openServicesChoice(host);
        assertEquals("Выбор услуг", ((FactoryActivity) activity).getToolbar().getTitle().toString());
        assertTrue(((FactoryActivity) activity).getToolbar().getMenu().findItem(R.id.menu_cancel_order) != null);
        RecyclerView list = activity.findViewById(R.id.content_list);
        View internet = LoginTest.await(() -> row(list, "Домашний интернет"));
        CheckBox box = internet.findViewById(R.id.checkbox);
        assertFalse(box.isChecked());

        internet.performClick();
        LoginTest.await(() -> application.hasService(ServiceType.INTERNET));
        LoginTest.await(() -> {
            View row = row(list, "Домашний интернет");
            return row != null && ((CheckBox) row.findViewById(R.id.checkbox)).isChecked() ? row : null;
        });
        // The configuration tab lists the application's services.
        Fragment config = host.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ConfigRootFragment).findFirst().get();
        RecyclerView configList = config.requireView().findViewById(R.id.list);
        LoginTest.await(() -> row(configList, "Домашний интернет"));
    }

    @Test
    public void unpickingAServiceAsksBeforeItsDevicesLeaveWithIt() throws InterruptedException {
        AppComponentHolder.component.userContextProvider.get().session = Backend.start().openSession("agent");
        SummaryTest.drawUpApplication();
        NewApplication application = AppComponentHolder.component.applicationRepositoryProvider.get().application;
        ServiceTypeInfo internet = ServiceTypeInfo.get(ServiceType.INTERNET);
        application.addService(internet);
        DeviceInfo router = new DeviceInfo();
        router.setIdDevice(501);
        router.setName("Роутер");
        router.setServices(new ArrayList<>(Collections.singletonList(internet.getCategoryId())));
        application.setSelectedDevices(Collections.singletonList(new DeviceInfo.Holder(router, null, null, 1)));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FactoryActivity.class)
                .putExtras(ServicesChooseFragment.createArguments(AppProperties.EMPTY));
        Activity activity = Robolectric.buildActivity(FactoryActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.content_list);
        View row = LoginTest.await(() -> {
            View r = row(list, "Домашний интернет");
            return r != null && ((CheckBox) r.findViewById(R.id.checkbox)).isChecked() ? r : null;
        });

        row.performClick();
        AlertDialog dialog = LoginTest.await(() -> (AlertDialog) ShadowDialog.getLatestDialog());
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        assertTrue(message, message.contains("Роутер"));
        // Nothing leaves before the answer.
        assertTrue(application.hasService(ServiceType.INTERNET));

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LoginTest.await(() -> !application.hasService(ServiceType.INTERNET));
        LoginTest.await(() -> application.getSelectedDevices().isEmpty());
    }

    @Test
    public void theConnectionRulesLockADeniedServiceAndOneWhoseRequiredServiceIsMissing() {
        SummaryTest.drawUpApplication();
        NewApplication application = AppComponentHolder.component.applicationRepositoryProvider.get().application;
        application.addService(ServiceTypeInfo.get(ServiceType.INTERNET));
        ServicesChoosePresenter presenter = AppComponentHolder.component.servicesChoosePresenterFactory.get().create(AppProperties.EMPTY);
        // TV may not join internet; the phone needs TV.
        presenter.orderInfo = AppComponentHolder.component.gsonProvider.get().fromJson("{\"services\":["
                + "{\"id\":1,\"svcClassId\":1,\"name\":\"Домашний интернет\"},{\"id\":5,\"svcClassId\":2,\"name\":\"Интерактивное ТВ\"},"
                + "{\"id\":2,\"svcClassId\":3,\"name\":\"Домашний телефон\"}],\"settAccount\":["
                + "{\"serviceId\":5,\"serviceExistId\":1,\"allowConnection\":0},{\"serviceId\":2,\"serviceExistId\":5,\"allowConnection\":1}]}",
                OrderInfoResponse.class);
        presenter.directories = presenter.orderInfo.getServices();

        Map<Integer, StateModel> states = presenter.buildState(application, null).values;
        assertTrue(states.get(1).checked);
        assertFalse(states.get(1).disabled);
        assertTrue(states.get(5).disabled);
        assertTrue(states.get(2).disabled);
    }

    @Test
    public void anAccountsFixedProductOutsideTheListedServicesLeavesTheStateBuilt() {
        SummaryTest.drawUpApplication();
        NewApplication application = AppComponentHolder.component.applicationRepositoryProvider.get().application;
        application.setAccount(new Account(null, null, "100"));
        ServicesChoosePresenter presenter = AppComponentHolder.component.servicesChoosePresenterFactory.get().create(AppProperties.EMPTY);
        presenter.orderInfo = AppComponentHolder.component.gsonProvider.get().fromJson(
                "{\"services\":[{\"id\":1,\"svcClassId\":1,\"name\":\"Домашний интернет\"}]}", OrderInfoResponse.class);
        presenter.directories = presenter.orderInfo.getServices();
        // The account's phone, a service this list doesn't offer.
        ServiceInfo phone = new ServiceInfo();
        phone.setAccount("100");
        phone.setTypeProduct(ServiceTypeInfo.get(ServiceType.PSTN, presenter.orderInfo).getCategoryId());
        presenter.serviceInfos = Collections.singletonList(phone);

        assertFalse(presenter.buildState(application, null).values.get(1).disabled);
    }

    @Test
    public void servicesOnAnotherAccountAtTheAddressCountForNeitherMultiroomNorTheAccountsRules() {
        SummaryTest.drawUpApplication();
        NewApplication application = AppComponentHolder.component.applicationRepositoryProvider.get().application;
        application.setAccount(new Account(null, null, "100"));
        ServicesChoosePresenter presenter = AppComponentHolder.component.servicesChoosePresenterFactory.get().create(AppProperties.EMPTY);
        // The phone may not join an account that has TV.
        presenter.orderInfo = AppComponentHolder.component.gsonProvider.get().fromJson("{\"services\":["
                + "{\"id\":5,\"svcClassId\":2,\"name\":\"Интерактивное ТВ\"},{\"id\":2,\"svcClassId\":3,\"name\":\"Домашний телефон\"},"
                + "{\"id\":9,\"svcClassId\":5,\"name\":\"Мультирум Б\"},{\"id\":10,\"svcClassId\":6,\"name\":\"Мультирум В\"}],"
                + "\"settConnectionAccount\":[{\"serviceId\":2,\"serviceExistId\":5,\"allowConnection\":0}]}",
                OrderInfoResponse.class);
        presenter.directories = presenter.orderInfo.getServices();
        // TV at the address, but on another account than the application's.
        ServiceInfo tv = new ServiceInfo();
        tv.setAccount("200");
        tv.setTypeProduct(ServiceTypeInfo.get(ServiceType.IPTV, presenter.orderInfo).getCategoryId());
        presenter.serviceInfos = Collections.singletonList(tv);

        Map<Integer, StateModel> states = presenter.buildState(application, null).values;
        assertTrue(states.get(9).disabled);
        assertFalse(states.get(2).disabled);
    }

    public static View row(RecyclerView list, String title) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(android.R.id.text1);
            if (text != null && title.contentEquals(text.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
