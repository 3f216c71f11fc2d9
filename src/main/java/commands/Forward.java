package commands;

import app.navigation.BaseScreen;

/** Opens the screen on top of the current one. */
public final class Forward implements Command {

    public final BaseScreen screen;

    public Forward(BaseScreen screen) {
        this.screen = screen;
    }
}
