package com.evrevex.mobileagent.newapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.ServiceIptv;
import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.myapps.MyApplicationsTest;
import com.evrevex.mobileagent.ui.ChooseNewApplicationTypeFragment;
import com.evrevex.mobileagent.ui.ConnectionAddressTest;
import com.evrevex.mobileagent.ui.feature.services.serviceschoose.ServicesChooseTest;
import com.evrevex.mobileagent.ui.FactoryActivity;
import com.evrevex.mobileagent.ui.GuaranteeServiceTest;
import com.evrevex.mobileagent.ui.NewApplicationActivity;
import com.evrevex.mobileagent.ui.feature.config.ConfigRootFragment;
import com.evrevex.mobileagent.ui.feature.login.LoginTest;
import com.evrevex.mobileagent.ui.feature.search.SearchActivity;
import com.evrevex.mobileagent.ui.feature.subscriber.SubscriberRootFragment;
import com.evrevex.mobileagent.ui.feature.summary.SummaryFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.AppComponentHolder;
import backend.Backend;
import backend.NewAppApi;

/**
 * A new fixed-line application from the start: logged in, the type chosen, the address, internet,
 * TV and phone with their tariffs and options, "Далее" through the tabs, the summary, the save, and
 * the order in "Мои заявки".
 */
@RunWith(RobolectricTestRunner.class)
public class FixedLineApplicationTest {

    @Test
    public void anApplicationDrawnUpFromTheStartIsSavedAndListed() throws Exception {
        Backend.start();
        Activity login = LoginTest.submit("agent", "agent", false, false);
        LoginTest.await(() -> LoginTest.started(login, LoginTest.MAIN));
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit()
                .putBoolean("pref_web_component", false).commit();
        Intent typeChoice = new Intent(RuntimeEnvironment.getApplication(), FactoryActivity.class)
                .putExtras(ChooseNewApplicationTypeFragment.newInstance(null).getArguments());
        Activity chooser = Robolectric.buildActivity(FactoryActivity.class, typeChoice).setup().get();
        chooser.findViewById(R.id.fragment_choose_new_application_type_tv).performClick();
        Intent next = LoginTest.await(() -> shadowOf(chooser).getNextStartedActivity());
        NewApplication application = AppComponentHolder.component.applicationRepositoryProvider.get().application;
        NewApplicationActivity host = Robolectric.buildActivity(NewApplicationActivity.class, next).setup().get();

        // The address: Москва, Тверская 7, flat 12.
        host.findViewById(R.id.fragment_services_root_connection_address).performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        Activity address = Robolectric.buildActivity(FactoryActivity.class, opened).setup().get();
        ConnectionAddressTest.pickAddress(address);
        shadowOf(address).clickMenuItem(R.id.itemInstallAddress);
        shadowOf(host).receiveResult(opened, shadowOf(address).getResultCode(), shadowOf(address).getResultIntent());

        // The services: internet, TV and phone, picked in the services choice.
        Activity services = ServicesChooseTest.openServicesChoice(host);
        RecyclerView list = services.findViewById(R.id.content_list);
        for (String title : new String[] {"Домашний интернет", "Интерактивное ТВ", "Домашний телефон"}) {
            LoginTest.await(() -> row(list, title)).performClick();
        }
        LoginTest.await(() -> application.hasService(ServiceType.PSTN) && application.hasService(ServiceType.IPTV));
        close(host, services);

        host.findViewById(R.id.fragment_services_root_button).performClick();
        LoginTest.await(() -> host.viewPager.getCurrentItem() == 1);
        Fragment config = host.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ConfigRootFragment).findFirst().get();
        RecyclerView configList = config.requireView().findViewById(R.id.list);

        // Internet: the larger tariff, kept with its technology, and the static IP.
        Activity internet = open(config, configList, "Домашний интернет");
        pickTariff(internet, internet.findViewById(R.id.tariff_view), "Домашний интернет Максимальный");
        LoginTest.await(() -> application.getInternet().getTariff() != null && application.getInternet().getTechnology().getId() == 11);
        Activity options = open(internet, internet.findViewById(R.id.options_view));
        LoginTest.await(() -> row(options.findViewById(android.R.id.list), "Статический IP-адрес")).findViewById(R.id.item_switch).performClick();
        options.finish();
        close(host, internet);

