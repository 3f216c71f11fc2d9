package commands;

import app.navigation.BaseScreen;

/**
 * Stand-in for the Replace command of a Cicerone-style navigation library; the version with this
 * shape is not served by any registry here.
 *
 * Puts the screen in place of the current one.
 */
public final class Replace implements Command {

    public final BaseScreen screen;

    public Replace(BaseScreen screen) {
        this.screen = screen;
    }
}
