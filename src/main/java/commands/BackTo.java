package commands;

import app.navigation.BaseScreen;

/** Goes back to the screen, or to the root when it is null or not on the stack. */
public final class BackTo implements Command {

    public final BaseScreen screen;

    public BackTo(BaseScreen screen) {
        this.screen = screen;
    }
}
