package app;

import app.di.AppComponent;

/** Holds the one AppComponent that AndroidApplication builds at start. */
public final class AppComponentHolder {

    public static AppComponent component;
}
