package h5;

import o3.HostConfig;

/**
 * Path and host rules of the endpoint requests: a path is made relative to the host it is sent
 * to, and the "mpz/" endpoints go to the MPZ host (as SearchHouseInfoEoRequest does by hand), the
 * others to the host the request would use anyway.
 */
public final class UrlUtils {

    private static final String MPZ_PREFIX = "mpz/";

    private UrlUtils() {
    }

    /** The path without leading slashes, so that it joins the host's url (which ends in one). */
    public static String toEndpointPath(String path) {
        int i = 0;
        while (i < path.length() && path.charAt(i) == '/') {
            i++;
        }
        return path.substring(i);
    }

    /** HostConfig.MPZ's url for an "mpz/" endpoint, else the given host. */
    public static String resolveHost(String path, String host) {
        return toEndpointPath(path).startsWith(MPZ_PREFIX) ? HostConfig.MPZ.url : host;
    }
}
