package cache;

import android.content.Context;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import org.melvirex.sdk.storage.CacheWrapper;
import org.melvirex.sdk.storage.LocalCache;

/**
 * Source of PushSDK.enable/disableEncryption: when the open local cache is not the one the new
 * setting asks for (encrypted "local_cache_crypt.db" or plain), closes it so that the next
 * LocalCache.getInstance opens the other one, then hands out a CacheWrapper over it.
 */
public final class CacheWrapperCallable implements SingleOnSubscribe<CacheWrapper> {
    public final Context context;
    public final boolean encrypted;

    public CacheWrapperCallable(Context context, boolean encrypted) {
        this.context = context;
        this.encrypted = encrypted;
    }

    @Override
    public void subscribe(SingleEmitter<CacheWrapper> emitter) {
        synchronized (LocalCache.class) {
            LocalCache current = LocalCache.instance;
            if (current != null && current.getOpenHelper().getDatabaseName().equals("local_cache_crypt.db") != this.encrypted) {
                current.close();
                LocalCache.instance = null;
            }
        }
        LocalCache.getInstance(this.context);
        emitter.onSuccess(new CacheWrapper(this.context));
    }
}
