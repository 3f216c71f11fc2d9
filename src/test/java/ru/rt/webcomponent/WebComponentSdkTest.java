package ru.rt.webcomponent;

import static com.evrevex.mobileagent.ui.feature.login.LoginTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import app.AppComponentHolder;
import backend.Backend;
import backend.WebApi;
import bolts.Task;
import java.lang.reflect.Method;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import ru.rt.webcomponent.exception.WebComponentException;
import ru.rt.webcomponent.model.auth.Authorization;

/** The SDK's rules: calls before init fail, the page's init and export errors reach the callers. */
@RunWith(RobolectricTestRunner.class)
public class WebComponentSdkTest {
    private WebComponentSDK sdk;
    private WebView webView;

    @Before
    public void setUp() {
        Backend.start();
        sdk = AppComponentHolder.component.webComponentSdkProvider.get();
        webView = new WebView(RuntimeEnvironment.getApplication());
        sdk.init(webView, new WebViewClient());
    }

    private void page(String method, String json) throws Exception {
        Object android = shadowOf(webView).getJavascriptInterface("Android");
        Method m = android.getClass().getMethod(method, String.class);
        m.invoke(android, json);
    }

    private Task<Void> init() {
        Task<Void> init = ExtensionsKt.init(sdk, new WebComponentConfig(new Authorization("EISSD", "s1"),
                null, true, null, null, true, false, false, null, true, null, null, null, null));
        shadowOf(webView).getWebViewClient().onPageFinished(webView, shadowOf(webView).getLastLoadedUrl());
        return init;
    }

    @Test
    public void callsBeforeInitFail() throws Exception {
        Task<String> poc = ExtensionsKt.exportPoc(sdk);
        assertTrue(poc.getError() instanceof WebComponentException);
        assertEquals("MVK is not initialized", poc.getError().getMessage());
        assertTrue(ExtensionsKt.getCheck(sdk).isFaulted());
    }

    @Test
    public void pageErrorsReachTheCaller() throws Exception {
        Task<Void> init = init();
        page("onInitV2", "{\"status\":\"ERROR\",\"errors\":[{\"message\":\"no session\"},{\"message\":\"no region\"}]}");
        await(init::isCompleted);
        assertEquals("no session, no region", init.getError().getMessage());

        // A new init accepts a fresh report; a warning is no fault.
        Task<Void> again = init();
        page("onInitV2", "{\"status\":\"WARNING\"}");
        await(again::isCompleted);
        assertFalse(again.isFaulted());

        Task<String> poc = ExtensionsKt.exportPoc(sdk);
        page("onPOCv2ExportError", "{\"message\":\"nothing picked\",\"description\":\"Pick an offer\"}");
        await(poc::isCompleted);
        assertEquals("Pick an offer", poc.getError().getMessage());
        // With no export pending, what the page exports goes to the subscribers.
        String[] seen = new String[1];
        sdk.subscribe(new ru.rt.webcomponent.callback.PocExportCallback() {
            @Override public void onResult(String result) { seen[0] = result; }
            @Override public void onError(Exception e) { }
        });
        page("onPOCv2Exported", WebApi.exportPoc(1));
        await(() -> seen[0]);
        assertEquals(WebApi.exportPoc(1), seen[0]);
    }
}
