package navigator;

import commands.Command;

/**
 * Stand-in for the Navigator interface of a Cicerone-style navigation library; the version with
 * this shape is not served by any registry here.
 *
 * Runs navigation commands against a screen.
 */
public interface Navigator {

    void execute(Command[] commands);
}
