/*
 * A Router subclass that adds no state or behavior of its own.
 */
package app.navigation;

import app.navigation.Router;

public final class HomeNavigator extends Router {

    public HomeNavigator() {
        super();
    }
}
