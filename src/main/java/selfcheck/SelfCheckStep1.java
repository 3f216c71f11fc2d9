package selfcheck;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import org.melvirex.sdk.model.subscription.Subscription;

/**
 * Error step of PushSDK.selfCheck (onErrorResumeNext), after the failure has been logged by
 * SelfCheckRequest.onSelfCheckError: hands the failure on, so that the self-check's retry handler
 * (FlatMapFunction) decides whether the check runs again.
 */
public final class SelfCheckStep1 implements Function<Throwable, SingleSource<Subscription>> {
    public final SelfCheckRequest request;

    public SelfCheckStep1(SelfCheckRequest request) {
        this.request = request;
    }

    @Override
    public SingleSource<Subscription> apply(Throwable th) {
        return Single.error(th);
    }
}
