/*
 * Supplies the fixed base address of the offers API as a no-argument Kotlin function that returns
 * it as a string.
 */
package app.di;


import kotlin.jvm.functions.Function0;

public final class BaseUrlProvider implements Function0 {
    @Override
    public final Object invoke() {
        return "https://api.offers.example/apiman-gateway/epc-front-wc-net/epc-offers-widget-mobile-v2-net/latest/";
    }
}
