package app.di;

import com.evrevex.mobileagent.net.NetConstants;

import kotlin.jvm.functions.Function0;
import app.work.Defaults;

/**
 * Always returns the same fixed base URL, which ends in a slash.
 */
public final class BaseUrlProvider implements Function0 {
    @Override
    public final Object invoke() {
        NetConstants netConstants = Defaults.defaultStrategy;
        return "https://api.offers.example/apiman-gateway/epc-front-wc-net/epc-offers-widget-mobile-v2-net/latest/";
    }
}
