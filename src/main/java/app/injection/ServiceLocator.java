/*
 * Shared registry that finds module classes named in a metadata Bundle, builds each by reflection
 * and caches what it provides, keyed by module class. resolve builds a module's declared
 * dependencies depth-first before calling provide, and tracks the modules under construction in
 * parents to detect cycles.
 */
package app.injection;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import app.trace.TraceSupport;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public final class ServiceLocator {

    /**
     * Volatile so the unlocked first read in getInstance sees a fully constructed object.
     */
    public static volatile ServiceLocator instance;
    public static final Object lock = new Object();

    public final Context context;
    public final HashSet<Class<? extends ServiceModule>> modules;
    public final HashMap<Class<?>, Object> instances;

    public ServiceLocator(Context context) {
        this.context = context.getApplicationContext();
        this.modules = new HashSet<>();
        this.instances = new HashMap<>();
    }

    /**
     * Double-checked locking: only the first caller's context is used, and later contexts are
     * ignored.
     */
    public static ServiceLocator getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ServiceLocator(context);
                }
            }
        }
        return instance;
    }

    public void collectModules(Bundle bundle) {
        // Bundle keys whose value equals this resource string are module class names.
        String prefix = context.getString(2131820759);

        if (bundle != null) {
            try {
                HashSet<Class<?>> registeredModules = new HashSet<>();

                for (String moduleName : bundle.keySet()) {
                    String name = bundle.getString(moduleName, null);

                    if (prefix.equals(name)) {
                        Class moduleType = ServiceModule.class;
                        Class<?> module = Class.forName(moduleName);

                        // Classes that don't implement ServiceModule are skipped without error.
                        if (moduleType.isAssignableFrom(module)) {
                            modules.add((Class<? extends ServiceModule>) module);
                        }
                    }
                }

                for (Class<?> module : modules) {
                    resolve(module, registeredModules);
                }
            } catch (ClassNotFoundException ex) {
                // The cast picks the Throwable constructor, so the cause's own description becomes
                // the message instead of the fixed Executor text.
                throw new InjectionException((Throwable) ex);
            }
        }
    }

    public Object resolve(Class<?> object, HashSet<Class<?>> parents) {
        try {
            if (TraceSupport.isEnabled()) {
                Trace.beginSection(TraceSupport.sectionName(object.getSimpleName()));
            }

            // Example: A depends on B and B depends on A. Resolving A adds A to parents and
            // resolves B, which asks for A again and stops here; A's catch then wraps this in
            // InjectionException.
            if (parents.contains(object)) {
                throw new IllegalStateException("Cannot initialize " + object.getName() + ". Cycle detected.");
            }

            if (!instances.containsKey(object)) {
                parents.add(object);

                try {
                    ServiceModule module = (ServiceModule) object.getDeclaredConstructor().newInstance();
                    List<Class<?>> dependencies = module.dependencies();

                    if (!dependencies.isEmpty()) {
                        for (Class<?> dependency : dependencies) {
                            if (!instances.containsKey(dependency)) {
                                resolve(dependency, parents);
                            }
                        }
                    }

                    Object instance = module.provide(context);
                    // Leaving parents before caching is needed because collectModules later calls
                    // resolve on modules already built as dependencies, and a stale entry would
                    // fail the cycle check.
                    parents.remove(object);
                    instances.put(object, instance);
                } catch (Throwable ex) {
                    throw new InjectionException(ex);
                }
            }

            // A module whose provide returned null is still cached, since containsKey sees the
            // key.
            return instances.get(object);
        } finally {
            Trace.endSection();
        }
    }

}
