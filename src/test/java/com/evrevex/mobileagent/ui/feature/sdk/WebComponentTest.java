package com.evrevex.mobileagent.ui.feature.sdk;

import static com.evrevex.mobileagent.ui.feature.login.LoginTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import androidx.appcompat.app.AlertDialog;
import app.AppComponentHolder;
import app.webcomponent.WebComponentParams;
import app.webcomponent2.TemplateInteractor;
import backend.Backend;
import backend.WebApi;
import bolts.Task;
import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.sdk.template.Template;
import com.evrevex.mobileagent.ui.feature.sdk.templates.TemplateRenameDialog;
import com.evrevex.mobileagent.ui.feature.sdk.web.WebComponentFragment;
import java.lang.reflect.Method;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;
import ru.rt.webcomponent.ExtensionsKt;
import ru.rt.webcomponent.WebComponentSDK;
import ru.rt.webcomponent.model.entities.Check;

/**
 * The web component screen: the SDK points the WebView at the back end's page and sends it the
 * config; the page's answers through the "Android" bridge reach the app.
 */
@RunWith(RobolectricTestRunner.class)
public class WebComponentTest {
    private Backend backend;

    @Before
    public void setUp() {
        backend = Backend.start();
        AppComponentHolder.component.userContextProvider.get().session = backend.openSession("agent");
    }

    /** Opens WebComponentFragment in WebComponentActivity, as FactoryActivity opens fragment screens. */
    private WebComponentActivity open(Long templateId) {
        Bundle args = WebComponentFragment.Companion.createArguments(null, new WebComponentParams(), 0);
        args.putSerializable("template_id", templateId);
        Intent intent = new Intent().setClassName("com.evrevex.mobileagent", WebComponentActivity.class.getName())
                .putExtras(args).putExtra("nav_type", 1);
        return Robolectric.buildActivity(WebComponentActivity.class, intent).setup().get();
    }

    /** Calls a method of the bridge object the SDK gave the page as "Android", as the page's script does. */
    public static void bridge(WebView webView, String method, String json) throws Exception {
        Object android = shadowOf(webView).getJavascriptInterface("Android");
        Method m = android.getClass().getMethod(method, String.class);
        assertTrue(m.isAnnotationPresent(android.webkit.JavascriptInterface.class));
        m.invoke(android, json);
    }

    /** The page loads from the back end, gets the config with the agent's session and reports init. */
    private WebView loadPage(WebComponentActivity activity) throws Exception {
        WebView webView = activity.findViewById(R.id.web_view);
        ShadowWebView shadow = shadowOf(webView);
        String page = await(() -> shadow.getLastLoadedUrl());
        assertEquals(backend.baseUrl() + "web-component/", page);
        shadow.getWebViewClient().onPageFinished(webView, page);
        String init = await(() -> shadow.getLastLoadedUrl().startsWith("javascript:init(") ? shadow.getLastLoadedUrl() : null);
        assertTrue(init, init.contains(AppComponentHolder.component.userContextProvider.get().session));
        bridge(webView, "onInitV2", "{\"status\":\"SUCCESS\"}");
        await(() -> AppComponentHolder.component.webComponentSdkProvider.get().isInitialized());
        return webView;
    }

    @Test
    public void pageLoadsAndAnswersThroughTheBridge() throws Exception {
        // The application being made is at a registered house: the page gets its address.
        com.evrevex.mobileagent.io.model.House house = new com.evrevex.mobileagent.io.model.House();
        house.orponId = "1001";
        AppComponentHolder.component.applicationRepositoryProvider.get().application.getConnectionAddress().setHouse(house);
        WebComponentActivity activity = open(null);
        WebView webView = loadPage(activity);
        String init = shadowOf(webView).getLastLoadedUrl();
        assertTrue(init, init.contains("\"address\":{\"id\":\"1001\",\"name\":\"\"}"));
        assertTrue(init, init.contains("\"codeName\":\"PRODUCTS\",\"value\":[\"SALE_EQUIPMENT\",\"PROCHIE_PROFILNYE_USLUGI\"]"));
        ShadowWebView shadow = shadowOf(webView);
        WebComponentSDK sdk = AppComponentHolder.component.webComponentSdkProvider.get();
        assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());

        // The order steps ask the page for the POC and the check.
        Task<String> poc = ExtensionsKt.exportPoc(sdk);
        assertEquals("javascript:exportPOCv2()", shadow.getLastLoadedUrl());
        bridge(webView, "onPOCv2Exported", WebApi.exportPoc(0, 2));
        assertEquals(WebApi.exportPoc(0, 2), await(() -> poc.getResult()));

        Task<Check> check = ExtensionsKt.getCheck(sdk);
        assertEquals("javascript:getCheckJSON()", shadow.getLastLoadedUrl());
        bridge(webView, "onCheckSerialized", WebApi.check(0, 2));
        Check c = await(() -> check.getResult());
        assertEquals(550f, c.getRecurringSummary(), 0.01);
        assertEquals(2990f, c.getOneTimeSummary(), 0.01);
        assertEquals(2, c.getOffers().size());

        // An export error that no request waits for is shown on the screen.
        bridge(webView, "onPOCv2ExportError", "{\"message\":\"Не выбрано ни одного предложения\"}");
        await(() -> activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text));
        assertEquals("Не выбрано ни одного предложения", ((android.widget.TextView) activity.getWindow().getDecorView()
                .findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
    }

    @Test
    public void templateOpenedInThePageIsRenamed() throws Exception {
        TemplateInteractor templates = AppComponentHolder.component.templateInteractorProvider.get();
        Task<Template> saved = templates.upload(new Template(WebApi.exportPoc(1)));
        long id = await(() -> saved.getResult()).getId();

        WebComponentActivity activity = open(id);
        WebView webView = loadPage(activity);
        // The page exports by itself (its save button): the app reads the check, then asks for a name.
        bridge(webView, "onPOCv2Exported", WebApi.exportPoc(1));
        await(() -> shadowOf(webView).getLastLoadedUrl().equals("javascript:getCheckJSON()") ? true : null);
        bridge(webView, "onCheckSerialized", WebApi.check(1));
        TemplateRenameDialog dialog = await(() -> (TemplateRenameDialog) activity.getSupportFragmentManager().getFragments()
                .stream().filter(f -> f instanceof TemplateRenameDialog).findFirst().orElse(null));
        AlertDialog alert = await(() -> (AlertDialog) dialog.getDialog());
        ((EditText) alert.findViewById(R.id.dialog_input)).setText("Office");
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        await(() -> {
            Task<Template> t = templates.getTemplate(id);
            try {
                t.waitForCompletion();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            return "Office".equals(t.getResult().getName()) ? true : null;
        });
    }
}
