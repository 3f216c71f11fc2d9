package commands;

/**
 * Stand-in for the Back command of a Cicerone-style navigation library; the version with this shape
 * is not served by any registry here.
 *
 * Leaves the current screen.
 */
public final class Back implements Command {
}
