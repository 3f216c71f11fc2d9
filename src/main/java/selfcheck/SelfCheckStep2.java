package selfcheck;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import org.melvirex.sdk.model.subscription.Subscription;

/**
 * Middle step of PushSDK.selfCheck (flatMap): hands the checked subscription, with the cloud
 * tokens put in by CombineFunction, on to SelfCheckStep3, which sends it.
 */
public final class SelfCheckStep2 implements Function<Subscription, SingleSource<Subscription>> {
    public final SelfCheckRequest request;

    public SelfCheckStep2(SelfCheckRequest request) {
        this.request = request;
    }

    @Override
    public SingleSource<Subscription> apply(Subscription subscription) {
        return Single.just(subscription);
    }
}
