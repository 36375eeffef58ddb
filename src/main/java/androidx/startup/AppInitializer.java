/*
 * Discovers initializer classes named in the provider's metadata and creates each one once, after
 * its dependencies, keeping the results in a shared cache. a() reads the metadata of this
 * package's InitializationProvider and passes it to b(). b() collects every key whose value equals
 * the marker string and whose class implements Initializer, then runs d() on each. d() recurses
 * depth-first through dependencies(), uses the initializing set to detect cycles and stores each
 * create() result in a. c() and f() serve later lookups under the class lock, creating on demand.
 */
package androidx.startup;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import res.Initializer;
import res.ResourceIds;
import tracing.TraceSections;

public final class AppInitializer {
    /**
     * Single shared instance, volatile so the double-checked creation in e() publishes a fully
     * built object.
     */
    private static volatile AppInitializer d;
    private static final Object e = new Object();
    final Context c;
    /**
     * Initializer classes found through metadata in b(); g() answers membership from this set.
     */
    final Set b;
    /**
     * Results of create() keyed by initializer class; a present key means that class is finished.
     */
    final Map a;

    AppInitializer(Context context) {
        super();
        this.c = context.getApplicationContext();
        this.b = new HashSet();
        this.a = new HashMap();
    }

    private Object d(Class component, Set initializing) {
        boolean tracingEnabled = TraceSections.isEnabled();
        Object result;
        try {
            if(tracingEnabled) {
                TraceSections.begin(component.getSimpleName());
            }

            // a component that is still being initialized further up the chain means a dependency cycle
            if(initializing.contains(component)) {
                throw new IllegalStateException(String.format("Cannot initialize %s. Cycle detected.", component.getName()));
            }

            if(!this.a.containsKey(component)) {
                initializing.add(component);
                try {
                    // Needs an accessible no-argument constructor; any failure here, in
                    // dependencies() or in create() is wrapped as StartupException by the catch
                    // below. Example: A needs B and B needs A, so d(B) meets A still in the set
                    // and throws, and each caller's catch wraps it again.
                    Initializer initializer = (Initializer)component.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                    List dependencies = initializer.dependencies();
                    if(!dependencies.isEmpty()) {
                        for(Object dependency : dependencies) {
                            if(!this.a.containsKey(dependency)) {
                                this.d((Class)dependency, initializing);
                            }
                        }
                    }

                    result = initializer.create(this.c);
                    // Removing after create() lets the same set be reused for the next root in b()
                    // without false cycles.
                    initializing.remove(component);
                    this.a.put(component, result);
                }
                catch(Throwable throwable) {
                    throw new StartupException(throwable);
                }
            }
            else {
                result = this.a.get(component);
            }
        }
        finally {
            TraceSections.end();
        }

        return result;
    }

    public static AppInitializer e(Context context) {
        if(AppInitializer.d == null) {
            synchronized(AppInitializer.e) {
                if(AppInitializer.d == null) {
                    AppInitializer.d = new AppInitializer(context);
                }
            }
        }

        return AppInitializer.d;
    }

    void a() {
        try {
            TraceSections.begin("Startup");
            ComponentName provider = new ComponentName(this.c.getPackageName(), InitializationProvider.class.getName());
            // Flag 128 is PackageManager.GET_META_DATA, without which metaData would not be filled
            // in.
            this.b(this.c.getPackageManager().getProviderInfo(provider, 128).metaData);
        }
        catch(PackageManager.NameNotFoundException exception) {
            throw new StartupException(exception);
        }
        finally {
            TraceSections.end();
        }
    }

    void b(Bundle metadata) {
        String marker = this.c.getString(ResourceIds.initializerMarker);
        if(metadata == null) {
            return;
        }

        try {
            HashSet initializing = new HashSet();
            for(String key : metadata.keySet()) {
                if(marker.equals(metadata.getString(key, null))) {
                    Class type = Class.forName(key);
                    if(Initializer.class.isAssignableFrom(type)) {
                        this.b.add(type);
                    }
                }
            }

            for(Object component : this.b) {
                this.d((Class)component, initializing);
            }
        }
        catch(ClassNotFoundException exception) {
            throw new StartupException(exception);
        }
    }

    Object c(Class component) {
        synchronized(AppInitializer.e) {
            Object result = this.a.get(component);
            // A cached null result also lands here, and d() then finds the key and returns null
            // without creating again.
            if(result == null) {
                result = this.d(component, new HashSet());
            }

            return result;
        }
    }

    public Object f(Class component) {
        return this.c(component);
    }

    public boolean g(Class component) {
        return this.b.contains(component);
    }
}
