package selfcheck;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import org.melvirex.sdk.api.response.StatusResponse;
import org.melvirex.sdk.model.subscription.Subscription;

import pushsdk.core.SubscribeRepository;

/**
 * Last step of PushSDK.selfCheck: sends the checked subscription to the push server when it
 * changed (SubscribeRepository.sendSubscription) and, on the server's answer, loads the
 * address's message history (SelfCheckRequest.loadHistory).
 */
public final class SelfCheckStep3 implements Function<Subscription, ObservableSource<StatusResponse>> {
    public final SelfCheckRequest request;
    public final SubscribeRepository repository;

    public SelfCheckStep3(SelfCheckRequest request, SubscribeRepository repository) {
        this.request = request;
        this.repository = repository;
    }

    @Override
    public ObservableSource<StatusResponse> apply(Subscription subscription) {
        Observable<StatusResponse> status = Observable.create(emitter -> repository.sendSubscription(emitter, subscription));
        return status.doOnNext(response -> request.loadHistory(subscription, response));
    }
}
