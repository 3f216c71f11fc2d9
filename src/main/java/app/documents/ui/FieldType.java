package app.documents.ui;

/**
 * The kind of value that the form element screen (FormElementFragment) edits: a money amount or
 * digits only.
 */
public enum FieldType {
    MONEY,
    DIGITS
}
