package app.coordinator;

import app.navigation.Router;
import app.ui.WebComponentScreen;

import commands.BackTo;

/**
 * The flow of a new fixed-line application: start opens the application screen (the web component
 * or the native screen, as the settings say); complete ends the flow and goes back to the first
 * screen.
 */
public final class Coordinator {
    public final Router router;

    public Coordinator(Router router) {
        this.router = router;
    }

    public void start() {
        router.navigateTo(new WebComponentScreen(false));
    }

    public void complete() {
        router.executeCommands(new BackTo(null));
    }
}
