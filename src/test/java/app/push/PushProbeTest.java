package app.push;

import app.AppComponentHolder;
import app.crypto.keys.PushSdkConfig;
import backend.Backend;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.melvirex.sdk.model.PushSDK;

@RunWith(RobolectricTestRunner.class)
public class PushProbeTest {
    @Test
    public void probe() throws Exception {
        Backend.start();
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkCapabilities caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        org.robolectric.Shadows.shadowOf(caps).addTransportType(android.net.NetworkCapabilities.TRANSPORT_WIFI);
        org.robolectric.Shadows.shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        PushSDK sdk = new PushSDK.Builder(RuntimeEnvironment.getApplication(), o3.HostConfig.Server.url + "ma/", "pl", "pp", o3.HostConfig.Server.url + "ma/logs/")
            .headerManager(new java.util.HashMap<>()).logHeaderManager(new java.util.HashMap<>()).clouds(true, false, false, false).build();
        var o = sdk.selfCheck(null, "user1").test();
        for (int i = 0; i < 400 && o.valueCount() == 0 && o.errorCount() == 0; i++) { Thread.sleep(100); ShadowLooper.idleMainLooper(); }
        System.out.println("VALUES " + o.values() + " ERRORS " + o.errors());
        for (Throwable t : o.errors()) t.printStackTrace(System.out);
    }
}
