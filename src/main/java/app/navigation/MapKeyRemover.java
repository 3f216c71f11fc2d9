/*
 * A task that, when run, removes one key from the registry's entries; construction only records
 * the registry and the key.
 */
package app.navigation;

public final class MapKeyRemover implements ItemWithIds {

    public final Analytics registry;
    public final String key;

    public MapKeyRemover(Analytics registry, String str) {
        this.registry = registry;
        this.key = str;
    }

    @Override
    public final void run() {
        this.registry.entries.remove(key);
    }
}
