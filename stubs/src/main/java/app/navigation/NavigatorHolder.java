package app.navigation;

import navigator.Navigator;

/**
 * Stand-in for the navigator holder (the command buffer) of a Cicerone-style navigation library;
 * the version with this shape is not served by any registry here.
 *
 * Holds the navigator of the resumed activity. Commands sent while none is set wait and run when
 * the next one is set.
 */
public class NavigatorHolder {

    public Navigator navigator;
    public final java.util.ArrayList<commands.Command[]> pending = new java.util.ArrayList<>();

    public void setNavigator(Navigator navigator) {
        this.navigator = navigator;
        while (!pending.isEmpty() && this.navigator != null) {
            navigator.execute(pending.remove(0));
        }
    }

    public void removeNavigator() {
        this.navigator = null;
    }

    public void executeCommands(commands.Command[] commands) {
        if (navigator != null) {
            navigator.execute(commands);
        } else {
            pending.add(commands);
        }
    }
}
