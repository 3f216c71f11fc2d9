package app.ui;

/** What a search screen was opened for: creating an application or a delivery application. */
public enum Scenario {
    CREATE_APPLICATION,
    DELIVERY_APPLICATION
}