        // TV: a tariff and its "Кино" package; its subscription and extra service are offered.
        Activity tv = open(config, configList, "Интерактивное ТВ");
        pickTariff(tv, tv.findViewById(R.id.item_tariff), "Интерактивное ТВ Базовый");
        ServiceIptv iptv = (ServiceIptv) application.getService(ServiceType.IPTV);
        LoginTest.await(() -> iptv.getTariff() != null && iptv.getTechnology().getId() == 12);
        Activity packages = open(tv, tv.findViewById(R.id.item_packages));
        LoginTest.await(() -> row(packages.findViewById(android.R.id.list), "Кино")).findViewById(R.id.switch_enabled).performClick();
        packages.finish();
        LoginTest.await(() -> row(open(tv, tv.findViewById(R.id.item_subscriptions)).findViewById(android.R.id.list), "Кино по подписке"));
        LoginTest.await(() -> row(open(tv, tv.findViewById(R.id.item_extra_services)).findViewById(android.R.id.list), "Кинотеатр"));
        close(host, tv);

        // Phone: a tariff and the caller id.
        Activity phone = open(config, configList, "Домашний телефон");
        pickTariff(phone, phone.findViewById(R.id.tariff_view), "Домашний телефон Базовый");
        LoginTest.await(() -> application.getPstn().getTariff() != null && application.getPstn().getTechnology().getId() == 13);
        Activity phoneOptions = open(phone, phone.findViewById(R.id.options_view));
        LoginTest.await(() -> row(phoneOptions.findViewById(android.R.id.list), "Определитель номера")).findViewById(R.id.switch_view).performClick();
        phoneOptions.finish();
        close(host, phone);

