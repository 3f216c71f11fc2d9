package common;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/**
 * Token source of PushSDK.selfCheck for the Huawei cloud when it is off: always "disable".
 */
public final class CollectionFormatter implements SingleOnSubscribe<String> {
    public final int kind;

    public CollectionFormatter(int kind) {
        this.kind = kind;
    }

    @Override
    public void subscribe(SingleEmitter<String> emitter) {
        emitter.onSuccess("disable");
    }
}
