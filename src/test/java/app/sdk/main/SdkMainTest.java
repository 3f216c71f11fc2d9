package app.sdk.main;

import static com.evrevex.mobileagent.ui.GuaranteeServiceTest.click;
import static com.evrevex.mobileagent.ui.GuaranteeServiceTest.texts;
import static com.evrevex.mobileagent.ui.feature.login.LoginTest.await;
import static com.evrevex.mobileagent.ui.feature.sdk.WebComponentTest.bridge;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import app.AppComponentHolder;
import backend.Backend;
import app.ui.installation.InstallationIntervalsFragment;
import backend.NewAppApi;
import backend.WebApi;
import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.City;
import com.evrevex.mobileagent.io.model.House;
import com.evrevex.mobileagent.io.model.InstallationInfo;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.ServiceInternet;
import com.evrevex.mobileagent.io.model.ServiceTypeInfo;
import com.evrevex.mobileagent.io.model.Street;
import com.evrevex.mobileagent.io.model.directory.OperatorConnect;
import com.evrevex.mobileagent.ui.ChooseNewApplicationTypeFragment;
import com.evrevex.mobileagent.ui.FactoryActivity;
import com.evrevex.mobileagent.io.model.sdk.template.Template;
import com.evrevex.mobileagent.ui.feature.sdk.WebComponentActivity;
import com.evrevex.mobileagent.ui.feature.sdk.templates.TemplateRenameDialog;
import com.evrevex.mobileagent.ui.feature.sdk.templates.TemplatesFragment;
import com.evrevex.mobileagent.ui.feature.sdk.web.WebComponentFragment;
import com.evrevex.mobileagent.ui.feature.services.connectionaddress.ConnectionAddressFragment;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The SDK main screen (SdkMainFragment / MainPresenter): the steps of a web-component application,
 * opened as the drawer's fixed-line type opens it with the web component on.
 */
