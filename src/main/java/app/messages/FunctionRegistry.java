/*
 * Fills several unrelated roles through two untyped fields whose types depend on the constructor
 * and interface method in use. Built with kind 7, it is a dispatch table from operation ids,
 * stored as decimal strings, to handler objects, with a fallback handler for ids that are not
 * registered; invokeFunction looks up a call's name there and runs the handler. As a RemoteCall,
 * registry holds a location request and fallback a pending intent, both sent to the location
 * service in accept. As a HandleOwner and CompletionListener, it exposes registry as a listener
 * handle and removes the task source in fallback from a listener registry.
 */
package app.messages;

import android.app.PendingIntent;
import android.os.RemoteException;

import api.HandleOwner;
import api.ListenerHandle;
import api.StatusCallback;

import app.repository.ApplicationRepository.CompletionListener;
import bolts.Task;
import app.tasks.TaskSource;

import com.google.android.gms.internal.measurement.B3_2;
import com.google.android.gms.internal.measurement.C3_2;
import com.google.android.gms.internal.measurement.D3_2;
import com.google.android.gms.internal.measurement.E3_2;
import com.google.android.gms.internal.measurement.H3_2;
import com.google.android.gms.internal.measurement.I5_2;
import com.google.android.gms.internal.measurement.J3_2;
import com.google.android.gms.internal.measurement.K3_2;
import com.google.android.gms.internal.measurement.p5_2;
import com.google.android.gms.internal.measurement.v3_2;
import com.google.android.gms.internal.measurement.w3_2;

import u6.Preconditions;
import common.ServiceClient;

import features.Feature;

import java.util.concurrent.ConcurrentHashMap;

import java.lang.ref.ReferenceQueue;
import java.util.ArrayList;
import java.util.HashMap;

import location.LocationApi;
import location.LocationClient;
import location.LocationService;
import location.RemoteCall;
import location.TaskResultCallback;

import registry.ListenerRegistry;

import requests.LocationRequestData;

public final class FunctionRegistry implements RemoteCall, HandleOwner, CompletionListener {
    /**
     * Holds the fallback handler, a reference queue, a pending intent or a task source, depending
     * on the role in use.
     */
    public Object fallback;
    /**
     * Holds the operation table, a concurrent map, a location request, a listener handle or a
     * listener registry, depending on the role in use.
     */
    public Object registry;

    public FunctionRegistry() {
    }

    public FunctionRegistry(Object registry, Object fallback) {
        this.registry = registry;
        this.fallback = fallback;
    }

    // Maps the id of every operation the handler supports to the handler.
    public void register(C3_2 handler) {
        // Reads the handler's operation list at call time, so operations added to it after this
        // call are never registered.
        ArrayList operations = handler.a;
        int size = operations.size();
        int i = 0;
        while (i < size) {
            Object operation = operations.get(i);
            i++;
            ((HashMap) this.registry).put(Integer.valueOf(((K3_2) operation).a).toString(), handler);
        }
    }

    @Override
    public ListenerHandle getHandle() {
        return (ListenerHandle) this.registry;
    }

    @Override
    public void setHandle(ListenerHandle handle) {
        // The handle is fixed at construction, so any attempt to replace it throws.
        throw new IllegalStateException();
    }

    @Override
    public void disconnect() {
        ((TaskSource) this.fallback).setResult(null);
    }

    // Kind 7 builds the operator handler table; any other kind sets up a concurrent map with a reference queue.
    public FunctionRegistry(int kind) {
        switch (kind) {
            case 7:
                // In the two groups built inline, each handler's operation list is filled before
                // register is called, because register only copies ids that are already in the
                // list.
                this.registry = new HashMap<>();
                this.fallback = new D3_2(1);
                register(new B3_2(0));
                register(new D3_2(0));
                register(new E3_2(0));
                C3_2 logicalHandler = new H3_2();
                logicalHandler.a.add(K3_2.AND);
                logicalHandler.a.add(K3_2.NOT);
                logicalHandler.a.add(K3_2.OR);
                register(logicalHandler);
                register(new B3_2(1));
                C3_2 arithmeticHandler = new J3_2();
                arithmeticHandler.a.add(K3_2.ADD);
                arithmeticHandler.a.add(K3_2.DIVIDE);
                arithmeticHandler.a.add(K3_2.MODULUS);
                arithmeticHandler.a.add(K3_2.MULTIPLY);
                arithmeticHandler.a.add(K3_2.NEGATE);
                arithmeticHandler.a.add(K3_2.POST_DECREMENT);
                arithmeticHandler.a.add(K3_2.POST_INCREMENT);
                arithmeticHandler.a.add(K3_2.PRE_DECREMENT);
                arithmeticHandler.a.add(K3_2.PRE_INCREMENT);
                arithmeticHandler.a.add(K3_2.SUBTRACT);
                register(arithmeticHandler);
                register(new E3_2(1));
                return;
            default:
                // Initial capacity 16, load factor 0.75 and concurrency level 10 are passed to
                // ConcurrentHashMap.
                this.registry = new ConcurrentHashMap<>(16, 0.75f, 10);
                this.fallback = new ReferenceQueue<>();
                return;
        }
    }

    @Override
    public void accept(Object obj, Object obj2) throws RemoteException {
        ServiceClient client = (LocationClient) obj;
        TaskSource taskSource = (TaskSource) obj2;
        Feature feature = LocationApi.FEATURE;
        TaskResultCallback callback = new TaskResultCallback(taskSource);
        LocationRequestData request = (LocationRequestData) this.registry;
        PendingIntent pendingIntent = (PendingIntent) this.fallback;
        // Throws with this message if fallback is null, before the location service is called.
        Preconditions.checkNotNull(pendingIntent, "PendingIntent must be specified.");
        StatusCallback statusCallback = new StatusCallback(callback);
        ((LocationService) client.getService()).requestUpdates(request, pendingIntent, statusCallback);
    }

    @Override
    public void onComplete(Task task) {
        ListenerRegistry listenerRegistry = (ListenerRegistry) this.registry;
        TaskSource source = (TaskSource) this.fallback;
        // Removal happens under the registry's own lock, so it does not interleave with other code
        // that takes the same lock around sources.
        synchronized (listenerRegistry.lock) {
            listenerRegistry.sources.remove(source);
        }
    }

    /**
     * Only call values are dispatched: the call's name selects a registered handler, or the
     * fallback if no handler is registered, and that handler gets the name, the context and the
     * argument list. Any other value is returned unchanged. It needs the kind 7 constructor,
     * because the casts assume a HashMap registry and a handler in fallback.
     */
    public v3_2 invokeFunction(p5_2 context, v3_2 value) {
        C3_2 handler;
        I5_2.k(context);
        if (value instanceof w3_2) {
            w3_2 call = (w3_2) value;
            ArrayList arguments = call.b;
            HashMap hashMap = (HashMap) this.registry;
            String str = call.a;
            if (hashMap.containsKey(str)) {
                handler = (C3_2) hashMap.get(str);
            } else {
                handler = (D3_2) this.fallback;
            }
            return handler.a(str, context, arguments);
        }
        return value;
    }
}
