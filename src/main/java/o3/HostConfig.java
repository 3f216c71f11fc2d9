package o3;

import com.evrevex.mobileagent.BuildConfig;

/**
 * The hosts the requests are sent to. Both are the server named by the system property "route.url"
 * when a run sets it (the stand-in back end in stubs/ does), else the server at BuildConfig.ROUTE_IP,
 * which the build takes from its route.ip setting; each url ends in a slash.
 */
public enum HostConfig {
    Server,
    MPZ;

    public final String url = System.getProperty("route.url", "https://" + BuildConfig.ROUTE_IP + "/");
}
