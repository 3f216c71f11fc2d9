package app.navigation;

import routing.Router;

/**
 * A Router built with the same constructor argument as MainNavigator, but without its helpers.
 */
public final class HomeNavigator extends Router {

    public HomeNavigator() {
        super(6);
    }
}
