package app.repository;

import app.data.RequestCache;

import bolts.Task;

import cache.CachePolicy;
import cache.SerialStorage;

import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.net.entity.OrderInfoRequest;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the application (order draft) that the new-application screens edit. There is one
 * NewApplication for the repository's whole life: interactors and presenters keep the instance,
 * so a new draft clears it in place. The draft is kept in the serial storage under "order", so it
 * survives a restart of the process. (The MVNO flow has its own repository,
 * app.documents.contract.ApplicationRepository, over its own Application model.)
 */
public final class ApplicationRepository {
    public NewApplication application;
    public final SerialStorage storage;
    public final RequestCache provider;
    /**
     * Told after the application was edited (notifyListeners). Copy-on-write lists let listeners
     * add or remove themselves while they are notified.
     */
    public final CopyOnWriteArrayList<CompletionListener> listeners = new CopyOnWriteArrayList<>();
    /** Told when the application's subscriber changes (the SDK main screen's listener). */
    public final CopyOnWriteArrayList<SubscriberListener> callbacks = new CopyOnWriteArrayList<>();
    /** Told when the screens are to show the application afresh (refresh). */
    public final CopyOnWriteArrayList<Action> actions = new CopyOnWriteArrayList<>();

    public ApplicationRepository(SerialStorage storage, RequestCache provider) {
        this.storage = storage;
        this.provider = provider;
        // The draft stored under "order" comes back; without one a new application starts.
        NewApplication stored = (NewApplication) storage.read("order");
        this.application = stored != null ? stored : new NewApplication();
    }

    /**
     * Writes the application to the storage under "order" on the storage's executor.
     */
    public final Task save() {
        return storage.write(application, "order");
    }

    /** The held application, as a finished task (the device number's choice starts its load with it). */
    public final Task<NewApplication> load() {
        return Task.forResult(application);
    }

    /**
     * The order info (the directories that the order screens choose from): from the cache when it
     * is there, else from the network.
     */
    public final Task<OrderInfoResponse> loadOrderInfo() {
        return provider.load(new OrderInfoRequest(), CachePolicy.CACHE_ELSE_NETWORK);
    }

    /**
     * Starts a new draft: the held application is cleared in place and its stored copy is dropped.
     */
    public final void reset() {
        application.clearAll();
        storage.delete("order");
    }

    /**
     * Replaces the held application, e.g. with the copy stored under "order_backup".
     */
    public final void setOrder(NewApplication order) {
        this.application = order;
    }

    public final void addApplicationListener(CompletionListener listener) {
        listeners.add(listener);
    }

    public final void removeApplicationListener(CompletionListener listener) {
        listeners.remove(listener);
    }

    public final void notifyListeners() {
        for (CompletionListener listener : listeners) {
            listener.onComplete();
        }
    }

    public final void addListener(Action action) {
        actions.add(action);
    }

    public final void removeListener(Action action) {
        actions.remove(action);
    }

    public final void refresh() {
        for (Action action : actions) {
            action.execute();
        }
    }

    public interface CompletionListener {
        void onComplete();
    }

    public interface SubscriberListener {
        void onSubscriberChanged(com.evrevex.mobileagent.io.model.Subscriber prev, com.evrevex.mobileagent.io.model.Subscriber next);
    }

    public interface Action {
        void execute();
    }
}