        // The connection time: the date row, the list's last, then "Далее" to the subscriber and on to the summary.
        layout(configList);
        configList.getChildAt(configList.getChildCount() - 1).performClick();
        Activity date = Robolectric.buildActivity(FactoryActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        date.findViewById(R.id.endTime).performClick();
        AlertDialog hours = LoginTest.await(() -> (AlertDialog) ShadowDialog.getLatestDialog());
        hours.getListView().performItemClick(hours.getListView().getChildAt(1), 1, 1);
        hours.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LoginTest.await(() -> application.getWishTimeEnd() != null);
        close(host, date);
        config.requireView().findViewById(R.id.bsubmit).performClick();
        LoginTest.await(() -> host.viewPager.getCurrentItem() == 2);

        // The subscriber, typed on the contact screen that the subscriber tab's contact row opens.
        Fragment subscriber = host.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SubscriberRootFragment).findFirst().get();
        LoginTest.await(() -> row(subscriber.requireView().findViewById(R.id.recyclerview), 1)).performClick();
        Activity contact = Robolectric.buildActivity(FactoryActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        LoginTest.await(() -> contact.findViewById(R.id.contact_phone).isEnabled());
        ((EditText) contact.findViewById(R.id.contact_last_name)).setText("Петров");
        ((EditText) contact.findViewById(R.id.contact_first_name)).setText("Пётр");
        ((EditText) contact.findViewById(R.id.contact_phone)).setText("+7 916 765-43-21");
        shadowOf(contact).clickMenuItem(R.id.save_action);
        close(host, contact);

        host.findViewById(R.id.button_continue).performClick();
        LoginTest.await(() -> host.viewPager.getCurrentItem() == 3);

        // The summary, then the save.
        Fragment summary = host.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SummaryFragment).findFirst().get();
        RecyclerView summaryList = summary.requireView().findViewById(R.id.list);
        String shown = LoginTest.await(() -> {
            layout(summaryList);
            String t = String.join("|", GuaranteeServiceTest.texts(summaryList));
            return t.contains("Получатель: Петров Пётр") ? t : null;
        });
        for (String part : new String[] {"Адрес: г. Москва, Тверская, д. 7, кв. 12", "Получатель: Петров Пётр", "Время: 12:00-15:00",
                "Тариф: Домашний интернет Максимальный", "Опции тарифа: Статический IP-адрес", "Пакеты каналов: Базовый, Кино",
                "Опции тарифа: Местная связь, Определитель номера", "ОБОРУДОВАНИЕ", "Ежемесячно: 399 р./мес."}) {
            assertTrue(shown, shown.contains(part));
        }
        summary.requireView().findViewById(R.id.button_submit).performClick();
        android.app.Dialog dialog = LoginTest.await(() -> ShadowDialog.getLatestDialog() != null
                && !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog) ? ShadowDialog.getLatestDialog() : null);
        String text = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        long id = Long.parseLong(text.substring(text.lastIndexOf(' ') + 1));
        dialog.dismiss();
        // The back end holds the three services with their technologies, tariffs' versions and options.
        java.util.Set<String> products = new java.util.TreeSet<>();
        for (com.google.gson.JsonElement product : NewAppApi.SAVED.get(id).getAsJsonObject("order").getAsJsonArray("products")) {
            com.google.gson.JsonObject p = product.getAsJsonObject();
            java.util.Set<String> names = new java.util.TreeSet<>();
            p.getAsJsonArray("options").forEach(o -> names.add(o.getAsJsonObject().get("optionName").getAsString()));
            products.add(p.get("serviceId") + "/" + p.get("techId") + "/" + p.get("productTarId") + " " + names);
        }
        assertEquals("[1/11/101 [ip, speed], 2/13/100 [cid, local], 5/12/100 [p1, p2]]", products.toString());

        // "Мои заявки" lists the saved order.
        try {
            FactoryActivity myApplications = MyApplicationsTest.open();
            LoginTest.await(() -> MyApplicationsTest.addresses(myApplications).contains("Тверская 7, кв. 12"));
        } finally {
            NewAppApi.SAVED.remove(id);
        }
    }

    /** Taps the tariff row of a service's screen, picks the tariff of the title in the list it opens and hands it back. */
    static void pickTariff(Activity screen, View tariffRow, String title) throws Exception {
        tariffRow.performClick();
        Intent search = shadowOf(screen).getNextStartedActivity();
        Activity tariffs = Robolectric.buildActivity(SearchActivity.class, search).setup().get();
        LoginTest.await(() -> row(tariffs.findViewById(R.id.recycler_view), title)).performClick();
        shadowOf(screen).receiveResult(search, shadowOf(tariffs).getResultCode(), shadowOf(tariffs).getResultIntent());
    }

    /**
     * Closes a screen that a tab opened for a result and hands the result back with the request's
     * code, as Android does: the tabs' results come back in the order asked for.
     */
    static void close(NewApplicationActivity host, Activity screen) {
        screen.finish();
        ShadowActivity.IntentForResult asked;
        do {
            asked = shadowOf(host).getNextStartedActivityForResult();
        } while (!String.valueOf(asked.intent.getExtras()).equals(String.valueOf(screen.getIntent().getExtras())));
        host.onActivityResult(asked.requestCode, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    static void layout(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    /** Taps a row of a screen and opens the screen that it starts. */
    static Activity open(Activity screen, View row) {
        row.performClick();
        return Robolectric.buildActivity(FactoryActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
    }

    /** Taps the configuration tab's row of a service and opens the screen that it starts. */
    static Activity open(Fragment config, RecyclerView list, String title) throws Exception {
        LoginTest.await(() -> row(list, title)).performClick();
        Intent screen = LoginTest.await(() -> shadowOf(config.requireActivity()).getNextStartedActivity());
        return Robolectric.buildActivity(FactoryActivity.class, screen).setup().get();
    }

    static View row(android.view.ViewGroup list, int position) {
        layout(list);
        return list.getChildAt(position);
    }

    static View row(android.view.ViewGroup list, String title) {
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(android.R.id.text1);
            if (text != null && title.contentEquals(text.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
