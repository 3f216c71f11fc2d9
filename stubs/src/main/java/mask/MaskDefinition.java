package mask;

/**
 * Stand-in for the masked-input library's mask definition: the mask's pattern and, for each of its
 * characters, the slot it is ('#') or null for a character the mask shows as it stands.
 */
public final class MaskDefinition {
    public final String pattern;
    public final MaskSlot[] slots;

    public MaskDefinition(String pattern) {
        this.pattern = pattern;
        this.slots = new MaskSlot[pattern != null ? pattern.length() : 0];
        for (int i = 0; i < slots.length; i++) {
            slots[i] = pattern.charAt(i) == '#' ? new MaskSlot(i) : null;
        }
    }
}
