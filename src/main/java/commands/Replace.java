package commands;

import app.navigation.BaseScreen;

/** Puts the screen in place of the current one. */
public final class Replace implements Command {

    public final BaseScreen screen;

    public Replace(BaseScreen screen) {
        this.screen = screen;
    }
}
