package app.ui;

import android.content.Context;

import com.evrevex.mobileagent.R;
import com.google.gson.Gson;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.HashMap;

import org.json.JSONObject;
import org.melvirex.sdk.api.requestParams.SubscribeParams;
import org.melvirex.sdk.api.response.StatusResponse;
import org.melvirex.sdk.model.subscription.Subscription;
import org.melvirex.sdk.storage.SharedPrefs;
import org.melvirex.sdk.utils.SdkUtils;

import app.history.HistoryStatusUpdater;
import app.logging2.FileLogger;
import app.push.network.RetrofitClient;
import errors.ErrorReporter;
import app.logs.LogEntry;
import pushsdk.core.SubscribeRepository;
import queue.RequestQueue;
import retry.SubscribeRetry;
import session.AppSession;

/**
 * Pairs two untyped objects whose meaning depends on the method called. a() treats them as a
 * SubscribeRepository and a Subscription, and g() treats them as a RequestQueue and an Iterable.
 * Because the casts differ, a given instance fits only one of the two methods.
 */
public final class SubscribeTask implements g6.b_2.a_2, c9.g_2 {

    public final Object subscription;
    public final Object source;

    public SubscribeTask(Object source, Object subscription) {
        this.source = source;
        this.subscription = subscription;
    }

    /**
     * Sends the subscription through the repository using the passed emitter. Any IOException from
     * the send propagates to the caller.
     */
    @Override
    public final void a(o9.b_2.a_2 emitter) throws IOException {
        ((SubscribeRepository) this.source).sendSubscription(emitter, (Subscription) this.subscription);
    }

    /**
     * Removes from the request queue every element that the held iterable contains, then returns
     * null because the call has no result.
     */
    @Override
    public final Object g() {
        ((RequestQueue) this.source).queue.removeAll((Iterable) this.subscription);
        return null;
    }
}
