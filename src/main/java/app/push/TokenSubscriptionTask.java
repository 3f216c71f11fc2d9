/*
 * Adapter whose one class serves several callback interfaces, each reading target and argument
 * with its own casts. Only e switches on kind: 0 passes a finished token task to
 * TokenLogContext.onTokenComplete, and any other value hands an Intent to IntentHandler. The other
 * methods ignore kind: f checks a subscription, test filters HouseCardEntity rows by date, and
 * apply loads a batch of stored events from SQLite and attaches their metadata.
 */
package app.push;


import U6.i_2;

import Y5.h;
import Y5.j_2;
import Y5.r_2;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import c9.m_2;

import com.evrevex.mobileagent.io.model.routelist.HouseCardEntity;
import com.evrevex.mobileagent.util.Predicate2;


import f6.k_2;

import intents.IntentHandler;





import pushsdk.core.SubscribeRepository;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.ListIterator;
import java.util.Set;

import org.melvirex.sdk.model.subscription.Subscription;

/**
 * Which fields hold what depends on the interface method being called, so one instance is valid
 * only for the methods its constructor arguments match.
 */
public final class TokenSubscriptionTask implements U6.d_2, g6.b_2.a_2, k_2.a_2, Predicate2, m_2 {
    public final int kind;
    public final Object target;
    public final Object argument;

    public TokenSubscriptionTask(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void e(i_2 task) {
        Object argument = this.argument;
        Object target = this.target;
        // kind 0 expects a TokenLogContext target and an emitter argument; every other value
        // expects an IntentHandler and an Intent.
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

    @Override
    public void f(p9.a_2.a_3 emitter) {
        ((SubscribeRepository) this.target).checkSubscription(emitter, (Subscription) this.argument);
    }

    @Override
    public Object g() {
        return ((e6.k_2) this.target).c.v0((j_2) this.argument);
    }

    @Override
    public boolean test(Object o) {
        HouseCardEntity entity = (HouseCardEntity) o;
        // Null dates are checked first, so a card missing either date is rejected instead of
        // throwing while unboxing.
        return entity.getDateBegin() != null && entity.getDateBegin() <= (Long) this.target && entity.getDateEnd() != null
                && entity.getDateEnd() >= (Long) this.argument;
    }

    @Override
    public Object apply(Object o) {
        SQLiteDatabase database = (SQLiteDatabase) o;
        k_2 store = (k_2) this.target;
        f6.e_2 config = store.d;
        int batchSize = config.c();
        j_2 transportContext = (j_2) this.argument;
        // The first query asks for the full limit from config.c().
        ArrayList list = store.z(database, transportContext, batchSize);
        // Fill the rest of the batch with events of the other priorities
        for (V5.e_2 priority : V5.e_2.values()) {
            if (priority != transportContext.c) {
                // The limit is re-read from config for each priority; with a limit of 50 and 30
                // loaded, the next priority is asked for 20, and loading stops once the remainder
                // reaches 0.
                int remaining = config.c() - list.size();
                if (remaining <= 0) {
                    break;
                }
                list.addAll(store.z(database, transportContext.d(priority), remaining));
            }
        }
        HashMap map = new HashMap<>();
        // The ids are joined with commas, so entries with ids 7 and 9 give the selection "event_id
        // IN (7,9)".
        StringBuilder builder = new StringBuilder("event_id IN (");
        for (int i = 0; i < list.size(); i++) {
            builder.append(((f6.g_2) list.get(i)).b());
            if (i < list.size() - 1) {
                builder.append(',');
            }
        }
        StringBuilder selection = builder.append(')');
        Cursor cursor = database.query("event_metadata", new String[]{"event_id", "name", "value"}, selection.toString(),
                null, null, null, null);
        try {
            // Metadata rows are grouped by event id into one set of name/value pairs per event.
            while (cursor.moveToNext()) {
                long eventId = cursor.getLong(0);
                Set set = (Set) map.get(eventId);
                if (set == null) {
                    set = new HashSet<>();
                    map.put(eventId, set);
                }
                set.add(new k_2.b_2(cursor.getString(1), cursor.getString(2)));
            }
        } finally {
            // Closing in finally releases the cursor even when reading a row throws.
            cursor.close();
        }
        ListIterator iterator = list.listIterator();
        while (iterator.hasNext()) {
            f6.g_2 event = (f6.g_2) iterator.next();
            // Events with no metadata rows are left in the list unchanged.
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
            // ListIterator.set replaces the entry in place, so the returned list keeps the same
            // order and size, with each event that has metadata rebuilt under the same id and
            // context.
            iterator.set(new f6.b_2(id, eventContext, built));
        }
        return list;
    }
}
