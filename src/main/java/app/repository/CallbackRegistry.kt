package app.repository

import app.data.RequestCache
import java.util.concurrent.CopyOnWriteArrayList

public class CallbackRegistry(private val provider: RequestCache) {

    /**
     * Copy-on-write, so listeners can change during a notification pass.
     */
    val listeners = CopyOnWriteArrayList<CallbackRegistry.RegistryListener>()

    public interface RegistryListener {
        public fun onChanged()
    }
}
