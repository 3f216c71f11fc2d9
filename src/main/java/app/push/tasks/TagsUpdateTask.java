package app.push.tasks;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.TreeMap;

import org.melvirex.sdk.model.PushSDK;

/**
 * All validation, logging and completion of the emitter happen inside updateSubscriber. This class only
 * forwards key and tags.
 */
public final class TagsUpdateTask implements SingleOnSubscribe {
    public final PushSDK pushSdk;
    public final String key;
    public final TreeMap tags;

    public TagsUpdateTask(PushSDK pushSdk, String key, TreeMap tags) {
        this.pushSdk = pushSdk;
        this.key = key;
        this.tags = tags;
    }

    @Override
    public final void subscribe(SingleEmitter emitter) {
        this.pushSdk.repositories.loggingHelper.updateSubscriber(this.key, this.tags, emitter);
    }
}
