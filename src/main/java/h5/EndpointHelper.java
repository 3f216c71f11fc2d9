package h5;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes the paths of the EndpointRequest subclasses: the path and host follow UrlUtils' rules,
 * and in post mode the old paths listed in postEndpoints are sent as POST. Nothing in the app
 * lists a path or turns post mode on, so the requests keep the method they name.
 */
public final class EndpointHelper {

    /** Old paths that go as POST in post mode, each with the path it is sent to. */
    public static final Map<String, String> postEndpoints = new HashMap<>();

    private static boolean postMode;

    private EndpointHelper() {
    }

    public static boolean isPostMode() {
        return postMode;
    }

    /** The path the request is sent to: the post-mode path listed for it, else the path itself. */
    public static String resolve(String oldPath) {
        String path = postMode ? postEndpoints.get(oldPath) : null;
        return UrlUtils.toEndpointPath(path != null ? path : oldPath);
    }

    public static String resolveHost(String path, String baseHost) {
        return UrlUtils.resolveHost(path, baseHost);
    }
}
