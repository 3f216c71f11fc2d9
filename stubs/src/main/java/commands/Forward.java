package commands;

import app.navigation.BaseScreen;

/**
 * Stand-in for the Forward command of a Cicerone-style navigation library; the version with this
 * shape is not served by any registry here.
 *
 * Opens the screen on top of the current one.
 */
public final class Forward implements Command {

    public final BaseScreen screen;

    public Forward(BaseScreen screen) {
        this.screen = screen;
    }
}
