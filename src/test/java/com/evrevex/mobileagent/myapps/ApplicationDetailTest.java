package com.evrevex.mobileagent.myapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.ConfirmResults;
import com.evrevex.mobileagent.io.model.ControlIndicatorInfo;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.directory.ControlIndicatorDirectory;
import com.evrevex.mobileagent.io.model.OrderProcessType;
import com.evrevex.mobileagent.io.model.OrderSaveResult;
import com.evrevex.mobileagent.newapp.SummaryTest;
import com.evrevex.mobileagent.ui.ApplicationDetailActivity;
import com.evrevex.mobileagent.ui.ApplicationDetailFragment;
import com.evrevex.mobileagent.ui.BottomSheetActivity;
import com.evrevex.mobileagent.ui.CCFactoryActivity;
import com.evrevex.mobileagent.ui.ChooseNewApplicationTypeFragment;
import com.evrevex.mobileagent.ui.FactoryActivity;
import com.evrevex.mobileagent.ui.NewApplicationActivity;
import com.evrevex.mobileagent.ui.feature.sdk.WebComponentActivity;
import com.evrevex.mobileagent.ui.feature.sdk.web.WebComponentFragment;
import com.evrevex.mobileagent.ui.feature.credit_control.CreditControlFragment;
import com.evrevex.mobileagent.ui.MainActivity;
import com.evrevex.mobileagent.ui.GuaranteeServiceTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import app.AppComponentHolder;
import app.credit.ControlIndicatorType;
import app.credit.CreditControlParams;
import app.ui.AppProperties;
import backend.Backend;
import backend.MyAppsApi;
import backend.NewAppApi;

/** My applications opens a service order's detail: the application as the server keeps it. */
@RunWith(RobolectricTestRunner.class)
public class ApplicationDetailTest {

    private long id;
    private ActivityController<ApplicationDetailActivity> detail;

    /** An application saved on the server (the summary's, at Тверская 7, flat 12), among the agent's orders. */
    @Before
    public void savedApplication() {
        AppComponentHolder.component.userContextProvider.get().session = Backend.start().openSession("agent");
        SummaryTest.drawUpApplication();
        // The application's credit-control check: not passed, with its installment limits.
        AppComponentHolder.component.applicationRepositoryProvider.get().application.setControlIndicatorInfo(new ControlIndicatorInfo(
                Map.of(), 1000000L, 500000L, null, new ControlIndicatorDirectory(3, null, "not_passed", "Не пройдены")));
        save();
    }

    /** The drawn-up application saved on the server, among the agent's orders. */
    private void save() {
        bolts.Task<OrderSaveResult> save = AppComponentHolder.component.orderInteractorProvider.get()
                .saveOrder(AppProperties.EMPTY, new ConfirmResults());
        MyApplicationsTest.until(save::isCompleted);
        id = Long.parseLong(save.getResult().id);
        MyAppsApi.contract("agent", id, 1, "Петров Пётр", "ул. Тверская", "7", "12", System.currentTimeMillis());
    }

