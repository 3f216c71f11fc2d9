package app.ui;

/** A feature the app can be given through AppProperties: offline orders, the web component. */
public enum AppFeature {
    OFFLINE,
    WEB_COMPONENT
}
