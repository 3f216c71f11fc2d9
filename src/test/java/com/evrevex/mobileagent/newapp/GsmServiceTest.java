package com.evrevex.mobileagent.newapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.AppComponentHolder;
import app.dialog.AlertDialogFragment;
import app.widget.controls.ItemViewField2;
import backend.Backend;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.Account;
import com.evrevex.mobileagent.io.model.ClientData;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.OrderDevice;
import com.evrevex.mobileagent.io.model.PackageOffer;
import com.evrevex.mobileagent.io.model.ServiceInfo;
import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.io.model.ServiceTypeInfo;
import com.evrevex.mobileagent.io.model.TariffSim;
import com.evrevex.mobileagent.ui.ChooseNewApplicationTypeFragment;
import com.evrevex.mobileagent.ui.FactoryActivity;
import com.evrevex.mobileagent.ui.feature.login.LoginTest;
import com.evrevex.mobileagent.ui.NewApplicationActivity;
import com.evrevex.mobileagent.ui.feature.config.gsm.GsmFragment;
import com.evrevex.mobileagent.ui.feature.config.gsm.MvnoClientTypeFragment;
import com.evrevex.mobileagent.ui.widget.ItemView;
import com.shaubert.maskedinput.MaskedEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The GSM service, opened from the configuration tab's row. */
@RunWith(RobolectricTestRunner.class)
public class GsmServiceTest {

    @Test
    public void theConfigurationTabsGsmRowOpensTheScreenAndTheOrderedSimCardsAreListed() {
        NewApplication application = SmartHouseServiceTest.drawUpWith(ServiceType.GSM);

        NewApplicationActivity host = Robolectric.buildActivity(NewApplicationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewApplicationActivity.class)).setup().get();
        RecyclerView tab = SmartHouseServiceTest.configurationTab(host);
        SmartHouseServiceTest.layOut(tab);
        ItemView row = (ItemView) tab.getChildAt(1);
        assertEquals("Мобильная связь", row.getTitleView().getText().toString());
        row.performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(GsmFragment.class.getName(), next.getStringExtra("class_name"));
        Activity screen = Robolectric.buildActivity(FactoryActivity.class, next).setup().get();
        // The host's bar: the service's title and its menu.
        assertEquals("Мобильная связь", ((FactoryActivity) screen).getToolbar().getTitle().toString());
        assertTrue(((FactoryActivity) screen).getToolbar().getMenu().findItem(R.id.action_close) != null);

        assertEquals("SIM-карты", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        ((EditText) screen.findViewById(R.id.text_contract_number)).setText("Д-1024");
        assertEquals("Д-1024", application.getContractNumber());

        // The add button orders SIM cards only, as a new row.
        screen.findViewById(R.id.button_new_service).performClick();
        Intent order = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.evrevex.mobileagent.ui.DeviceConfigureActivity", order.getComponent().getClassName());
        assertEquals("newItem", order.getStringExtra("itemTag"));
        assertTrue(order.getBooleanExtra("onlySim", false));
        TariffSim tariff = new TariffSim();
        tariff.setId("t-1");
        tariff.setCost(30000L);
        OrderDevice sim = new OrderDevice();
        sim.setName("Тариф Смарт");
        sim.setTariff(tariff);
        sim.setCount(2);
        shadowOf(screen).receiveResult(order, Activity.RESULT_OK,
                new Intent().putExtra("device", (android.os.Parcelable) sim).putExtra("itemTag", "newItem"));

        assertEquals(1, application.getGsm().getChooseDevices().size());
        LinearLayout devices = screen.findViewById(R.id.devices);
        assertEquals(1, devices.getChildCount());
        assertEquals("Тариф Смарт", ((ItemViewField2) devices.getChildAt(0)).textView.getText().toString());
        assertEquals("2 шт.", ((ItemViewField2) devices.getChildAt(0)).secondaryTextView.getText().toString());
        String total = ((TextView) screen.findViewById(R.id.total)).getText().toString();
        assertTrue(total, total.contains("2") && total.contains("600"));

        // The row's delete takes the SIM cards out of the application again.
        ((ItemViewField2) devices.getChildAt(0)).deleteButton.performClick();
        assertTrue(application.getGsm().getChooseDevices().isEmpty());
        assertEquals(0, devices.getChildCount());
    }

