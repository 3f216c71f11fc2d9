package app.di;

import android.app.Application;

/**
 * The app's object graph, written by hand: one provider per dependency that the screens read, each
 * creating the app's real classes. AndroidApplication builds it once and stores it in
 * AppComponentHolder.component.
 */
public final class AppComponent {

    public final Application application;

    public AppComponent(Application application) {
        this.application = application;
    }
}
