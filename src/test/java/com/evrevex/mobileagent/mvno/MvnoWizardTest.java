package com.evrevex.mobileagent.mvno;

import static com.evrevex.mobileagent.ui.feature.login.LoginTest.await;
import static com.evrevex.mobileagent.ui.feature.login.LoginTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.io.model.Address;
import com.evrevex.mobileagent.io.model.City;
import com.evrevex.mobileagent.io.model.Gender;
import com.evrevex.mobileagent.io.model.House;
import com.evrevex.mobileagent.io.model.NumberType;
import com.evrevex.mobileagent.io.model.Street;
import com.evrevex.mobileagent.io.model.mvno.SimCardInfo;
import com.evrevex.mobileagent.io.model.mvno.SubscriberData;
import com.evrevex.mobileagent.ui.feature.mvno.application.config.sim.SimCardFragment;
import com.evrevex.mobileagent.ui.feature.mvno.application.subscriber.SubscriberRootFragment;
import androidx.fragment.app.Fragment;
import com.evrevex.mobileagent.ui.widget.ItemView;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import backend.MvnoApi;
import app.application.logic.RepositoryHolder;
import app.messages2.BaseMessage;
import com.evrevex.mobileagent.io.model.mvno.SimCard;
import android.view.ViewGroup;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.mvno.Application;
import com.evrevex.mobileagent.ui.ChooseNewApplicationTypeFragment;
import com.evrevex.mobileagent.ui.FactoryActivity;
import com.evrevex.mobileagent.ui.feature.mvno.application.NewApplicationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.AppComponentHolder;
import app.navigation.FragmentNavigator;
import backend.Backend;