    /** A convergent offer's tariff row asks for the client type; an existing client is found by the mobile number. */
    @Test
    public void anExistingMobileClientIsFoundByTheNumberForTheConvergentOffer() {
        NewApplication application = SmartHouseServiceTest.drawUpWith(ServiceType.GSM);
        application.getBundle().setPackageOffer(new PackageOffer());

        Activity screen = openGsmScreen();
        assertEquals("Конвергентное предложение", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        screen.findViewById(R.id.converged_tariff).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MvnoClientTypeFragment.class.getName(), next.getStringExtra("class_name"));
        Activity types = Robolectric.buildActivity(FactoryActivity.class, next).setup().get();
        assertTrue(((FactoryActivity) types).getToolbar().getMenu().findItem(R.id.action_reset) != null);

        // Once the application is shown, the number field waits for the existing client's choice.
        PersonalDataTest.await(() -> types.findViewById(R.id.phoneInput).getVisibility() != View.VISIBLE ? types : null);
        ((RadioButton) types.findViewById(R.id.existingClientRadio)).performClick();
        assertEquals(ClientData.Type.EXISTING, application.getClientData().getType());
        MaskedEditText phone = types.findViewById(R.id.phoneInput);
        phone.setTextInMask("161234567");
        types.findViewById(R.id.searchClientButton).performClick();

        TextView info = PersonalDataTest.await(() -> {
            TextView text = types.findViewById(R.id.infoText);
            return text.getText().toString().contains("Сидоров") ? text : null;
        });
        assertTrue(info.getText().toString(), info.getText().toString().contains("4510 123456"));
        assertEquals("9161234567", application.getClientData().getPhone());
        assertTrue(application.getClientData().isPackAvailable());

        // An unknown number leaves no client and says there is no data.
        phone.setTextInMask("160000000");
        types.findViewById(R.id.searchClientButton).performClick();
        TextView message = PersonalDataTest.await(() -> {
            TextView text = types.findViewById(R.id.errorText);
            return "Данных не найдено".equals(text.getText().toString()) ? text : null;
        });
        assertEquals(View.GONE, types.findViewById(R.id.clientInfoContainer).getVisibility());
        assertEquals(null, application.getClientData().getClientInfo());
    }

    /** A row's SIM cards ordered again replace that row; an account that holds fixed-line services takes no SIM cards here. */
    @Test
    public void anEditedRowIsReplacedInPlaceAndAFixedLineAccountGetsTheWarning() {
        NewApplication application = SmartHouseServiceTest.drawUpWith(ServiceType.GSM);
        OrderDevice first = new OrderDevice();
        first.setName("Тариф Базовый");
        OrderDevice second = new OrderDevice();
        second.setName("Тариф Семейный");
        application.getGsm().getChooseDevices().add(first);
        application.getGsm().getChooseDevices().add(second);

        Activity screen = openGsmScreen();
        LinearLayout devices = screen.findViewById(R.id.devices);
        devices.getChildAt(0).performClick();
        Intent order = shadowOf(screen).getNextStartedActivity();
        assertEquals("0", order.getStringExtra("itemTag"));
        OrderDevice replaced = new OrderDevice();
        replaced.setName("Тариф Смарт");
        shadowOf(screen).receiveResult(order, Activity.RESULT_OK,
                new Intent().putExtra("device", (android.os.Parcelable) replaced).putExtra("itemTag", "0"));
        assertEquals(2, application.getGsm().getChooseDevices().size());
        assertEquals("Тариф Смарт", application.getGsm().getChooseDevices().get(0).getName());
        assertEquals("Тариф Семейный", application.getGsm().getChooseDevices().get(1).getName());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.button_new_service).getVisibility());

        // The application's account already holds home internet.
        application.setAccount(new Account("acc-uuid", "group-1", "770012345"));
        ServiceInfo internet = new ServiceInfo();
        internet.setAccount("770012345");
        internet.setGroupingUuid("group-1");
        internet.setServiceTypeInfo(ServiceTypeInfo.get(ServiceType.INTERNET));
        application.setExistingServices(java.util.Collections.singletonList(internet));
        AppComponentHolder.component.applicationRepositoryProvider.get().notifyListeners();
        assertEquals("На лицевом счёте уже есть услуги фиксированной связи",
                ((TextView) screen.findViewById(R.id.total)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.button_new_service).getVisibility());
    }

    /** The new application's GSM type asks for the GSM register right: a worker without it is refused. */
    @Test
    public void aWorkerWithoutTheGsmRegisterRightIsRefused() throws Exception {
        AppComponentHolder.component.userContextProvider.get().session = Backend.start().openSession("promoter");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FactoryActivity.class)
                .putExtras(ChooseNewApplicationTypeFragment.newInstance(null).getArguments());
        FactoryActivity chooser = Robolectric.buildActivity(FactoryActivity.class, intent).setup().get();
        chooser.findViewById(R.id.fragment_choose_new_application_type_fl).performClick();
        AlertDialogFragment dialog = LoginTest.await(() ->
                (AlertDialogFragment) chooser.getSupportFragmentManager().findFragmentByTag("MessageDialog"));
        assertEquals("Создание подключения GSM недоступно", dialog.getArguments().getCharSequence("message_string").toString());
        assertEquals(null, shadowOf(chooser).getNextStartedActivity());
    }

    /** The GSM screen in FactoryActivity, as the configuration tab's row opens it. */
    private static Activity openGsmScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FactoryActivity.class);
        intent.putExtra("class_name", GsmFragment.class.getName());
        return Robolectric.buildActivity(FactoryActivity.class, intent).setup().get();
    }
}
