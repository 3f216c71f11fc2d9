package commands;

/** Leaves the current screen. */
public final class Back implements Command {
}
