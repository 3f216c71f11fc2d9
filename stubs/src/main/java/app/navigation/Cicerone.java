package app.navigation;

/**
 * Stand-in for the holder of a Cicerone-style navigation library (beside {@link Router} and
 * {@link NavigatorHolder}); the version with this shape is not served by any registry here.
 *
 * Holds the router that a navigation graph hands out; the router's command buffer is the
 * navigator holder.
 */
public class Cicerone<T extends Router> {

    public T router;
}
