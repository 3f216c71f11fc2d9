package app.push;

import Ba.D_2;

import U6.i_2;

import Y5.h;
import Y5.j_2;
import Y5.r_2;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import c9.m_2;

import com.evrevex.mobileagent.io.model.routelist.HouseCardEntity;
import com.evrevex.mobileagent.util.Predicate2;

import db.C_2;

import f6.k_2;

import intents.IntentHandler;

import app.internal.AppHelper;

import app.logging2.FileLogger;

import app.push.network.RetrofitClient;

import records.LogEntry;

import pushsdk.core.SubscribeRepository;

import request.SubscriberRequest;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

import org.json.JSONObject;
import org.melvirex.sdk.model.subscription.Subscription;

/**
 * One class behind several callback interfaces. Only e switches on kind; the other methods ignore
 * kind and cast target and argument to fixed types.
 */
public final class TokenSubscriptionTask implements U6.d_2, g6.b_2.a_2, k_2.a_2, Predicate2, m_2 {
    public final int kind;
    public final Object target;
    public final Object argument;

    /**
     * target and argument must have the types the called method casts to, or it throws
     * ClassCastException.
     */
    public TokenSubscriptionTask(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void e(i_2 task) {
        Object argument = this.argument;
        Object target = this.target;
        // Kind 0 turns a token task result into an emitter signal. Any other kind passes the
        // intent to the handler.
        switch (this.kind) {
            case 0:
                {
                    ((TokenLogContext) target).onTokenComplete(task, (p9.a_2.a_3) argument);
                    return;
                }
            default:
                {
                    int flags = IntentHandler.FLAGS;
                    ((IntentHandler) target).handle((Intent) argument);
                    return;
                }
        }
    }

    /**
     * Checks the stored subscription against the server. It emits the subscription with its
     * resubscribe flag set, or sends the failure to the emitter.
     */
    @Override
    public void f(p9.a_2.a_3 emitter) {
        SubscribeRepository repository = (SubscribeRepository) this.target;
        Context context = repository.context;
        Subscription subscription = (Subscription) this.argument;
        Throwable error;
        load: {
            SubscriberRequest request;
            C_2 response;
            Ba.C_2 rawResponse;
            // Any exception in this block, including network failures, jumps to the shared error
            // logging below.
            try {
                // A new subscription needs no lookup: it is marked for resubscribe and emitted at
                // once.
                if (subscription.isNew()) {
                    subscription.setResubscribe(true);
                    emitter.c(subscription);
                    return;
                }
                String address = subscription.getAddress();
                request = new SubscriberRequest(context, address);
                FileLogger logger = FileLogger.getInstance(context);
                LogEntry entry = new LogEntry();
                entry.action = "subscriber/get";
                entry.level = "trace";
                entry.status = "success";
                entry.code = null;
                entry.message = null;
                entry.priority = 1;
                entry.tag = "subscribe-repository";
                entry.addDetail(request.toString());
                logger.log(entry);
                RetrofitClient client = RetrofitClient.getInstance(context);
                response = client.apiService.getSubscriber(address, null, (String) request.token, client.buildHeaders(context, 1)).g();
                rawResponse = response.a;
            } catch (Exception e) {
                error = e;
                break load;
            }
            // Exceptions from here on are also caught and sent to the same shared error block.
            int code = rawResponse.d;
            try {
                // 401 and 404 each fail with a fixed localized message and stop.
                if (code == 401) {
                    FileLogger logger = FileLogger.getInstance(context);
                    LogEntry entry = new LogEntry();
                    entry.action = "subscriber/get";
                    entry.level = "error";
                    entry.status = "error";
                    entry.code = String.valueOf(code);
                    entry.message = context.getString(2131821705);
                    entry.priority = 1;
                    entry.tag = "subscribe-repository";
                    entry.addDetail(request.toString());
                    logger.log(entry);
                    String text = context.getString(2131821705);
                    emitter.d(new Exception(text));
                    return;
                }
                if (code == 404) {
                    FileLogger logger = FileLogger.getInstance(context);
                    LogEntry entry = new LogEntry();
                    entry.action = "subscriber/get";
                    entry.level = "error";
                    entry.status = "error";
                    entry.code = String.valueOf(code);
                    entry.message = context.getString(2131821706);
                    entry.priority = 1;
                    entry.tag = "subscribe-repository";
                    entry.addDetail(request.toString());
                    logger.log(entry);
                    String text = context.getString(2131821706);
                    emitter.d(new Exception(text));
                    return;
                }
                // Every unsuccessful code except 400 ends in failure. The message is the server's
                // errorDescription when there is a body, otherwise "unknown error".
                if (!rawResponse.j() && code != 400) {
                    D_2 errorBody = response.c;
                    if (errorBody != null) {
                        String body = errorBody.r();
                        FileLogger logger = FileLogger.getInstance(context);
                        LogEntry entry = new LogEntry();
                        entry.action = "subscriber/get";
                        entry.level = "error";
                        entry.status = "error";
                        entry.code = String.valueOf(code);
                        entry.message = body;
                        entry.priority = 1;
                        entry.tag = "subscribe-repository";
                        entry.addDetail(request.toString());
                        logger.log(entry);
                        String description = "";
                        // If the body is not JSON or has no errorDescription, the exception
                        // carries an empty message.
                        try {
                            description = new JSONObject(body).getString("errorDescription");
                        } catch (Exception e) {
                            e.getMessage();
                        }
                        emitter.d(new Exception(description));
                        return;
                    }
                    FileLogger logger = FileLogger.getInstance(context);
                    LogEntry entry = new LogEntry();
                    entry.action = "subscriber/get";
                    entry.level = "error";
                    entry.status = "error";
                    entry.code = String.valueOf(code);
                    entry.message = context.getString(2131821713);
                    entry.priority = 1;
                    entry.tag = "subscribe-repository";
                    entry.addDetail(request.toString());
                    logger.log(entry);
                    emitter.d(new Exception("unknown error"));
                    return;
                }
                if (!rawResponse.j()) {
                    // A 400 response leaves the subscription to be sent again
                    FileLogger logger = FileLogger.getInstance(context);
                    LogEntry entry = new LogEntry();
                    entry.action = "subscriber/get";
                    entry.level = "error";
                    entry.status = "error";
                    entry.code = String.valueOf(code);
                    entry.message = context.getString(2131821695);
                    entry.priority = 1;
                    entry.tag = "subscribe-repository";
                    entry.addDetail(request.toString());
                    logger.log(entry);
                    FileLogger traceLogger = FileLogger.getInstance(context);
                    LogEntry traceEntry = new LogEntry();
                    traceEntry.action = "subscriber/get";
                    traceEntry.level = "trace";
                    traceEntry.status = "success";
                    traceEntry.code = String.valueOf(code);
                    traceEntry.message = context.getString(2131821714);
                    traceEntry.priority = 1;
                    traceEntry.tag = "subscribe-repository";
                    traceLogger.log(traceEntry);
                    // The subscription is still emitted as a success below.
                    subscription.setResubscribe(true);
                } else if (code == 200) {
                    subscription.setResubscribe(repository.isSubscriberChanged(subscription, (List) response.b));
                    FileLogger logger = FileLogger.getInstance(context);
                    LogEntry entry = new LogEntry();
                    entry.action = "subscriber/get";
                    entry.level = "info";
                    entry.status = "success";
                    entry.priority = 1;
                    entry.tag = "subscribe-repository";
                    logger.log(entry);
                }
                emitter.c(subscription);
                return;
            } catch (Exception e) {
                error = e;
            }
        }
        // Reached only from break load or the second catch, so error is always set here.
        FileLogger logger = FileLogger.getInstance(context);
        LogEntry entry = new LogEntry();
        entry.action = "subscriber/get";
        entry.level = "error";
        entry.status = "error";
        entry.message = error.getMessage();
        entry.priority = 1;
        entry.tag = "subscribe-repository";
        logger.log(entry);
        emitter.d(error);
        // The address is logged at trace level only after the emitter has already been failed.
        if (error instanceof UnknownHostException) {
            FileLogger traceLogger = FileLogger.getInstance(context);
            LogEntry traceEntry = new LogEntry();
            traceEntry.action = "subscriber/get";
            traceEntry.level = "trace";
            traceEntry.status = "success";
            traceEntry.message = subscription.getAddress();
            traceEntry.priority = 1;
            traceEntry.tag = "subscribe-repository";
            traceLogger.log(traceEntry);
        }
    }

    @Override
    public Object g() {
        return ((e6.k_2) this.target).c.v0((j_2) this.argument);
    }

    /**
     * Matches entities whose period covers the window: begin <= target and end >= argument. A null
     * date never matches. Example: begin 100 and end 200 match target 150 and argument 180.
     */
    @Override
    public boolean test(Object o) {
        HouseCardEntity entity = (HouseCardEntity) o;
        return entity.getDateBegin() != null && entity.getDateBegin() <= (Long) this.target && entity.getDateEnd() != null
                && entity.getDateEnd() >= (Long) this.argument;
    }

    /**
     * Loads up to config.c() events for the context's priority and fills the rest from the other
     * priorities. It then attaches metadata rows to each event.
     */
    @Override
    public Object apply(Object o) {
        SQLiteDatabase database = (SQLiteDatabase) o;
        k_2 store = (k_2) this.target;
        f6.e_2 config = store.d;
        int batchSize = config.c();
        j_2 transportContext = (j_2) this.argument;
        ArrayList list = store.z(database, transportContext, batchSize);
        // Fill the rest of the batch with events of the other priorities
        for (V5.e_2 priority : V5.e_2.values()) {
            if (priority != transportContext.c) {
                // Example: with a batch of 50 and 30 already loaded, the next priority may add 20.
                // The loop stops once nothing is left.
                int remaining = config.c() - list.size();
                if (remaining <= 0) {
                    break;
                }
                list.addAll(store.z(database, transportContext.d(priority), remaining));
            }
        }
        HashMap map = new HashMap<>();
        // Event ids 3, 7 and 9 give "event_id IN (3,7,9)". An empty list gives "event_id IN ()".
        StringBuilder builder = new StringBuilder("event_id IN (");
        for (int i = 0; i < list.size(); i++) {
            builder.append(((f6.g_2) list.get(i)).b());
            if (i < list.size() - 1) {
                builder.append(',');
            }
        }
        StringBuilder selection = builder.append(')');
        // The ids are longs and are written straight into the selection rather than bound as
        // arguments.
        Cursor cursor = database.query("event_metadata", new String[]{"event_id", "name", "value"}, selection.toString(),
                null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                long eventId = cursor.getLong(0);
                // Groups the metadata rows by event id.
                Set set = (Set) map.get(eventId);
                if (set == null) {
                    set = new HashSet<>();
                    map.put(eventId, set);
                }
                set.add(new k_2.b_2(cursor.getString(1), cursor.getString(2)));
            }
        } finally {
            // The cursor is closed even if reading a row throws.
            cursor.close();
        }
        ListIterator iterator = list.listIterator();
        while (iterator.hasNext()) {
            f6.g_2 event = (f6.g_2) iterator.next();
            // An event with no metadata stays as it was loaded.
            if (!map.containsKey(event.b())) {
                continue;
            }
            h.a_2 eventBuilder = event.a().m();
            for (k_2.b_2 metadata : (Set<k_2.b_2>) map.get(event.b())) {
                eventBuilder.a(metadata.a, metadata.b);
            }
            long id = event.b();
            r_2 eventContext = event.c();
            h built = eventBuilder.b();
            // Replaces the element in place with a rebuilt event that keeps the same id and
            // context and adds the metadata.
            iterator.set(new f6.b_2(id, eventContext, built));
        }
        return list;
    }
}
