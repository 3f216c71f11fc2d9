package app.push;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/**
 * The Xiaomi cloud's part of PushSDK.selfCheck: registers with Mi Push and emits its registration
 * id, or "disable" where Mi Push can't be used.
 */
public final class XiaomiPushTask implements SingleOnSubscribe<Object> {
    public final MiPushRegistrar registrar;
    public final String appId;
    public final String appKey;

    public XiaomiPushTask(MiPushRegistrar registrar, String appId, String appKey) {
        this.registrar = registrar;
        this.appId = appId;
        this.appKey = appKey;
    }

    @Override
    public void subscribe(SingleEmitter<Object> emitter) {
        registrar.registerAndFetchToken(appId, appKey, emitter);
    }
}
