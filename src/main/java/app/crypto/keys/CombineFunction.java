package app.crypto.keys;

import io.reactivex.functions.Function5;

import org.melvirex.sdk.model.subscription.Subscription;

/**
 * Zip function of PushSDK.selfCheck: puts the four cloud tokens (google, huawei, xiaomi, udp, in
 * the order of the zipped sources) into the checked subscription. A cloud that is off reports
 * "disable"; its token stays empty, so it is neither compared nor sent.
 */
public final class CombineFunction implements Function5<String, String, String, String, Subscription, Subscription> {
    public final int kind;

    public CombineFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public Subscription apply(String googleToken, String huaweiToken, String xiaomiToken, String udpToken, Subscription subscription) {
        subscription.setGoogleToken(token(googleToken));
        subscription.setHuaweiToken(token(huaweiToken));
        subscription.setXiaomiToken(token(xiaomiToken));
        subscription.setUdpToken(token(udpToken));
        return subscription;
    }

    private static String token(String value) {
        return "disable".equals(value) ? null : value;
    }
}
