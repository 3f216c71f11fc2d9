package navigator;

import commands.Command;

/** Runs navigation commands against a screen. */
public interface Navigator {

    void execute(Command[] commands);
}
