package mask;

/**
 * Stand-in for the masked-input library's mask slot (not served by Maven Central): one place of a
 * mask that takes a typed digit ('#').
 */
public final class MaskSlot {
    public final int position;

    public MaskSlot(int position) {
        this.position = position;
    }
}