    @After
    public void forget() {
        MyAppsApi.contracts.remove(id);
        MyAppsApi.unblocked.clear();
        MyAppsApi.exported.remove(String.valueOf(id));
        NewAppApi.SAVED.remove(id);
    }

    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(12000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 12000);
        return list;
    }

    /** Taps the application at the address in my applications (the main screen's start section); the detail screen it opens. */
    private ApplicationDetailActivity openDetail(String address) {
        return openDetail(address, () -> { });
    }

    /** The same, with what happens on the server between the list and the tap. */
    private ApplicationDetailActivity openDetail(String address, Runnable beforeTap) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MyApplicationsTest.until(() -> main.findViewById(R.id.a_fragment_list) != null
                && GuaranteeServiceTest.texts(laidOut(main.findViewById(R.id.a_fragment_list))).contains(address));
        beforeTap.run();
        GuaranteeServiceTest.click(laidOut(main.findViewById(R.id.a_fragment_list)), address);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ApplicationDetailActivity.class.getName(), intent.getComponent().getClassName());
        detail = Robolectric.buildActivity(ApplicationDetailActivity.class, intent).setup();
        return detail.get();
    }

    /** The saved application's detail, loaded. */
    private ApplicationDetailActivity openDetail() {
        ApplicationDetailActivity activity = openDetail("ул. Тверская 7, кв. 12");
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        MyApplicationsTest.until(() -> list.getAdapter().getItemCount() > 0);
        return activity;
    }

    @Test
    public void tappingAnApplicationShowsItsDetails() {
        // The same application with the subscriber's home phone.
        forget();
        SummaryTest.drawUpApplication();
        AppComponentHolder.component.applicationRepositoryProvider.get().application.getSubscriber().setHomePhone("4951234567");
        save();
        ApplicationDetailActivity detail = openDetail();
        List<String> texts = GuaranteeServiceTest.texts(laidOut(detail.findViewById(R.id.recycler_view)));
        String all = String.join("|", texts);
        assertTrue(all, all.contains("Петров Пётр"));
        assertTrue(all, all.contains("Тверская"));
        assertTrue(all, all.contains("Другой телефон: 4951234567"));
        assertEquals(String.valueOf(id), detail.getSupportActionBar().getTitle().toString());

        // Leaving the detail unblocks the order on the server.
        detail.onBackPressed();
        this.detail.pause().stop().destroy();
        MyApplicationsTest.until(() -> MyAppsApi.unblocked.contains(String.valueOf(id)));
        assertTrue(MyAppsApi.unblocked.contains(String.valueOf(id)));
    }

    @Test
    public void aListedOrderOpensToItsDetail() {
        // A seeded order of my applications: the server's detail of it.
        ApplicationDetailActivity detail = openDetail("ул. Ленина 5, кв. 12");
        RecyclerView list = detail.findViewById(R.id.recycler_view);
        MyApplicationsTest.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        String all = String.join("|", GuaranteeServiceTest.texts(laidOut(list)));
        assertTrue(all, all.contains("Иванов Иван Иванович"));
        assertTrue(all, all.contains("Ленина"));
    }

    @Test
    public void aNewApplicationAfterAnOrdersDetailStartsEmpty() {
        // A seeded order (the web component on), then the saved one (off): each detail shows its
        // order, and the drawer's fixed-line type after it opens the application with a fresh draft.
        String[][] orders = {{"ул. Ленина 5, кв. 12", "Иванов Иван Иванович", WebComponentActivity.class.getName()},
                {"ул. Тверская 7, кв. 12", "Петров Пётр", NewApplicationActivity.class.getName()}};
        for (String[] order : orders) {
            RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit()
                    .putBoolean("pref_web_component", order[2].equals(WebComponentActivity.class.getName())).commit();
            RecyclerView list = openDetail(order[0]).findViewById(R.id.recycler_view);
            MyApplicationsTest.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
            assertTrue(String.join("|", GuaranteeServiceTest.texts(laidOut(list))).contains(order[1]));
            detail.get().onBackPressed();
            detail.pause().stop().destroy();

            Intent intent = new Intent(RuntimeEnvironment.getApplication(), FactoryActivity.class)
                    .putExtras(ChooseNewApplicationTypeFragment.newInstance(null).getArguments());
            Activity chooser = Robolectric.buildActivity(FactoryActivity.class, intent).setup().get();
            chooser.findViewById(R.id.fragment_choose_new_application_type_tv).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(order[2], shadowOf(chooser).getNextStartedActivity().getComponent().getClassName());
            NewApplication draft = AppComponentHolder.component.applicationRepositoryProvider.get().application;
            assertNull(draft.getId());
            assertNull(draft.getConnectionAddress().getHouse());
            assertEquals("true", draft.getParamByKey("lyra_delivery").getValue());
        }
    }

    @Test
    public void anApplicationTheServerCannotFindShowsTheLoadError() {
        // An order gone from the server once listed; the server's refusal is no app message, so the
        // screen's own text stands for it.
        MyAppsApi.Contract order = MyAppsApi.contracts.get(9001L);
        try {
            ApplicationDetailActivity detail = openDetail("ул. Ленина 5, кв. 12", () -> MyAppsApi.contracts.remove(9001L));
            View error = detail.findViewById(R.id.error);
            MyApplicationsTest.until(() -> error.getVisibility() == View.VISIBLE);
            assertEquals(detail.getString(R.string.error_load_application), ((TextView) error).getText().toString());
        } finally {
            MyAppsApi.contracts.put(9001L, order);
        }
    }

    @Test
    public void theCallActionDialsTheSubscribersPhone() {
        ApplicationDetailActivity detail = openDetail();
        // The subscriber has one phone: the call goes straight to it, in the +7 form.
        assertTrue(shadowOf(detail).clickMenuItem(R.id.action_call));
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("+79167654321", dial.getData().getSchemeSpecificPart());
    }

    @Test
    public void theCreditControlRowOpensItsSheet() {
        ApplicationDetailActivity detail = openDetail();
        RecyclerView list = laidOut(detail.findViewById(R.id.recycler_view));
        assertTrue(GuaranteeServiceTest.texts(list).toString(), GuaranteeServiceTest.texts(list).contains("Не пройдены"));
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildViewHolder(list.getChildAt(i)).getItemViewType() == 11) {
                list.getChildAt(i).findViewById(R.id.cardView).performClick();
            }
        }
        Intent sheet = shadowOf(detail).getNextStartedActivity();
        assertEquals(BottomSheetActivity.class.getName(), sheet.getComponent().getClassName());
        assertEquals(CreditControlFragment.class.getName(), sheet.getStringExtra("class_name"));
        assertEquals(ControlIndicatorType.ORDER, sheet.getSerializableExtra("config"));
        assertEquals(500000L, (long) ((CreditControlParams) sheet.getSerializableExtra("params")).info.getAllowInstallmentSum());
    }

    @Test
    public void aPotentialDemandIsExportedToTheMrf() {
        // The same application saved as a potential demand.
        forget();
        SummaryTest.drawUpApplication();
        AppComponentHolder.component.applicationRepositoryProvider.get().application.setOrderProcessType(OrderProcessType.POTENTIAL);
        save();
        ApplicationDetailActivity detail = openDetail();
        RecyclerView list = laidOut(detail.findViewById(R.id.recycler_view));
        for (int i = 0; i < list.getChildCount(); i++) {
            if (GuaranteeServiceTest.texts(list.getChildAt(i)).contains("Пересчитать цены")) {
                list.getChildAt(i).findViewById(android.R.id.button1).performClick();
            }
        }
        MyApplicationsTest.until(() -> MyAppsApi.exported.contains(String.valueOf(id))
                && !GuaranteeServiceTest.texts(laidOut(list)).contains("Пересчитать цены"));
        // Loaded again, the exported order offers no export.
        assertTrue(MyAppsApi.exported.contains(String.valueOf(id)));
        assertTrue(GuaranteeServiceTest.texts(list).contains("ПЕРСОНАЛЬНЫЕ ДАННЫЕ"));
        assertTrue(!GuaranteeServiceTest.texts(list).contains("Пересчитать цены"));
    }

    @Test
    public void aWebComponentOrdersRowOpensItsChat() {
        // The order as the web component saves it.
        NewAppApi.SAVED.get(id).getAsJsonObject("commonInfo").addProperty("isWebComponent", true);
        ApplicationDetailActivity detail = openDetail();
        RecyclerView list = laidOut(detail.findViewById(R.id.recycler_view));
        // The web component's order shows no services, devices, check or payments.
        assertTrue(!GuaranteeServiceTest.texts(list).contains("ПЛАТЕЖИ"));
        GuaranteeServiceTest.click(list, detail.getString(R.string.order_action_webcomponent_callback));
        Intent chat = shadowOf(detail).getNextStartedActivity();
        assertEquals(CCFactoryActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(WebComponentFragment.class.getName(), chat.getStringExtra("class_name"));
        assertEquals(String.valueOf(id), chat.getStringExtra("application_id"));
        assertEquals("Чат", chat.getStringExtra(Intent.EXTRA_TITLE));
    }

    @Test
    public void closingTheApplicationCancelsItOnTheServer() {
        ApplicationDetailActivity detail = openDetail();
        ApplicationDetailFragment fragment = (ApplicationDetailFragment) detail.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The list's cancel action (an action row's code 1; this version's details list makes none).
        fragment.adapter.callbacks.onCancel();
        MyApplicationsTest.until(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Заявка будет отменена. Продолжить?", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        MyApplicationsTest.until(() -> ShadowDialog.getLatestDialog() != ask && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("Отменена", MyAppsApi.contracts.get(id).stateName);
        // The answer's dialog leads back to my applications.
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MyApplicationsTest.until(detail::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }
}