/**
 * The MVNO application wizard, opened from the new application's GSM type: a new client's SIM
 * application goes through the wizard's tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class MvnoWizardTest {

    @Before
    public void setUp() {
        AppComponentHolder.component.userContextProvider.get().session = Backend.start().openSession("agent");
        AppComponentHolder.component.mvnoApplicationRepositoryProvider.get().currentApplication = new Application();
    }

    static NewApplicationActivity openFromGsmType() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FactoryActivity.class)
                .putExtras(ChooseNewApplicationTypeFragment.newInstance(null).getArguments());
        FactoryActivity chooser = Robolectric.buildActivity(FactoryActivity.class, intent).setup().get();
        // The drawer's navigator runs its commands in the activity, as MainActivity has it do.
        AppComponentHolder.component.mainNavigatorProvider.get().commandBuffer.setNavigator(new FragmentNavigator(chooser));
        chooser.findViewById(R.id.fragment_choose_new_application_type_fl).performClick();
        Intent next = await(() -> started(chooser, NewApplicationActivity.class.getName()));
        return Robolectric.buildActivity(NewApplicationActivity.class, next).setup().visible().get();
    }

    @Test
    public void aNewClientsSimApplicationIsFilledSentAndListed() throws Exception {
        List<MvnoApi.Order> orders = new ArrayList<>(MvnoApi.orders);
        try {
            NewApplicationActivity wizard = openFromGsmType();
            ViewGroup tabs = wizard.tabLayout.tabStrip;
            assertEquals(4, tabs.getChildCount());
            assertFalse(tabs.getChildAt(1).isEnabled());

            // The client: a new one, in the worker's region.
            MvnoServicesRootTest.pickRegionAndMethod(wizard, "Новый клиент");
            await(() -> tabs.getChildAt(1).isEnabled());
            assertFalse(tabs.getChildAt(2).isEnabled());

            // The SIM tab takes the worker's organisation and region; a card is added on its screen.
            tabs.getChildAt(1).performClick();
            RecyclerView config = (RecyclerView) await(() -> visible(wizard, R.id.recycler_view));
            await(() -> config.getAdapter().getItemCount() == 3);
            config.measure(0, 0);
            config.layout(0, 0, 1000, 5000);
            ((ViewGroup) config.getChildAt(2)).getChildAt(0).performClick();
            Intent simIntent = shadowOf(wizard).getNextStartedActivity();
            FactoryActivity simScreen = Robolectric.buildActivity(FactoryActivity.class, simIntent).setup().get();
            SimCardFragment simCard = (SimCardFragment) simScreen.getSupportFragmentManager().getFragments().get(0);
            await(() -> simScreen.findViewById(R.id.state_content).getVisibility() == View.VISIBLE);
            MvnoSimCardScreenTest.pick(simCard, 1, new Intent().putExtra("payload", NumberType.GOLD));
            SimCardInfo sim = new SimCardInfo();
            sim.setId("s3");
            sim.setValue("79262220003");
            sim.setNumberType(NumberType.GOLD);
            sim.setTarId(1L);
            sim.setTariffDateEnd("31.12.2027");
            MvnoSimCardScreenTest.pick(simCard, 2, new Intent().putExtra("payload", (Parcelable) sim));
            ItemView cost = simScreen.findViewById(R.id.cost_view);
            await(() -> cost.getTextView().getText().length() > 0);
            shadowOf(simScreen).clickMenuItem(R.id.action_confirm);
            await(() -> tabs.getChildAt(2).isEnabled());

            // The subscriber: as the subscriber data, address and documents screens leave the
            // application (the address and documents screens are not in the build).
            Application application = AppComponentHolder.component.mvnoApplicationRepositoryProvider.get().currentApplication;
            SubscriberData subscriber = application.getSubscriberData();
            subscriber.setLastName("Орлова");
            subscriber.setFirstName("Мария");
            subscriber.setMiddleName("Игоревна");
            subscriber.setGender(Gender.FEMALE);
            subscriber.setBirthday(0L);
            subscriber.setBirthplace("Москва");
            subscriber.getPassport().setSeries("4500");
            subscriber.getPassport().setNumber("123456");
            subscriber.getPassport().setAuthority("ОВД");
            subscriber.getPassport().setIssueDate(0L);
            for (Address address : new Address[]{application.getRegistration(), application.getResidential()}) {
                address.setCountry("Россия");
                address.setRegion(MvnoServicesRootTest.moscow());
                address.setCity(new City());
                address.setStreet(new Street());
                address.setHouse(new House());
                address.setFlat("1");
                address.setPostcode("101000");
            }
            application.getDocuments().setSheets(2);
            application.getDocuments().setDescription("Паспорт");
            AppComponentHolder.component.mvnoApplicationRepositoryProvider.get().notifyListeners();
            // What the client paid, typed on the subscriber tab's paid row.
            tabs.getChildAt(2).performClick();
            View paid = await(() -> visible(wizard, R.id.item_paid));
            paid.performClick();
            Intent paidEditor = shadowOf(wizard).getNextStartedActivity();
            assertEquals("com.evrevex.mobileagent.ui.feature.common.FormElementFragment", paidEditor.getStringExtra("class_name"));
            for (Fragment fragment : wizard.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof SubscriberRootFragment) {
                    fragment.onActivityResult(SubscriberRootFragment.PAID_REQUEST_CODE, Activity.RESULT_OK, new Intent().putExtra("payload", "300"));
                }
            }
            await(() -> tabs.getChildAt(3).isEnabled());
            assertEquals(Long.valueOf(30000), application.getPaid());

            // The summary: sent; the server's check is confirmed, then the application is saved.
            tabs.getChildAt(3).performClick();
            View send = await(() -> visible(wizard, R.id.fragment_footer_button));
            send.performClick();
            AlertDialog confirm = (AlertDialog) await(() -> showing("Проверка завершена. Продолжить создание подключения?"));
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            await(() -> showing("Подключение успешно зарегистрировано"));
            MvnoApi.Order saved = MvnoApi.orders.get(0);
            assertEquals("Орлова", saved.lastName);
            assertEquals("79262220003", saved.phone);
            // Its detail shows what was saved.
            List<String> detail = MvnoSummaryTest.rows(String.valueOf(saved.id), saved.phone);
            assertTrue(detail.toString(), detail.contains("Место рождения: Москва"));
            assertTrue(detail.toString(), detail.contains("Серия и номер: 4500 123456"));
            assertTrue(detail.toString(), detail.contains("Количество листов: 2"));
            assertTrue(detail.toString(), detail.contains("Внесено: 300 р."));

            // It shows in My MVNO applications.
            FactoryActivity list = MyMvnoApplicationsScreenTest.open();
            List<String> rows = await(() -> MyMvnoApplicationsScreenTest.rows(list));
            assertTrue(rows.toString(), rows.stream().anyMatch(row -> row.startsWith("Орлова Мария")));
        } finally {
            MvnoApi.orders.clear();
            MvnoApi.orders.addAll(orders);
            MvnoApi.reserved.clear();
        }
    }

    @Test
    public void theCheckTellsANumberHeldElsewhereAndTheServerRefusesAnEmptyApplication() throws Exception {
        RepositoryHolder holder = new RepositoryHolder(AppComponentHolder.component.mvnoApplicationRepositoryProvider.get());
        Application application = new Application();
        SimCard card = new SimCard();
        card.setFederalNumber("9161234567");
        application.addSimCard(card);

        // Not yet confirmed: the check's answer (the number is in application 501) asks first.
        bolts.Task<?> checked = holder.sendApplication(bolts.Task.forResult(application), false);
        await(checked::isCompleted);
        assertTrue(checked.getError() instanceof BaseMessage);
        assertEquals("Номер 9161234567 уже есть в заявке 501\nПродолжить создание подключения?", checked.getError().getMessage());

        // Confirmed, but without a subscriber: the server's refusal comes back, nothing is saved.
        int before = MvnoApi.orders.size();
        bolts.Task<?> sent = holder.sendApplication(bolts.Task.forResult(application), true);
        await(sent::isCompleted);
        assertTrue(sent.isFaulted());
        assertEquals(before, MvnoApi.orders.size());
    }

    /** The view with the id once it is shown, else null. */
    static View visible(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view != null && view.isShown() ? view : null;
    }

    /** The dialog showing the message, else null. */
    static Dialog showing(String message) {
        ShadowLooper.idleMainLooper();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView text = dialog.findViewById(android.R.id.message);
            if (dialog.isShowing() && text != null && message.equals(text.getText().toString())) {
                return dialog;
            }
        }
        return null;
    }
}
