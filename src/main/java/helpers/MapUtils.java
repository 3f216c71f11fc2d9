package helpers;

/**
 * The process-wide object that PushSDK.selfCheck creates once (under the SharedPrefs class lock)
 * before it asks for the direct-push (udp) token.
 */
public final class MapUtils {
    public static volatile MapUtils instance;

    public final int kind;

    public MapUtils(int kind) {
        this.kind = kind;
    }
}
