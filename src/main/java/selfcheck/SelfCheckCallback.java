package selfcheck;

import io.reactivex.functions.Function;

import org.melvirex.sdk.api.response.HistoryResponse;
import org.melvirex.sdk.model.subscription.Subscription;

/**
 * The mapping step of SelfCheckRequest.loadHistory: once the address's history is in (and saved
 * by RetrofitClient.getHistory), the self-check's subscription is handed on.
 */
public final class SelfCheckCallback implements Function<HistoryResponse, Subscription> {
    public final SelfCheckRequest request;
    public final Subscription subscription;

    public SelfCheckCallback(SelfCheckRequest request, Subscription subscription) {
        this.request = request;
        this.subscription = subscription;
    }

    @Override
    public Subscription apply(HistoryResponse response) {
        return this.subscription;
    }
}
