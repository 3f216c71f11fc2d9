package app.ui;

/** The fill state of a form field, which picks the field's hint and hint colour. */
public enum FieldState {
    FILLED,
    SELECTED,
    CONFIGURED,
    CLARIFICATION_REQUIRED
}
