package app.navigation;

import commands.Back;
import commands.Command;
import commands.Forward;
import commands.Replace;

/**
 * Stand-in for the router of a Cicerone-style navigation library; the version with this shape is
 * not served by any registry here.
 *
 * Sends navigation commands to its own command buffer, which the resumed activity's navigator
 * runs (the buffer keeps them while no navigator is set).
 */
public class Router {

    public final NavigatorHolder commandBuffer = new NavigatorHolder();

    public void executeCommands(Command... commands) {
        commandBuffer.executeCommands(commands);
    }

    public void navigateTo(BaseScreen screen) {
        executeCommands(new Forward(screen));
    }

    public void replaceScreen(BaseScreen screen) {
        executeCommands(new Replace(screen));
    }

    public void exit() {
        executeCommands(new Back());
    }
}