// A tall screen, so that every row of the list is laid out.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class SdkMainTest {
    private Backend backend;

    /** The screens opened by a test; they leave the event bus after it, as they do when they close. */
    private static final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    @After
    public void tearDown() {
        opened.forEach(c -> c.pause().stop().destroy());
        opened.clear();
    }

    @Before
    public void setUp() {
        backend = Backend.start();
        AppComponentHolder.component.userContextProvider.get().session = backend.openSession("agent");
    }

    /** The drawer's fixed-line type: the application is reset and the web component's activity started. */
    private static Intent chooseFixedLine() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FactoryActivity.class)
                .putExtras(ChooseNewApplicationTypeFragment.newInstance(null).getArguments());
        Activity activity = start(FactoryActivity.class, intent);
        activity.findViewById(R.id.fragment_choose_new_application_type_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.recycler_view);
    }

    @Test
    public void newApplicationShowsItsStepsAndOpensTheAddress() throws Exception {
        Intent next = chooseFixedLine();
        assertEquals(WebComponentActivity.class.getName(), next.getComponent().getClassName());
        Activity activity = start(WebComponentActivity.class, next);

        // A fresh application: the three steps, no action until they are done.
        RecyclerView list = list(activity);
        List<String> rows = await(() -> list.getChildCount() == 3 ? texts(list) : null);
        assertEquals(Arrays.asList("Адрес подключения", "Данные абонента", "Выбор услуг"), rows);
        assertFalse(list.getChildAt(1).isEnabled());

        click(list, "Адрес подключения");
        Intent address = shadowOf(activity).getNextStartedActivity();
        assertEquals(FactoryActivity.class.getName(), address.getComponent().getClassName());
        assertEquals(ConnectionAddressFragment.class.getName(), address.getStringExtra("class_name"));
    }

    /**
     * An application whose three steps are done, at the house of the ORPON id given, on the SDK
     * main screen: its action rows are shown.
     */
    private static WebComponentActivity openFilled(String orponId) throws Exception {
        Intent next = chooseFixedLine();
        NewApplication application = AppComponentHolder.component.applicationRepositoryProvider.get().application;
        Gson gson = new Gson();
        application.getConnectionAddress().setRegion(gson.fromJson("{\"kladrId\":\"7700000000000\",\"useMvk\":[1,5]}", Region.class));
        application.getConnectionAddress().setCity(new City());
        application.getConnectionAddress().setStreet(new Street());
        House house = new House();
        house.orponId = orponId;
        application.getConnectionAddress().setHouse(house);
        application.getConnectionAddress().setFlat("5");
        application.getSubscriber().setLastName("Иванов");
        application.getSubscriber().setFirstName("Иван");
        application.getSubscriber().setPhone("9001234567");
        application.setServices(new ArrayList<>(Arrays.asList(new ServiceInternet(new ServiceTypeInfo("internet", 1, 1, 1, false, null, OperatorConnect.OperatorType.RTK)))));
        WebComponentActivity activity = start(WebComponentActivity.class, next);
        await(() -> texts(list(activity)).contains("Услуги") ? true : null);
        return activity;
    }

    /** The page shown on top of the main screen loads and reports init. */
    private static WebView loadPage(WebComponentActivity activity) throws Exception {
        WebComponentFragment web = await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container)
                instanceof WebComponentFragment && !activity.getSupportFragmentManager().findFragmentById(R.id.container).isHidden()
                ? (WebComponentFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container) : null);
        WebView webView = await(() -> web.getView() == null ? null : (WebView) web.getView().findViewById(R.id.web_view));
        String page = await(() -> shadowOf(webView).getLastLoadedUrl());
        shadowOf(webView).getWebViewClient().onPageFinished(webView, page);
        await(() -> shadowOf(webView).getLastLoadedUrl().startsWith("javascript:init(") ? true : null);
        bridge(webView, "onInitV2", "{\"status\":\"SUCCESS\"}");
        return webView;
    }

    /** The agent opens the page from its row, the page loads, and the agent goes back to the main screen. */
    private static WebView openAndClosePage(WebComponentActivity activity) throws Exception {
        click(list(activity), "Услуги");
        WebView webView = loadPage(activity);
        activity.onBackPressed();
        return webView;
    }

    @Test
    public void closedPageReservesTheInstallationOfItsServices() throws Exception {
        WebComponentActivity activity = openFilled("1001");
        RecyclerView list = list(activity);
        assertFalse(texts(list).contains("Интервал установки"));
        WebView webView = openAndClosePage(activity);

        // The page closed: the page's POC is asked for, parsed and checked against the settings.
        await(() -> "javascript:exportPOCv2()".equals(shadowOf(webView).getLastLoadedUrl()) ? true : null);
        bridge(webView, "onPOCv2Exported", WebApi.exportPoc(0, 1));
        await(() -> texts(list).contains("Интервал установки") ? true : null);
        NewApplication application = AppComponentHolder.component.applicationRepositoryProvider.get().application;
        InstallationInfo info = application.getInstallationInfo();
        assertTrue(info.isReserveAvailable());
        assertEquals(2, info.getPocInfo().getSvcList().size());

        // The interval row opens the intervals of the address (the row for none, then the first day's header and
        // intervals); the first one picked is reserved.
        click(list, "Интервал установки");
        RecyclerView intervals = await(() -> {
            View shown = activity.getSupportFragmentManager().findFragmentById(R.id.container).getView();
            RecyclerView rows = shown == null ? null : shown.findViewById(R.id.recycler_view);
            return rows != null && rows.getChildCount() > 2 ? rows : null;
        });
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof InstallationIntervalsFragment);
        int reserved = NewAppApi.RESERVES.size();
        intervals.getChildAt(2).performClick();
        await(() -> application.getInstAgreeInterval() != null ? true : null);
        assertEquals(reserved + 1, NewAppApi.RESERVES.size());
    }

    @Test
    public void addressWithoutAutomaticProcessingOffersADateWithoutReserve() throws Exception {
        WebComponentActivity activity = openFilled("1003");
        WebView webView = openAndClosePage(activity);

        // The address check refuses before the page is asked for its POC: a date without reserve.
        RecyclerView list = list(activity);
        await(() -> texts(list).contains("Дата установки без бронирования") ? true : null);
        assertFalse(texts(list).contains("Интервал установки"));
        assertFalse(shadowOf(webView).getLastLoadedUrl().contains("exportPOCv2"));
        assertFalse(AppComponentHolder.component.applicationRepositoryProvider.get().application.getInstallationInfo().isReserveAvailable());
    }

    @Test
    public void pageSavedAsTemplateOpensFromTheListWithItsOffers() throws Exception {
        WebComponentActivity activity = openFilled("1003");
        click(list(activity), "Услуги");
        WebView page = loadPage(activity);

        // The page exports by itself (its save button): the check is read, the template saved,
        // and its name asked, starting empty.
        bridge(page, "onPOCv2Exported", WebApi.exportPoc(1, 2));
        await(() -> "javascript:getCheckJSON()".equals(shadowOf(page).getLastLoadedUrl()) ? true : null);
        bridge(page, "onCheckSerialized", WebApi.check(1, 2));
        TemplateRenameDialog dialog = await(() -> (TemplateRenameDialog) activity.getSupportFragmentManager().getFragments()
                .stream().filter(f -> f instanceof TemplateRenameDialog).findFirst().orElse(null));
        AlertDialog alert = await(() -> (AlertDialog) dialog.getDialog());
        EditText name = alert.findViewById(R.id.dialog_input);
        assertEquals("", name.getText().toString());
        name.setText("Дача");
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "Дача".equals(String.valueOf(activity.getSupportActionBar().getTitle())) ? true : null);

        // Back on the main screen, the templates list shows it; a tap closes the list and opens
        // the page with the template, whose offers its init config carries.
        activity.onBackPressed();
        click(list(activity), "Шаблоны");
        RecyclerView templates = await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container)
                instanceof TemplatesFragment ? list(activity) : null);
        await(() -> texts(templates).contains("Дача") ? true : null);
        click(templates, "Дача");
        WebView opened = loadPage(activity);
        assertFalse(activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof TemplatesFragment));
        String init = shadowOf(opened).getLastLoadedUrl();
        assertTrue(init, init.contains("\"productOfferCfg\":[" + WebApi.exportPoc(1, 2) + "]"));
        Template saved = ((WebComponentFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container)).getPresenter().getTemplate();
        assertEquals("Дача", saved.getName());
        assertEquals(32000L, (long) saved.getFee());
    }

    @Test
    public void createApplicationSavesTheOrder() throws Exception {
        WebComponentActivity activity = openFilled("1001");
        int saved = NewAppApi.SAVED.size();
        click(list(activity), "Создать заявку");
        AlertDialog confirm = await(() -> (AlertDialog) ShadowDialog.getLatestDialog());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        await(() -> NewAppApi.SAVED.size() == saved + 1 ? true : null);
        AlertDialog done = await(() -> ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog() instanceof AlertDialog
                ? (AlertDialog) ShadowDialog.getLatestDialog() : null);
        assertTrue(texts(done.getWindow().getDecorView()).contains("Заявка сохранена успешно"));
        NewAppApi.SAVED.remove(java.util.Collections.max(NewAppApi.SAVED.keySet()));
    }
}
