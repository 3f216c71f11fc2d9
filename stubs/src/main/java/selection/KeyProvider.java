package selection;

/**
 * Stand-in for recyclerview-selection's key provider: maps a list position to its selection key and
 * back. The scope tells how far keys are known (the list's adapter knows them all).
 */
public abstract class KeyProvider<K> {
    public final int scope;

    protected KeyProvider(int scope) {
        this.scope = scope;
    }

    public abstract K getKey(int position);

    public abstract int getPosition(K key);
}
