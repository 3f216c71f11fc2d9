package mask;

/**
 * Stand-in for the masked-input library's mask state: the definition and the digits typed into its
 * slots; valid while they fit the slots.
 */
public final class MaskState {
    public final MaskDefinition definition;
    public final boolean valid;
    private final String rawText;

    public MaskState(MaskDefinition definition, String rawText) {
        this.definition = definition;
        this.rawText = rawText;
        int slots = 0;
        for (MaskSlot slot : definition.slots) {
            if (slot != null) slots++;
        }
        this.valid = rawText.length() <= slots;
    }

    public String getRawText() {
        return rawText;
    }
}
