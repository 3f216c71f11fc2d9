package commands;

import app.navigation.BaseScreen;

/**
 * Stand-in for the BackTo command of a Cicerone-style navigation library; the version with this
 * shape is not served by any registry here.
 *
 * Goes back to the screen, or to the root when it is null or not on the stack.
 */
public final class BackTo implements Command {

    public final BaseScreen screen;

    public BackTo(BaseScreen screen) {
        this.screen = screen;
    }
}
