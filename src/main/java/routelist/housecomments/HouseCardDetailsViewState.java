package routelist.housecomments;

/**
 * The house comments screen's header: the house's address (or the group's name) and whether the
 * comment input shows (only while the house's flat work is in process).
 */
public final class HouseCardDetailsViewState {
    public final String text;
    public final boolean inputVisible;

    public HouseCardDetailsViewState(String text, boolean inputVisible) {
        this.text = text;
        this.inputVisible = inputVisible;
    }
}
