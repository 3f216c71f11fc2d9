package app.push.tasks;

import emitters.CreateOperator;

import reactive.EmitterSource;

import java.util.TreeMap;

import org.melvirex.sdk.model.PushSDK;

/**
 * All validation, logging and completion of the emitter happen inside updateTags. This class only
 * forwards key and tags.
 */
public final class TagsUpdateTask implements EmitterSource {
    public final PushSDK pushSdk;
    public final String key;
    public final TreeMap tags;

    public TagsUpdateTask(PushSDK pushSdk, String key, TreeMap tags) {
        this.pushSdk = pushSdk;
        this.key = key;
        this.tags = tags;
    }

    @Override
    public final void subscribe(CreateOperator.Emitter emitter) {
        this.pushSdk.c.b.updateTags(this.key, this.tags, emitter);
    }
}
